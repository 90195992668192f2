/*
 * Wires the share dialog's views to SnsShareDialogActivity through ButterKnife. The constructor
 * looks up six required views and stores the container in a field on the target. It gives each of
 * the six a debounced click listener that forwards to the matching target method. References to
 * all six are kept so that unbind can remove each listener. unbind works once; it clears the
 * target first, so a second call throws.
 */
package com.vellavio.app.snsshare.ui;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.R;

public class SnsShareDialogActivity_ViewBinding implements Unbinder {
  private SnsShareDialogActivity target;

  private View viewContainer;

  private View viewRoot;

  private View viewClose;

  private View viewTwitter;

  private View viewLine;

  private View viewFacebook;

  public SnsShareDialogActivity_ViewBinding(final SnsShareDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting this description when the id is absent from
    // source, so a layout missing any of these ids breaks at bind time rather than at click time.
    view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onClickContainer'");
    // The container is the only one of the six also assigned to a target field; castView checks
    // that it really is a ViewGroup.
    target.container = Utils.castView(view, R.id.container, "field 'container'", ViewGroup.class);
    viewContainer = view;
    // DebouncingOnClickListener ignores clicks until it re-enables itself on the main thread, so a
    // quick double tap forwards a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContainer(v);
      }
    });
    // Root, close and the three share buttons are bound for clicks only; no target field receives
    // them.
    view = Utils.findRequiredView(source, com.vellavio.local.odekakeconcier.R.id.root, "method 'onClickRootView'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRootView(v);
      }
    });
    view = Utils.findRequiredView(source, com.vellavio.local.odekakeconcier.R.id.button_close, "method 'onClickCloseButton'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseButton(v);
      }
    });
    view = Utils.findRequiredView(source, com.vellavio.local.odekakeconcier.R.id.button_twitter, "method 'onClickTwitter'");
    viewTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTwitter(v);
      }
    });
    view = Utils.findRequiredView(source, com.vellavio.local.odekakeconcier.R.id.button_line, "method 'onClickLine'");
    viewLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLine(v);
      }
    });
    view = Utils.findRequiredView(source, com.vellavio.local.odekakeconcier.R.id.button_facebook, "method 'onClickFacebook'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFacebook(v);
      }
    });
  }

  @Override
  public void unbind() {
    SnsShareDialogActivity target = this.target;
    // target is read and nulled before anything else, so a repeated unbind fails fast instead of
    // touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;

    // Each listener is an anonymous class holding target, so removing them drops every reference
    // from the views back to the activity.
    viewContainer.setOnClickListener(null);
    viewContainer = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewTwitter.setOnClickListener(null);
    viewTwitter = null;
    viewLine.setOnClickListener(null);
    viewLine = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
  }
}
