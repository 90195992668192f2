/*
 * Joins strings with TextUtils.join, which puts the separator only between items; a single item
 * comes back unchanged.
 */
package com.vellavio.util;

import android.text.TextUtils;

import java.util.List;

public class ListUtil {
    /**
     * Joins the items with the separator, e.g. "13" and "27" with "." give "13.27".
     */
    public static String join(List<String> items, String separator) {
        return TextUtils.join(separator, items);
    }
}
