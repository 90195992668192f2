/*
 * Binds ArticleUnderView to its layout. The constructor finds each required view in source, casts
 * it when the field is typed, assigns it to the target, and attaches a DebouncingOnClickListener
 * that calls the matching click handler. Views that get a listener are also kept in this binding's
 * own fields, so unbind can remove the listeners later. The navicon and ticket title views are
 * kept only here and have no field on the target. The unbind method first nulls the target's
 * fields and then detaches and drops every listener, and it can run only once.
 */
package com.vellavio.app.article.ui.component;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class ArticleUnderView_ViewBinding implements Unbinder {
  private ArticleUnderView target;

  /**
   * Each of these fields holds a clicked view so unbind can clear its listener; the listeners
   * capture target.
   */
  private View launchMapButtonView;
  private View saveArticleLayerView;
  private View webviewBackView;
  private View webviewNextView;
  private View naviconView;
  private View ticketTitleView;

  public ArticleUnderView_ViewBinding(ArticleUnderView target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail with a message built from this description, which
    // names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.button_spots_map, "field 'launchMapButton' and method 'onClickSpotsMap'");
    // castView fails in the same way when the view found is not a Button.
    target.launchMapButton = Utils.castView(view, R.id.button_spots_map, "field 'launchMapButton'", Button.class);
    launchMapButtonView = view;
    // The debouncing listener drops a click that arrives immediately after another, so double taps
    // do not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpotsMap(p0);
      }
    });
    // This image only shows the saved state; save clicks come from layer_save_article.
    target.saveArticleImage = Utils.findRequiredViewAsType(source, R.id.button_save_label, "field 'saveArticleImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layer_save_article, "field 'saveArticleLayer' and method 'onClickSaveArticle'");
    // No cast is needed here because saveArticleLayer is declared as a plain View.
    target.saveArticleLayer = view;
    saveArticleLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveArticle(p0);
      }
    });
    target.ticketRibbon = Utils.findRequiredViewAsType(source, R.id.ticket_ribbon, "field 'ticketRibbon'", TicketRibbon.class);
    view = Utils.findRequiredView(source, R.id.article_detail_webview_back, "field 'mWebviewBack' and method 'onClickWebviewBack'");
    target.mWebviewBack = Utils.castView(view, R.id.article_detail_webview_back, "field 'mWebviewBack'", ImageView.class);
    webviewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWebviewBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_detail_webview_next, "field 'mWebviewNext' and method 'onClickWebviewNext'");
    target.mWebviewNext = Utils.castView(view, R.id.article_detail_webview_next, "field 'mWebviewNext'", ImageView.class);
    webviewNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWebviewNext(p0);
      }
    });
    // This view is bound only for its click; ArticleUnderView has no field for it.
    view = Utils.findRequiredView(source, R.id.layer_navicon, "method 'onClickNaviconButton'");
    naviconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNaviconButton(p0);
      }
    });
    // Clicks on the ticket title text, not on the ribbon view, call onClickTicketRibbon.
    view = Utils.findRequiredView(source, R.id.ticket_title_text, "method 'onClickTicketRibbon'");
    ticketTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTicketRibbon(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleUnderView target = this.target;
    // Because target is cleared first, a second unbind throws instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.launchMapButton = null;
    target.saveArticleImage = null;
    target.saveArticleLayer = null;
    target.ticketRibbon = null;
    target.mWebviewBack = null;
    target.mWebviewNext = null;

    // Listeners are removed because each one holds a reference to the old target.
    launchMapButtonView.setOnClickListener(null);
    launchMapButtonView = null;
    saveArticleLayerView.setOnClickListener(null);
    saveArticleLayerView = null;
    webviewBackView.setOnClickListener(null);
    webviewBackView = null;
    webviewNextView.setOnClickListener(null);
    webviewNextView = null;
    naviconView.setOnClickListener(null);
    naviconView = null;
    ticketTitleView.setOnClickListener(null);
    ticketTitleView = null;
  }
}
