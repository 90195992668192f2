/*
 * A fragment that shows a weather forecast for the first spot related to an article. The
 * newInstance factory stores the article in the arguments. onCreateView binds the views, injects
 * dependencies, registers on the event bus, and requests weather for that spot's coordinates. The
 * result arrives on the bus as a WeatherListEvent, and onFetchWeeklyWeather writes the highest and
 * lowest temperatures and a symbol image. The fragment unregisters from the bus in onDestroy.
 */
package com.vellavio.app.article.ui.component;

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
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.Coordinate;
import com.vellavio.model.entity.Weather;
import com.vellavio.model.entity.WeatherForecast;
import com.vellavio.model.event.WeatherListEvent;
import com.vellavio.model.requester.WeatherRequester;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class ArticleWeatherButtonFragment extends Fragment {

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

    /**
     * Use this factory: onCreateView reads the "article" argument and fails when the arguments are
     * missing.
     */
    public static ArticleWeatherButtonFragment newInstance(Article article) {
        ArticleWeatherButtonFragment f = new ArticleWeatherButtonFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("article", article);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with no parent, so it is not attached to container here.
        View view = inflater.inflate(R.layout.fragment_weather_button, null);

        Article article = (Article) getArguments().getSerializable("article");

        ButterKnife.bind(this, view);
        PlatApplication.from(getActivity().getApplication()).inject(this);

        // Registration happens before the spot check below, so a fragment that returns no view
        // still stays registered until onDestroy.
        BusUtils.registerQuietly(eventBus, this);

        // If the relation, the spot list, its first entry's coordinate is missing, or the list is
        // empty, no view is returned and no weather request is made.
        if (article.getRelation() == null || article.getRelation().getSpots() == null ||
                article.getRelation().getSpots().isEmpty() || article.getRelation().getSpots().get(0).getCoord() == null) {
            return null;
        }

        Coordinate coord = article.getRelation().getSpots().get(0).getCoord();
        // The request result comes back on eventBus and is handled by onFetchWeeklyWeather.
        weatherRequester.requestWeather(eventBus, coord.getLat(), coord.getLon());

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregister event bus
        BusUtils.unregisterQuietly(eventBus, this);
    }

    @Subscribe
    public void onFetchWeeklyWeather(WeatherListEvent errorEvent) {
        // Events that isOwnEvent rejects for this bus are ignored.
        if (!errorEvent.isOwnEvent(eventBus)) {
            return;
        }
        if (!errorEvent.isSuccess()) {
            return;
        }
        // Without a target, a new weather or a main forecast, the views are left unchanged.
        if (errorEvent.getTarget() == null
                || errorEvent.getTarget().getNewWeather() == null
                || errorEvent.getTarget().getNewWeather().getMainForecast() == null) {
            return;
        }

        Weather newWeather = errorEvent.getTarget().getNewWeather();

        // Each temperature is written only when present and is shown with ℃ appended, so 23 is
        // shown as "23℃".
        if (newWeather.getMainForecast().getHighestTemperature() != null) {
            highestTemperatureText.setText(errorEvent.getTarget().getNewWeather().getMainForecast().getHighestTemperature() + "℃");
        }
        if (newWeather.getMainForecast().getLowestTemperature() != null) {
            lowestTemperatureText.setText(errorEvent.getTarget().getNewWeather().getMainForecast().getLowestTemperature() + "℃");
        }
        String imageFileName = WeatherForecast.getWeatherSymbolImageFileName(newWeather.getMainForecast().getCode());
        // The symbol drawable is looked up by name in the app's package; getIdentifier returns 0
        // when no drawable has that name.
        int drawableId = getResources().getIdentifier(imageFileName, "drawable", getActivity().getPackageName());
        weatherSymbolImageView.setImageResource(drawableId);
    }
}
