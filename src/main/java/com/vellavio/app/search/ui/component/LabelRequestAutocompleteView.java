/*
 * A panel offering to request a new label for a word that found no match. setWord stores the word
 * and fills in the help text, and a tap on its button passes that word to the registered listener.
 * It is shown and hidden through its visibility, and it binds its child views itself once
 * inflation has finished.
 */
package com.vellavio.app.search.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.local.odekakeconcier.R;

/**
 * タグの新規追加リクエストを表示するビューです.
 *
 */
public class LabelRequestAutocompleteView extends LinearLayout {

  OnClickLabelRequestButtonListener listener;

  /**
   * The word last passed to setWord; it is null until then, and it is what the button reports.
   */
  String word;

  interface OnClickLabelRequestButtonListener {
    void onLabelRequestClicked(String label);
  }

  @BindView(R.id.request_label_help_text)
  TextView requestLabelHelpText;

  public LabelRequestAutocompleteView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void hide() {
    setVisibility(GONE);
  }

  public void show() {
    setVisibility(VISIBLE);
  }

  @OnClick(R.id.button_request_label)
  public void onClickRequestLabel(Button button) {
    // Without a listener the tap is ignored.
    if (listener != null) {
      listener.onLabelRequestClicked(word);
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Child views exist only after inflation, so binding here rather than in the constructor is
    // what makes requestLabelHelpText available to setWord.
    ButterKnife.bind(this);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // 背後のビューに操作を移すことを防ぐ
    return true;
  }

  public void setOnClickLabelRequestButtonListener(OnClickLabelRequestButtonListener listener) {
    this.listener = listener;
  }

  public void setWord(String word) {
    this.word = word;
    // The word is filled into the help string's format argument.
    String message = getResources().getString(R.string.search_text_search_article_help, word);
    requestLabelHelpText.setText(message);
  }
}
