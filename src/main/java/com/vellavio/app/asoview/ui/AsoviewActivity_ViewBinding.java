/*
 * Connects AsoviewActivity to its inflated views. The constructor assigns the five view fields and
 * routes clicks on the container view to onClickArticleWeatherButton, and unbind reverses both.
 * Each lookup is required, so a view that is missing or of the wrong type fails when binding.
 */
package com.vellavio.app.asoview.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.app.article.ui.component.AsoviewUnderView;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.common.ui.component.ObservableScrollWebView;
import com.vellavio.local.odekakeconcier.R;

public class AsoviewActivity_ViewBinding implements Unbinder {
  private AsoviewActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View weatherButtonView;

  public AsoviewActivity_ViewBinding(final AsoviewActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.asoview_webview, "field 'webView'", ObservableScrollWebView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'progressView'", CommonProgressLayer.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_webview, "field 'progressBar'", ProgressBar.class);
    target.asoviewUnderView = Utils.findRequiredViewAsType(source, R.id.asoview_under_view, "field 'asoviewUnderView'", AsoviewUnderView.class);
    view = Utils.findRequiredView(source, com.google.android.material.R.id.container, "method 'onClickArticleWeatherButton'");
    weatherButtonView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread runs,
    // so rapid taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArticleWeatherButton();
      }
    });
  }

  @Override
  public void unbind() {
    AsoviewActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.progressView = null;
    target.progressBar = null;
    target.asoviewUnderView = null;

    // Removing the listener drops the reference that the anonymous listener holds to the activity.
    weatherButtonView.setOnClickListener(null);
    weatherButtonView = null;
  }
}
