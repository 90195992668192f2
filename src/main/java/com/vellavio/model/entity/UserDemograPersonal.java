/*
 * Holds a user's raw birthday string and sex code, plus family members of the same type.
 * reflectToCalculatingData must run after loading: it fills gender and birthdayCalender for the
 * user and each family member from the raw values. familyToJson then writes the family members'
 * formatted birthdays and sex codes into a JSON string. addFamily appends empty members whose
 * gender and birthday stay null until they are set.
 */
package com.vellavio.model.entity;

import android.content.Context;

import com.vellavio.local.odekakeconcier.R;
import com.vellavio.util.DateForrmatterUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ユーザーの個人情報(我が家)に使う
 */
public class UserDemograPersonal implements Serializable {

    /**
     * Each constant pairs an integer code with a label from app string resources; NONE returns an
     * empty label.
     */
    public enum Gender {
        MAN(1) {
            @Override
            public String getSexString(Context ctx) {
                return ctx.getString(R.string.gender_man);
            }
        }, WOMAN(2) {
            @Override
            public String getSexString(Context ctx) {
                return ctx.getString(R.string.gender_woman);
            }
        }, NONE(0) {
            @Override
            public String getSexString(Context ctx) {
                return "";
            }
        };

        int sex;

        Gender(int sex) {
            this.sex = sex;
        }

        public int getSex() {
            return sex;
        }

        public abstract String getSexString(Context ctx);

        /**
         * 性別コードに応じたenumを返す
         * 
         * @param sexCode 性別コード
         * @return 該当しない場合はNONE
         */
        public static Gender valueof(int sexCode) {
            // Example: 2 returns WOMAN, 0 matches NONE directly, and 7 matches nothing and falls
            // back to NONE.
            for (Gender gender : Gender.values()) {
                if (sexCode == gender.getSex()) {
                    return gender;
                }
            }
            return NONE;
        }
    }

    String birthday;
    int sex;
    Gender gender;
    List<UserDemograPersonal> families;

    Calendar birthdayCalender;

    public void reflectToCalculatingData() {
        // The raw sex and birthday values are turned into gender and birthdayCalender only here,
        // so getGender and getBirthdayCalender return null until this runs.
        gender = Gender.valueof(sex);
        birthdayCalender = DateForrmatterUtil.parse("yyyy-MM-dd'T'HH:mm:ssZ", birthday);
        if (families != null) {
            // Only one level deep: a family member's own families list is not processed.
            for (UserDemograPersonal family : families) {
                family.setGender(Gender.valueof(family.sex));
                family.birthdayCalender = DateForrmatterUtil.parse("yyyy-MM-dd'T'HH:mm:ssZ",
                        family.birthday);
            }
        }

    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public List<UserDemograPersonal> getFamilies() {
        return families;
    }

    /**
     * 同行者を1名追加する
     */
    public void addFamily() {
        if (families == null) {
            // Creates the list lazily, so the first addFamily call also makes families non-null
            // for familyToJson.
            families = new ArrayList<>();
        }
        UserDemograPersonal newUser = new UserDemograPersonal();
        families.add(newUser);
    }

    public Calendar getBirthdayCalender() {
        return birthdayCalender;
    }

    public void setBirthdayCalender(Calendar birthdayCalender) {
        this.birthdayCalender = birthdayCalender;
    }

    public String getBirthdayCalenderToParam() {
        return DateForrmatterUtil.format(birthdayCalender, "yyyy-MM-dd");
    }

    public String familyToJson() {
        // A null families list gives "", while an empty list gives {"items":[]}.
        if (families == null) {
            return "";
        }
        try {
            JSONObject obj = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (UserDemograPersonal family : families) {
                JSONObject itemObj = new JSONObject();
                // Each entry looks like {"birthday":<yyyy-MM-dd>,"sex":"2"}, with the sex code
                // written as a string.
                itemObj.put("birthday", family.getBirthdayCalenderToParam());
                // Members added by addFamily and never given a gender have no sex key in their
                // entry.
                if (family.getGender() != null) {
                    itemObj.put("sex", String.valueOf(family.getGender().getSex()));
                }
                jsonArray.put(itemObj);
            }
            obj.put("items", jsonArray);

            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure returns the same "" as a null families list.
            return "";
        }
    }
}
