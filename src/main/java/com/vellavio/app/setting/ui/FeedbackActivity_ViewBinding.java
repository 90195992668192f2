/*
 * Binds the toolbar, the feedback root view, the text input layout and the send button into the
 * activity, and clears them on unbind.
 */
package com.vellavio.app.setting.ui;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;
import com.google.android.material.textfield.TextInputLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    // mainView is taken as a plain View with no cast, and the activity uses it for its window
    // token.
    target.mainView = Utils.findRequiredView(source, R.id.feedback_layout, "field 'mainView'");
    target.mInputText = Utils.findRequiredViewAsType(source, R.id.feedback_input_text, "field 'mInputText'", TextInputLayout.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.feedback_send_button, "field 'mSendButton'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mainView = null;
    target.mInputText = null;
    target.mSendButton = null;
  }
}
