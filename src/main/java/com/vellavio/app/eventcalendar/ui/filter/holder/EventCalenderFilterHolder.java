/*
 * Holds the event calendar's filter state for the whole process: a search word and a list of
 * selected prefectures. The instance is created lazily, and reInstance replaces it with an empty
 * one. hasFilter reports whether either part is in use.
 */
package com.vellavio.app.eventcalendar.ui.filter.holder;

import com.vellavio.model.entity.AreaPrefecture;

import java.util.ArrayList;
import java.util.List;

public class EventCalenderFilterHolder {

    private static EventCalenderFilterHolder instance;

    /**
     * The recursive call always hits the non-null branch, returning the instance just created.
     */
    public static EventCalenderFilterHolder instance() {
        if (instance != null) {
            return instance;
        }

        instance = new EventCalenderFilterHolder();

        return instance();
    }

    /**
     * Discards any current word and list by installing a fresh holder.
     */
    public static EventCalenderFilterHolder reInstance() {
        instance = new EventCalenderFilterHolder();

        return instance();
    }

    String word = "";
    List<AreaPrefecture> addressCodeList = new ArrayList<>();

    /**
     * A null value counts as empty. For example, word "" with an empty list returns false, while
     * word "a" returns true.
     */
    public boolean hasFilter() {
        if (addressCodeList != null && addressCodeList.size() > 0) {
            return true;
        }
        if (word != null && !word.equals("")) {
            return true;
        }
        return false;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public List<AreaPrefecture> getAddressCodeList() {
        return addressCodeList;
    }

    public void setAddressCodeList(List<AreaPrefecture> addressCodeList) {
        // Stores the given list object as is, with no copy made here.
        this.addressCodeList = addressCodeList;
    }
}
