/*
 * Binds ArticleWeatherButtonFragment's highest temperature, lowest temperature and weather symbol
 * fields to required views in source; the constructor fails if any of them is missing or has the
 * wrong type. This binding is created by ButterKnife.bind in onCreateView. The unbind method nulls
 * all three fields.
 */
package com.vellavio.app.article.ui.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class ArticleWeatherButtonFragment_ViewBinding implements Unbinder {
  private ArticleWeatherButtonFragment target;

  public ArticleWeatherButtonFragment_ViewBinding(ArticleWeatherButtonFragment target, View source) {
    this.target = target;

    target.highestTemperatureText = Utils.findRequiredViewAsType(source, R.id.text_highest_temperature, "field 'highestTemperatureText'", TextView.class);
    target.lowestTemperatureText = Utils.findRequiredViewAsType(source, R.id.text_lowest_temperature, "field 'lowestTemperatureText'", TextView.class);
    target.weatherSymbolImageView = Utils.findRequiredViewAsType(source, R.id.weather_symbol_image, "field 'weatherSymbolImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleWeatherButtonFragment target = this.target;
    // The target is cleared before the fields are nulled, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.highestTemperatureText = null;
    target.lowestTemperatureText = null;
    target.weatherSymbolImageView = null;
  }
}
