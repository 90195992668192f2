/*
 * Connects HomeTopCarouselItemFragment to its layout. The constructor assigns the four view fields
 * by id, failing on a missing or mistyped view, and routes taps on container_tap to
 * onClickContainer through a DebouncingOnClickListener, which filters rapid repeated clicks. The
 * tapped view is kept so unbind can remove its listener.
 */
package com.vellavio.app.articlelist.ui.newarrival;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.ClipArticleButton;
import com.vellavio.local.odekakeconcier.R;

public class HomeTopCarouselItemFragment_ViewBinding implements Unbinder {
  private HomeTopCarouselItemFragment target;

  private View viewContainerTap;

  public HomeTopCarouselItemFragment_ViewBinding(final HomeTopCarouselItemFragment target, View
      source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textView'",
        TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_main, "field 'imageView'",
        ImageView.class);
    target.clipArticleButton = Utils.findRequiredViewAsType(source, R.id.clip_article_button, "field 'clipArticleButton'",
        ClipArticleButton.class);
    target.savedNumView = Utils.findRequiredViewAsType(source, R.id.favorite_num, "field 'savedNumView'",
        TextView.class);
    // The description string goes into the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.container_tap, "method 'onClickContainer'");
    viewContainerTap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContainer();
      }
    });
  }

  @Override
  public void unbind() {
    HomeTopCarouselItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above reject a second unbind call.
    this.target = null;

    target.textView = null;
    target.imageView = null;
    target.clipArticleButton = null;
    target.savedNumView = null;

    // Removing the listener drops its hold on the fragment, whose view fields were just cleared.
    viewContainerTap.setOnClickListener(null);
    viewContainerTap = null;
  }
}
