/*
 * Looks up the five views of a SpotWeatherDialogWeeklyItem by id inside the source view, checks
 * each against its expected type and stores it in the matching field. unbind() nulls those fields,
 * and it may run only once.
 */
package com.vellavio.app.article.ui.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class SpotWeatherDialogWeeklyItem_ViewBinding implements Unbinder {
  private SpotWeatherDialogWeeklyItem target;

  public SpotWeatherDialogWeeklyItem_ViewBinding(SpotWeatherDialogWeeklyItem target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or its view is not of the given class, so
    // the layout must contain all five views with these types.
    target.weekDayText = Utils.findRequiredViewAsType(source, R.id.weekday_text, "field 'weekDayText'", TextView.class);
    target.weatherSymbolImageView = Utils.findRequiredViewAsType(source, R.id.weather_symbol_image, "field 'weatherSymbolImageView'", ImageView.class);
    target.highestTextView = Utils.findRequiredViewAsType(source, R.id.text_highest_temperature, "field 'highestTextView'", TextView.class);
    target.lowestTextView = Utils.findRequiredViewAsType(source, R.id.text_lowest_temperature, "field 'lowestTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SpotWeatherDialogWeeklyItem target = this.target;
    // A second unbind() throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekDayText = null;
    target.weatherSymbolImageView = null;
    target.highestTextView = null;
    target.lowestTextView = null;
    target.dateTextView = null;
  }
}
