/*
 * Points the dialog fragment's address, label, image, title, category and weather container fields
 * at views in its inflated layout, and clears them all in unbind. The constructor throws if any of
 * the six required ids is missing or has the wrong type. categoryTextView is bound here even
 * though the dialog never sets its text.
 */
package com.vellavio.app.asoview.ui.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AsoviewWeatherDialogFragment_ViewBinding implements Unbinder {
  private AsoviewWeatherDialogFragment target;

  public AsoviewWeatherDialogFragment_ViewBinding(AsoviewWeatherDialogFragment target, View source) {
    this.target = target;

    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addresss_text, "field 'addressTextView'", TextView.class);
    target.notFoundTextView = Utils.findRequiredViewAsType(source, R.id.not_found_label, "field 'notFoundTextView'", TextView.class);
    target.spotImageView = Utils.findRequiredViewAsType(source, R.id.spot_image, "field 'spotImageView'", ImageView.class);
    target.spotTitelTextView = Utils.findRequiredViewAsType(source, R.id.spot_title, "field 'spotTitelTextView'", TextView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.category_text, "field 'categoryTextView'", TextView.class);
    target.weatherContainer = Utils.findRequiredViewAsType(source, R.id.weather_container, "field 'weatherContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AsoviewWeatherDialogFragment target = this.target;
    // unbind can run once. The target is nulled before the fields are cleared, so a repeat call
    // throws instead of touching a fragment whose views are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTextView = null;
    target.notFoundTextView = null;
    target.spotImageView = null;
    target.spotTitelTextView = null;
    target.categoryTextView = null;
    target.weatherContainer = null;
  }
}
