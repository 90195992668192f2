/*
 * Holds a list of share entries, each with text, a type and a URL, and an enum that turns an entry
 * into a share URL for its service. Callers either pick an entry by type with getItemFromList, or
 * map an entry to its constant with valueof, and then call getShareUrl on that constant. Type
 * matching compares each constant's fixed type string with the entry's type exactly, including
 * case. Anything unmatched maps to Other, whose URL is empty.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class SnsShareItems implements Serializable {

    List<SnsShareItem> items;

    public List<SnsShareItem> getItems() {
        return items;
    }

    /**
     * False for a null or empty list; the entries themselves are not checked.
     */
    public boolean isValid() {
        if (items == null || items.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    public enum SnsType {

        /**
         * Decodes the stored text first, then encodes the text, a newline and the URL together as
         * one message parameter. For example, text "a%20b" with url u ends as "a+b%0Au". UTF-8 is
         * a standard Java charset, so the catch is not reached.
         */
        Twitter("twitter") {
            @Override
            public String getShareUrl(final SnsShareItem item) {

                String str = item.text;
                try {
                    str = URLDecoder.decode(str, "UTF-8");
                    str = URLEncoder.encode(str + "\n" + item.url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String url = "twitter://post?message=" + str;
                return url;
            }
        },
        /**
         * Appends url and text to the query string as stored, with no encoding done here.
         */
        Facebook("facebook") {
            @Override
            public String getShareUrl(final SnsShareItem item) {
                item.text.replaceAll("%0d%0a", "\n");
                return "http://www.facebook.com/sharer.php?u=" + item.url + "&t=" + item.text;
            }
        },
        /**
         * Like Twitter: decodes item.text, then encodes it with a newline and the URL as one path
         * segment.
         */
        Line("line") {
            @Override
            public String getShareUrl(final SnsShareItem item) {
                String url = item.text.replaceAll("%0d%0a", "\n");

                try {
                    url = URLDecoder.decode(item.text, "UTF-8").toString();
                    url = URLEncoder.encode(url + "\n" + item.url, "UTF-8");
                } catch (final UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return "line://msg/text/" + url;
            }
        },
        /**
         * Fallback constant for unknown or missing types. Because its type string is "", an item
         * whose type is "" also matches it.
         */
        Other("") {
            @Override
            public String getShareUrl(final SnsShareItem item) {
                return "";
            }
        };

        String shareType;

        SnsType(final String type) {
            this.shareType = type;
        }

        /**
         * Returns the first item whose type equals this constant's type string, or null if nothing
         * matches or the list is null.
         */
        public static SnsShareItem getItemFromList(final SnsType type, final List<SnsShareItem> items) {
            if (items == null) {
                return null;
            }
            for (int i = 0; i < items.size(); i++) {
                final SnsShareItem item = items.get(i);
                if (type.getShareType().equals(item.type)) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Expects a non-null item. Unlike getItemFromList, a null type or no match gives Other
         * rather than null.
         */
        public static SnsType valueof(final SnsShareItem item) {
            if (item.type == null) {
                return Other;
            }
            final SnsType[] types = values();
            for (final SnsType type : types) {

                if (type.getShareType().equals(item.type)) {
                    return type;
                }
            }
            return Other;
        }

        String getShareType() {
            return shareType;
        }

        public abstract String getShareUrl(final SnsShareItem item);

        public boolean isEqual(final String type) {
            if (type == null) {
                return false;
            }

            final SnsType[] values = values();
            for (final SnsType specificVal : values) {
                if (specificVal.getShareType().equals(type)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Text, type and URL are read directly by the enum's methods through package access.
     */
    public class SnsShareItem implements Serializable {
        String text;
        String type;
        String url;

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
