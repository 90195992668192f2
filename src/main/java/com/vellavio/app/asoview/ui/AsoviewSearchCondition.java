/*
 * Holds the current activity-search criteria as one shared object that the search screens read and
 * write through getInstance(). Area, region code, genre, time slot, date, word and the enabled
 * flag live only in memory on the single instance. The adult count, child count and minimum age go
 * straight through PreferenceUtil under the "alp" name, so they keep their stored values across
 * new instances.
 */
package com.vellavio.app.asoview.ui;

import com.vellavio.PlatApplication;
import com.vellavio.util.PreferenceUtil;

import java.io.Serializable;

public class AsoviewSearchCondition implements Serializable {
    /**
     * Only stored and returned by isEnabled and setEnabled. Nothing in this class reads it
     * otherwise.
     */
    public boolean enabled = false;

    /**
     * Created lazily on the first getInstance() call. Every later call returns the same object, so
     * a setter on one screen is visible to all others.
     */
    private static AsoviewSearchCondition instance;

    public String area = "";
    public String regionCode = "";
    public String genre = "";
    public String timeSlot = "";
    public String date = "";
    
    /**
     * Unlike the other strings, this starts as null. A check such as !"".equals(getWord())
     * therefore treats an unset word as present.
     */
    public String word;

    private AsoviewSearchCondition() {}

    public static AsoviewSearchCondition getInstance() {
        if (instance == null) {
            instance = new AsoviewSearchCondition();
        }
        return instance;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getArea() {
        return area;
    }

    public int getAdultNum() {
        // Reads from storage on every call. With nothing stored it returns 2 adults; children and
        // minimum age default to 0.
        return PreferenceUtil.getInt(PlatApplication.getAppContext(), "alp", "asoviewAdultNum", 2);
    }

    public int getChildNum() {
        return PreferenceUtil.getInt(PlatApplication.getAppContext(), "alp", "asoviewChildNum", 0);
    }

    public String getDate() {
        return date;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public String getGenre() {
        return genre;
    }

    public int getMinAge() {
        return PreferenceUtil.getInt(PlatApplication.getAppContext(), "alp", "asoviewMinAge", 0);
    }

    public String getWord() {
        return word;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setRegionCode(String code) {
        this.regionCode = code;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAdultNum(int num) {
        // Writes through immediately instead of touching a field, so getAdultNum returns this
        // value even from a fresh instance.
        PreferenceUtil.putInt(PlatApplication.getAppContext(), "alp", "asoviewAdultNum", num);
    }

    public void setChildNum(int num) {
        PreferenceUtil.putInt(PlatApplication.getAppContext(), "alp", "asoviewChildNum", num);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setMinAge(int age) {
        PreferenceUtil.putInt(PlatApplication.getAppContext(), "alp", "asoviewMinAge", age);
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
