/*
 * Binds the toolbar and the FAQ support button into the activity and routes button clicks to
 * onClickFaqSupportButton. The button view is also kept in its own field, so unbind can detach the
 * listener after the activity's fields are cleared.
 */
package com.vellavio.app.setting.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AboutQuestionActivity_ViewBinding implements Unbinder {
  private AboutQuestionActivity target;

  private View faqSupportButtonView;

  public AboutQuestionActivity_ViewBinding(final AboutQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    // The button is looked up once as a plain View, so the same view serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.faq_support_button, "field 'button' and method 'onClickFaqSupportButton'");
    target.button = Utils.castView(view, R.id.faq_support_button, "field 'button'", RelativeLayout.class);
    faqSupportButtonView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFaqSupportButton();
      }
    });
  }

  @Override
  public void unbind() {
    AboutQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.button = null;

    // Removing the listener stops a later click from calling into an activity whose fields are now
    // null.
    faqSupportButtonView.setOnClickListener(null);
    faqSupportButtonView = null;
  }
}
