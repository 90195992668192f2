/*
 * Connects AlpineBannerItem to its layout: it looks up the banner image by id, stores it in the
 * view's image field and routes clicks on it to onClick. unbind reverses this once, clearing the
 * field and the listener, and throws if called a second time.
 */
package com.vellavio.app.eventcalendar.ui.listitem;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AlpineBannerItem_ViewBinding implements Unbinder {
  private AlpineBannerItem target;

  private View alpineBannerView;

  public AlpineBannerItem_ViewBinding(AlpineBannerItem target) {
    // The view itself serves as the root in which ids are searched.
    this(target, target);
  }

  public AlpineBannerItem_ViewBinding(final AlpineBannerItem target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the field and method if the layout lacks this id,
    // rather than leaving image null.
    view = Utils.findRequiredView(source, R.id.alpine_banner, "field 'image' and method 'onClick'");
    target.image = Utils.castView(view, R.id.alpine_banner, "field 'image'", ImageView.class);
    alpineBannerView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so one tap opens
    // the link once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AlpineBannerItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;

    alpineBannerView.setOnClickListener(null);
    alpineBannerView = null;
  }
}
