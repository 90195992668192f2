/*
 * Share content whose text and URL getShareText joins with a newline.
 */
package com.vellavio.model.entity;

public class ShareSNS {
	ShareSNSColumn items;

	public class ShareSNSColumn {
		String text;
		String url;
	}

	public String getShareText() {
		return items.text + "\n" + items.url;
	}
}
