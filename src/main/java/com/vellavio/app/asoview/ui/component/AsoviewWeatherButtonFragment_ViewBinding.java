/*
 * Points the fragment's two temperature texts and its weather symbol image at views in its
 * inflated layout, and clears them again. A missing or mistyped required id makes the constructor
 * throw.
 */
package com.vellavio.app.asoview.ui.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AsoviewWeatherButtonFragment_ViewBinding implements Unbinder {
  private AsoviewWeatherButtonFragment target;

  public AsoviewWeatherButtonFragment_ViewBinding(AsoviewWeatherButtonFragment target, View source) {
    this.target = target;

    target.highestTemperatureText = Utils.findRequiredViewAsType(source, R.id.text_highest_temperature, "field 'highestTemperatureText'", TextView.class);
    target.lowestTemperatureText = Utils.findRequiredViewAsType(source, R.id.text_lowest_temperature, "field 'lowestTemperatureText'", TextView.class);
    target.weatherSymbolImageView = Utils.findRequiredViewAsType(source, R.id.weather_symbol_image, "field 'weatherSymbolImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AsoviewWeatherButtonFragment target = this.target;
    // A second unbind throws, because the first call nulls the target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.highestTemperatureText = null;
    target.lowestTemperatureText = null;
    target.weatherSymbolImageView = null;
  }
}
