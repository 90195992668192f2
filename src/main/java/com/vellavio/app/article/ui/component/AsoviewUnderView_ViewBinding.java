/*
 * Wires an AsoviewUnderView to the views inside a given source view. The constructor looks up each
 * required view by id and stores the typed ones in the target's fields. It also attaches
 * debouncing click listeners that forward to the target's handler methods. This object keeps a
 * reference to every clicked view so that unbind() can later detach the listeners and null the
 * target's fields. Build it once per target; unbind() is the matching teardown and may run only
 * once.
 */
package com.vellavio.app.article.ui.component;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AsoviewUnderView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); once null, the bindings count as cleared.
   */
  private AsoviewUnderView target;

  /**
   * Clickable views are held here, apart from the target's fields, because unbind() must remove
   * their listeners, and two of them (the navicon layer and the ticket title) have no field on the
   * target at all.
   */
  private View spotsMapButtonView;

  private View saveAsoviewLayerView;

  private View webviewBackView;

  private View webviewNextView;

  private View naviconLayerView;

  private View ticketTitleView;

  public AsoviewUnderView_ViewBinding(final AsoviewUnderView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method so that failure points at what needed the view.
    view = Utils.findRequiredView(source, R.id.button_spots_map, "field 'launchMapButton' and method 'onClickSpotsMap'");
    target.launchMapButton = Utils.castView(view, R.id.button_spots_map, "field 'launchMapButton'", Button.class);
    spotsMapButtonView = view;
    // The debouncing listener collapses rapid repeated clicks into a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpotsMap(p0);
      }
    });
    target.saveArticleImage = Utils.findRequiredViewAsType(source, R.id.button_save_label, "field 'saveArticleImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layer_save_asoview, "field 'saveArticleLayer' and method 'onClickSaveAsoview'");
    target.saveArticleLayer = view;
    saveAsoviewLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveAsoview(p0);
      }
    });
    target.ticketRibbon = Utils.findRequiredViewAsType(source, R.id.ticket_ribbon, "field 'ticketRibbon'", TicketRibbon.class);
    view = Utils.findRequiredView(source, R.id.asoview_detail_webview_back, "field 'mWebviewBack' and method 'onClickWebviewBack'");
    target.mWebviewBack = Utils.castView(view, R.id.asoview_detail_webview_back, "field 'mWebviewBack'", ImageView.class);
    webviewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWebviewBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.asoview_detail_webview_next, "field 'mWebviewNext' and method 'onClickWebviewNext'");
    target.mWebviewNext = Utils.castView(view, R.id.asoview_detail_webview_next, "field 'mWebviewNext'", ImageView.class);
    webviewNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWebviewNext(p0);
      }
    });
    // The navicon layer gets only a click handler; no target field receives it.
    view = Utils.findRequiredView(source, R.id.layer_navicon, "method 'onClickNaviconButton'");
    naviconLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNaviconButton(p0);
      }
    });
    // The ticket_title_text id is also bound inside TicketRibbon, and a view keeps only one click
    // listener, so whichever binding runs last decides which handler receives the click.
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
    AsoviewUnderView target = this.target;
    // A second unbind() throws, because the target reference has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.launchMapButton = null;
    target.saveArticleImage = null;
    target.saveArticleLayer = null;
    target.ticketRibbon = null;
    target.mWebviewBack = null;
    target.mWebviewNext = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into the detached target.
    spotsMapButtonView.setOnClickListener(null);
    spotsMapButtonView = null;
    saveAsoviewLayerView.setOnClickListener(null);
    saveAsoviewLayerView = null;
    webviewBackView.setOnClickListener(null);
    webviewBackView = null;
    webviewNextView.setOnClickListener(null);
    webviewNextView = null;
    naviconLayerView.setOnClickListener(null);
    naviconLayerView = null;
    ticketTitleView.setOnClickListener(null);
    ticketTitleView = null;
  }
}
