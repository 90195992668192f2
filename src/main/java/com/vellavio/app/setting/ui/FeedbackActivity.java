/*
 * Lets the user type free-text feedback and send it through FeedbackRequester, then reports the
 * result with a toast. onCreate binds the views and registers on the bus before setupSendButton
 * attaches the click handler, and it asks for the keyboard to stay visible. The requester's
 * FeedbackSendEvent reaches onFeedbackSend, which hides the loading state and clears the input on
 * success. A touch that reaches the activity itself hides the keyboard again.
 */
package com.vellavio.app.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.event.FeedbackSendEvent;
import com.vellavio.model.requester.FeedbackRequester;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class FeedbackActivity extends PlatActivity {

  @Inject Bus bus;
  @Inject FeedbackRequester requester;
  @BindView(R.id.tool_bar) Toolbar mToolbar;
  @BindView(R.id.feedback_layout) View mainView;
  @BindView(R.id.feedback_input_text) TextInputLayout mInputText;
  @BindView(R.id.feedback_send_button) Button mSendButton;

  /**
   * Set in onCreate, and onTouchEvent depends on it being set.
   */
  private InputMethodManager inputMethodManager;

  public static Intent newIntent(Context context) {
    return new Intent(context, FeedbackActivity.class);
  }

  /**
   * Also sets up the toolbar, so onCreate needs only this one call.
   */
  private void setupSendButton() {
    setupToolbar();
    if (mSendButton != null) {
      mSendButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Without a bound input field there is nothing to send, so the button is disabled and
          // the click ends here.
          if (mInputText == null) {
            mSendButton.setEnabled(false);
            return;
          }
          // Starts empty, so a missing EditText or a missing text value reads as blank and gets
          // the empty-input toast.
          String message = "";
          if (mInputText.getEditText() != null && mInputText.getEditText().getText() != null) {
            message = mInputText.getEditText().getText().toString();
          }
          if (isInputBlank(message)) {
            showToast(R.string.string_input_text_empty_error);
          } else {
            // Loading stays on screen until onFeedbackSend hides it.
            showLoading();
            requester.sendFeedback(this, message);
          }
        }
      });
    }
  }

  // Treats text made only of spaces, full-width spaces and line breaks as empty
  private boolean isInputBlank(String message) {
    String converted = message.replaceAll(" ", "");
    converted = converted.replaceAll("\u3000", "");
    converted = converted.replaceAll("\n", "");
    return TextUtils.isEmpty(converted);
  }

  private void setupToolbar() {
    mToolbar.setTitle(R.string.setting_feedback);
    mToolbar.setTitleTextColor(getResources().getColor(R.color.baseWhiteColor));
    mToolbar.setNavigationIcon(R.drawable.arrow_back);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
     @Override public void onClick(View view) {
       finish();
     }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
    ((PlatApplication) getApplication()).inject(this);
    ButterKnife.bind(this);
    bus.register(this);
    setupSendButton();

    inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    // Asks the system to show the keyboard whenever this window gets input focus.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    bus.unregister(this);
  }

  @Subscribe
  public void onFeedbackSend(final FeedbackSendEvent event) {
    hideLoading();
    int resId;
    if (!event.isSuccess()) {
      resId = R.string.string_failed_feedback;
    } else {
      // Only a successful send clears the text, so after a failure the message is still there to
      // send again.
      mInputText.getEditText().setText("");
      resId = R.string.setting_feedback_complete;

    }
    showToast(resId);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    getAnalyticsSender().sendEvent(FeedbackActivity.this, R.string.ga_action_feedback_send_button);
    // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
    inputMethodManager.hideSoftInputFromWindow(mainView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    return super.onTouchEvent(ev);
  }
}
