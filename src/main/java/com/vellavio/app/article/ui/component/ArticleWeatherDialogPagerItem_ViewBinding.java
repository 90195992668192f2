/*
 * Connects an ArticleWeatherDialogPagerItem to its inflated view. The constructor looks up the six
 * display fields and wires a tap on spot_field to onClickSpot. unbind undoes both, so the page no
 * longer holds its views.
 */
package com.vellavio.app.article.ui.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class ArticleWeatherDialogPagerItem_ViewBinding implements Unbinder {
  private ArticleWeatherDialogPagerItem target;

  private View spotFieldView;

  public ArticleWeatherDialogPagerItem_ViewBinding(final ArticleWeatherDialogPagerItem target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, with the field's name
    // in the message.
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addresss_text, "field 'addressTextView'", TextView.class);
    target.notFoundTextView = Utils.findRequiredViewAsType(source, R.id.not_found_label, "field 'notFoundTextView'", TextView.class);
    target.spotImageView = Utils.findRequiredViewAsType(source, R.id.spot_image, "field 'spotImageView'", ImageView.class);
    target.spotTitelTextView = Utils.findRequiredViewAsType(source, R.id.spot_title, "field 'spotTitelTextView'", TextView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.category_text, "field 'categoryTextView'", TextView.class);
    target.weatherContainer = Utils.findRequiredViewAsType(source, R.id.weather_container, "field 'weatherContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.spot_field, "method 'onClickSpot'");
    // The view is kept so that unbind can remove its listener.
    spotFieldView = view;
    // The listener is debounced, so taps in quick succession reach onClickSpot once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpot();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleWeatherDialogPagerItem target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTextView = null;
    target.notFoundTextView = null;
    target.spotImageView = null;
    target.spotTitelTextView = null;
    target.categoryTextView = null;
    target.weatherContainer = null;

    // Clearing the listener stops a late tap from reaching a page whose view fields are already
    // null.
    spotFieldView.setOnClickListener(null);
    spotFieldView = null;
  }
}
