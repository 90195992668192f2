/*
 * Holds a paging offset against a known total for read-more loading: callers send toParams with
 * the request, check hasMore, and step the offset with advanceBy15 or advanceBy20 to match their
 * page size. moreFlag is caller-owned state exposed through isMoreFlag.
 */
package com.vellavio.model.requester.helper;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ReadMoreHelper {
    private int total;
    int offset;
    int currentPage;
    boolean moreFlag;

    public ReadMoreHelper(int total, int offset, String keyword) {
        this.total = total;
        this.offset = offset;
    }

    public boolean isMoreFlag() {
        return moreFlag;
    }

    public int getOffset() {
        return offset;
    }

    public Map<String, String> toParams() {
        Map<String, String> result = new HashMap<>();
        // Only the offset is included; no limit or page size is added here.
        result.put("offset", String.valueOf(offset));
        return result;
    }

    public int getTotal() {
        return total;
    }

    public boolean hasMore() {
        Log.v("log", "isReadMore:" + total + ",offset:" + offset);
        // Strictly greater: with total 40, offset 20 still has more, but after advanceBy20 the
        // offset is 40 and this returns false.
        return total > offset;
    }

    public void advanceBy15() {
        offset += 15;
    }

    public void advanceBy20() {
        offset += 20;
    }

    public void setMoreFlag(boolean flag) {
        moreFlag = flag;
    }

    public void setCurrentPage(int pageId) {
        //ページIDに変化があったら更新
        if (this.currentPage != pageId) {
            this.currentPage = pageId;
        }
    }
}
