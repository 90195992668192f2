/*
 * Shows a compact weather summary for one Base, with the high and low temperature and a symbol
 * image. newInstance stores the Base as a serializable argument. onCreateView binds the views,
 * injects the bus and requester, registers on the bus and requests weather for the Base's
 * coordinates. onFetchWeeklyWeather fills the views when a matching WeatherListEvent arrives. The
 * bus registration made in onCreateView is undone in onDestroy.
 */
package com.vellavio.app.asoview.ui.component;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Weather;
import com.vellavio.model.entity.WeatherForecast;
import com.vellavio.model.entity.asoview.Base;
import com.vellavio.model.entity.asoview.Coordinate;
import com.vellavio.model.event.WeatherListEvent;
import com.vellavio.model.requester.WeatherRequester;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class AsoviewWeatherButtonFragment extends Fragment {
    @BindView(R.id.weather_symbol_image)
    ImageView weatherSymbolImageView;
    @BindView(R.id.text_highest_temperature)
    TextView highestTemperatureText;
    @BindView(R.id.text_lowest_temperature)
    TextView lowestTemperatureText;

    @Inject
    Bus eventBus;
    @Inject
    WeatherRequester weatherRequester;
    public static AsoviewWeatherButtonFragment newInstance(Base base){
        Bundle args = new Bundle();
        // The key "base" must match the key read back in onCreateView.
        args.putSerializable("base", base);


        AsoviewWeatherButtonFragment weatherButtonFragment = new AsoviewWeatherButtonFragment();
        weatherButtonFragment.setArguments(args);
        return weatherButtonFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_weather_button, null);
        // getArguments is null unless setArguments was called, so a fragment made without
        // newInstance fails at this cast chain.
        final Base base = (Base)getArguments().getSerializable("base");

        ButterKnife.bind(this, v);
        // Injection has to come before registering and requesting, because both use the injected
        // eventBus and weatherRequester.
        PlatApplication.from(getActivity().getApplication()).inject(this);

        // Registration happens before the request is sent, so a reply posted on the bus can
        // already reach this subscriber.
        BusUtils.registerQuietly(eventBus, this);

        Coordinate coordinate = base.getCoordinate();
        weatherRequester.requestWeather(eventBus, coordinate.getLatitude(), coordinate.getLongitude());
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregisterQuietly(eventBus, this);
    }

    @Subscribe
    public void onFetchWeeklyWeather(final WeatherListEvent event) {
        // Events for which isOwnEvent reports a different bus are ignored, so replies meant for
        // other subscribers leave this view alone.
        if (!event.isOwnEvent(eventBus)) {
            return;
        }
        if (!event.isSuccess()) {
            // 天気の取得に失敗
            return;
        }

        // Each level is null-checked. A reply without a main forecast leaves all three views as
        // they are, and a missing temperature leaves only that text unchanged.
        if(event.getTarget() != null && event.getTarget().getNewWeather() != null && event.getTarget().getNewWeather().getMainForecast() != null ){
            Weather weather = event.getTarget().getNewWeather();

            if(weather.getMainForecast().getHighestTemperature() != null) {
                // The value is joined with a Celsius sign, so 25 is shown as "25℃".
                highestTemperatureText.setText(event.getTarget().getNewWeather().getMainForecast().getHighestTemperature() + "℃");

            }
            if(weather.getMainForecast().getLowestTemperature() != null) {
                lowestTemperatureText.setText(event.getTarget().getNewWeather().getMainForecast().getLowestTemperature() + "℃");
            }
            String imageFileName = WeatherForecast.getWeatherSymbolImageFileName(weather.getMainForecast().getCode());
            // The drawable is looked up by name at run time. getIdentifier returns 0 when no
            // drawable has that name.
            int resId = getResources().getIdentifier(imageFileName, "drawable", getActivity().getPackageName());
            weatherSymbolImageView.setImageResource(resId);
        }

    }
}
