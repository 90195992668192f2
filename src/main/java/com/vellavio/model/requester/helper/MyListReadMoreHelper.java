/*
 * Tracks paging for a list fetched ten items at a time: defaultParams asks for the first page,
 * create starts a helper at the next offset, and nextOf moves an existing helper forward and
 * returns a copy. The copy keeps only total and offset; its loading flag, page and first-call
 * state start fresh. setPage records the latest page ID and flags whether it differs from the
 * previous call, which isPageChanged then reports.
 */
package com.vellavio.model.requester.helper;

import java.util.HashMap;
import java.util.Map;

public class MyListReadMoreHelper {

    private int total;
    private int offset;
    private static int defaultLimit = 10;
    private Integer limit;
    boolean loading;
    boolean first = true;
    boolean pageChanged;
    int page;

    private MyListReadMoreHelper(int total, int offset) {
        this.total = total;
        this.offset = offset;
    }

    public static Map<String, String> defaultParams() {
        Map<String, String> map = new HashMap<>();
        map.put("offset", String.valueOf(0));
        map.put("limit", String.valueOf(defaultLimit));
        return map;
    }


    public static MyListReadMoreHelper create(int total) {
        // The starting offset is defaultLimit, 10, which is the item just after the page that
        // defaultParams requests (offset 0, limit 10).
        return new MyListReadMoreHelper(total, defaultLimit);
    }

    public static MyListReadMoreHelper nextOf(MyListReadMoreHelper readMore) {
        // The argument is changed as well, so the old and the new helper both hold the advanced
        // offset, e.g. 10 becomes 20 in each.
        readMore.advanceOffset();//次のオフセットに+10加算
        return new MyListReadMoreHelper(readMore.total, readMore.offset);
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * ページが変わったかの判定結果を返す
     * @return true:ページ変化した、false:ページ変化なし
     */
    public boolean isPageChanged(){
        return this.pageChanged;
    }

    public int getOffset() {
        return offset;
    }

    public Map<String, String> requestParams() {
        Map<String, String> result = new HashMap<>();
        // Example: at offset 20 this yields offset=20 and limit=10.
        result.put("offset", String.valueOf(offset));
        if (limit != null) {
            result.put("limit", String.valueOf(limit));
        } else {
            result.put("limit", String.valueOf(defaultLimit));
        }
        return result;
    }

    public void advanceOffset() {
        // Steps by a literal 10 rather than by defaultLimit, so changing defaultLimit alone would
        // not change this step.
        offset = offset + 10;
    }

    public void setLoading(boolean flag) {
        this.loading = flag;
    }

    public void setPage(int page) {
        //初回呼び出し時
        if (first) {
            //初回判定をfalseにする
            first = false;
            this.pageChanged = false;
        } else {
            //直前のページIDと比較,同一の場合は処理を抜ける
            if (this.page == page) {
                this.pageChanged = false;
                return;
            }
            //ページ変化あり判定
            this.pageChanged = true;
        }
        //ページ変化分、ページIDは更新
        this.page = page;
    }

}
