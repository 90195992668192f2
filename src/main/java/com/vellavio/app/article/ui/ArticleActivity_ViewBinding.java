/*
 * Binds the article activity's views and click handlers to its layout. The constructor looks up
 * each required view by id and assigns it to the activity's field. It attaches debounced click
 * listeners that call the activity's handlers. unbind reverses this, clearing the fields and
 * listeners exactly once.
 */
package com.vellavio.app.article.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.app.article.ui.component.ArticleUnderView;
import com.vellavio.app.article.ui.component.RelativeArticleRecommendView;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.common.ui.component.ObservableScrollWebView;
import com.vellavio.local.odekakeconcier.R;

public class ArticleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what detects a second unbind call.
   */
  private ArticleActivity target;

  /**
   * Views that have listeners are kept here so unbind can detach those listeners.
   */
  private View backgroundView;

  private View containerView;

  public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
    this.target = target;

    View view;
    // If a view is missing or has the wrong type, the lookup throws an IllegalStateException that
    // names the field in the quoted description.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ObservableScrollWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_webview, "field 'progressBar'", ProgressBar.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'progressView'", CommonProgressLayer.class);
    target.articleUnderView = Utils.findRequiredViewAsType(source, R.id.article_under_view, "field 'articleUnderView'", ArticleUnderView.class);
    // This view serves both as a field and as a click target, so the view is fetched once and then
    // cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.background_relative_article, "field 'background' and method 'onClickBackground'");
    target.background = Utils.castView(view, R.id.background_relative_article, "field 'background'", FrameLayout.class);
    backgroundView = view;
    // The debouncing listener ignores clicks that arrive again in quick succession, so one tap
    // runs onClickBackground once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackground();
      }
    });
    target.relativeArticleRecommendView = Utils.findRequiredViewAsType(source, R.id.component_relative_article_recommend_view, "field 'relativeArticleRecommendView'", RelativeArticleRecommendView.class);
    // Only a click handler is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, com.google.android.material.R.id.container, "method 'onClickArticleWeatherButton'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickArticleWeatherButton();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    // Calling unbind twice fails fast instead of silently clearing references again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;
    target.progressView = null;
    target.articleUnderView = null;
    target.background = null;
    target.relativeArticleRecommendView = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it reachable.
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
