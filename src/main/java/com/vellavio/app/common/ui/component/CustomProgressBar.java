/*
 * A ProgressBar whose indeterminate drawable is tinted with the brand blue using MULTIPLY, applied
 * once in the XML-inflation constructor.
 */
package com.vellavio.app.common.ui.component;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.vellavio.local.odekakeconcier.R;

public class CustomProgressBar extends ProgressBar {
  public CustomProgressBar(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    applyTint(context);
  }

  private void applyTint(Context context){
    Drawable indeterminate = getIndeterminateDrawable();
    indeterminate.setColorFilter(context.getResources().getColor(R.color.platBlueColor), PorterDuff.Mode.MULTIPLY);
  }
}
