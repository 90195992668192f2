/*
 * Builds a tutorial title out of three appended segments, giving each its own text appearance.
 */
package com.vellavio.string;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.vellavio.local.odekakeconcier.R;

public class PlatSpannableString {

    public static final SpannableStringBuilder buildTutorialTitle(Context context) {
        SpannableStringBuilder span = new SpannableStringBuilder();

        // Each segment records the builder length before appending, so its span covers exactly the
        // new text. Here that is 0 to 9 (eight characters plus the newline), then 9 to 13, then 13
        // to 20. Exclusive-exclusive flags keep text inserted later at a span's edges from taking
        // its style.
        int l0 = span.length();
        String str01 = "興味のある地域を\n";
        span.append(str01);
        span.setSpan(
                new TextAppearanceSpan(context, R.style.tutorial_default_title),
                l0, span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        int l1 = span.length();
        String str02 = "1つ以上";
        span.append(str02);
        // Only the middle segment uses the strong style; the two around it share the default title
        // style.
        span.setSpan(
                new TextAppearanceSpan(context, R.style.tutorial_strong_title),
                l1, span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        int l2 = span.length();
        String str03 = "選んでください";
        span.append(str03);
        span.setSpan(
                new TextAppearanceSpan(context, R.style.tutorial_default_title),
                l2, span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        return span;
    }
}
