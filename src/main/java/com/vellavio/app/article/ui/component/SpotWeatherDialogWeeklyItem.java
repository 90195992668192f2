/*
 * Shows one day's row of a weekly weather list. setWeather copies a WeatherForecast into the bound
 * views: weekday, short date, highest and lowest temperature and a weather symbol. applyMainColor
 * recolours the weekday and date texts. Views are bound in onFinishInflate, so both methods work
 * only after inflation.
 */
package com.vellavio.app.article.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.WeatherForecast;
import com.vellavio.util.DateForrmatterUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SpotWeatherDialogWeeklyItem extends LinearLayout {
  @BindView(R.id.weekday_text)
  TextView weekDayText;
  @BindView(R.id.weather_symbol_image)
  ImageView weatherSymbolImageView;
  @BindView(R.id.text_highest_temperature)
  TextView highestTextView;
  @BindView(R.id.text_lowest_temperature)
  TextView lowestTextView;
  @BindView(R.id.date_text)
  TextView dateTextView;

  public SpotWeatherDialogWeeklyItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this, this);
  }

  public void setWeather(WeatherForecast weatherForecast) {
    // A null forecast leaves the row unchanged; a null date or temperature skips only its own
    // view.
    if (weatherForecast == null) {
      return;
    }

    // 曜日
    if (weatherForecast.getDate() != null) {
      // Keeps the text before the first 'T', turning a timestamp such as yyyy-MM-ddTHH:mm into the
      // yyyy-MM-dd part both parsers below expect.
      String strDate = weatherForecast.getDate().split("T")[0];
      String dateOfWeek = DateForrmatterUtil.getDayOfWeekString(DateForrmatterUtil.parse("yyyy-MM-dd", strDate));
      weekDayText.setText(dateOfWeek);

      SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
      try {
        Date converteddate = fm.parse(strDate);
        // The M/d pattern drops leading zeros, so month 05 and day 03 display as 5/3.
        SimpleDateFormat convertsdf = new SimpleDateFormat("M/d");
        String outputdateString = convertsdf.format(converteddate);

        dateTextView.setText(outputdateString);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    // 最高気温
    if (weatherForecast.getHighestTemperature() != null) {
      highestTextView.setText(weatherForecast.getHighestTemperature());
    }

    // 最低気温
    if (weatherForecast.getLowestTemperature() != null) {
      lowestTextView.setText(weatherForecast.getLowestTemperature());
    }

    // 天気アイコン
    String weatherResourceName = WeatherForecast.getWeatherSymbolImageFileName(weatherForecast.getCode());
    int drawableId = getResources().getIdentifier(weatherResourceName, "drawable", getContext().getPackageName());
    weatherSymbolImageView.setImageResource(drawableId);

  }

  public void applyMainColor() {
    weekDayText.setTextColor(getResources().getColor(R.color.mainColor));
    dateTextView.setTextColor(getResources().getColor(R.color.mainColor));

  }
}
