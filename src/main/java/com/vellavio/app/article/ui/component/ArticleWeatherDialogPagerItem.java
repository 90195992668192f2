/*
 * Shows one spot as a pager page: its image or a not-found label, its name, address and first
 * category, and a row of forecast views that is filled when the weather arrives. newInstance
 * stores the spot, its index and the hosting dialog. onCreateView injects, binds the views,
 * registers on the Bus and starts the weather request. onFetchedLoadWeather takes the matching
 * WeatherListEvent off the Bus and builds the forecast row. Tapping the spot opens its detail
 * screen and closes the dialog.
 */
package com.vellavio.app.article.ui.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.location_refactoring.LocationConverter;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.entity.WeatherList;
import com.vellavio.model.event.WeatherListEvent;
import com.vellavio.model.requester.WeatherRequester;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class ArticleWeatherDialogPagerItem extends PlatFragment {

    @BindView(R.id.spot_image)
    ImageView spotImageView;
    @BindView(R.id.not_found_label)
    TextView notFoundTextView;
    @BindView(R.id.spot_title)
    TextView spotTitelTextView;
    @BindView(R.id.addresss_text)
    TextView addressTextView;
    @BindView(R.id.category_text)
    TextView categoryTextView;
    @BindView(R.id.weather_container)
    LinearLayout weatherContainer;

    @Inject
    Bus bus;
    @Inject
    ImageLoader imageLoader;
    @Inject
    LocationConverter locationConverter;

    ArticleWeatherDialogFragment parentFragment;
    int position;
    Spot spot;

    /**
     * The values are kept in fields of the new instance. The adapter passes the spot's list index
     * as number, and that index later forms the request tag.
     */
    public static ArticleWeatherDialogPagerItem newInstance(ArticleWeatherDialogFragment parentFragment, Spot spot, int number) {
        ArticleWeatherDialogPagerItem mainViewGridFragment = new ArticleWeatherDialogPagerItem();
        mainViewGridFragment.parentFragment = parentFragment;
        mainViewGridFragment.spot = spot;
        mainViewGridFragment.position = number;
        return mainViewGridFragment;
    }

    /**
     * The request is tagged with this page's index. Every page registers on the same Bus, so the
     * tag is how each page picks out its own answer. A spot without a coordinate requests nothing,
     * and its forecast row stays empty.
     */
    public void loadWeather() {
        WeatherRequester weatherRequester = new WeatherRequester(getContext());
        if (spot.getCoordinate() != null) {
            weatherRequester.requestWeatherWithTag(bus, spot.getCoordinate().getLat(),
                        spot.getCoordinate().getLon(), "ArticleWeatherDialogFragment:"+String.valueOf(position));
        }
    }
    @OnClick(R.id.spot_field)
    public void onClickSpot(){
        if (spot == null) {
            return;
        }
        getAnalyticsSender().sendSpotClick(this, spot);

        Intent spotDetail = SpotDetailActivity.createIntent(getContext(),spot, false);
        getActivity().startActivity(spotDetail);
        // parentFragment, when set, is closed after the detail screen is started.
        if (parentFragment != null) {
            parentFragment.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((PlatApplication) getActivity().getApplication()).inject(this);
        View view = inflater.inflate(R.layout.article_weather_dialog_pager_item, null);
        ButterKnife.bind(this, view);
        // Registering comes after injection and binding, because the handler needs both bus and
        // weatherContainer.
        BusUtils.registerQuietly(bus,this);
        if(spot != null) {
            loadWeather();
            if(spot.getImageUrl() != null) {
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                notFoundTextView.setVisibility(View.INVISIBLE);
                imageLoader.loadCenterCrop(spotImageView,spot.getImageUrl());
            }else {
                notFoundTextView.setVisibility(View.VISIBLE);
            }
            if (spot.getName() != null) {
                spotTitelTextView.setText(spot.getName());
            }
            if (spot.getAddressName() != null) {
                addressTextView.setText(spot.getAddressName());
            }
            // Only the first category is shown.
            if(spot.getCategories() != null && !spot.getCategories().isEmpty()) {
                if(spot.getCategories().get(0).getName() != null) {
                    categoryTextView.setText(spot.getCategories().get(0).getName());
                }
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The page stays registered until onDestroy, so it keeps receiving events for as long as
        // the fragment exists.
        BusUtils.unregisterQuietly(bus,this);
    }

    @Subscribe
    public void onFetchedLoadWeather(WeatherListEvent event) {
        // Failed requests are ignored, which leaves the forecast row empty.
        if(!event.isSuccess()) {
            return;
        }
        // the tag is "ArticleWeatherDialogFragment:<position>"
        String[] tag = event.getSummary().split(":");
        if(!tag[0].equals("ArticleWeatherDialogFragment")) {
            return;
        }
        // Every page receives every event. An event with summary "ArticleWeatherDialogFragment:2"
        // passes only on the page whose position is 2.
        if(!tag[1].equals(String.valueOf(position))) {
            return;
        }
        WeatherList weatherList = ((WeatherList)event.getTarget());
        // Only the first item's forecasts are used.
        if(weatherList.getItems() != null && !weatherList.getItems().isEmpty()) {
            if (weatherList.getItems().get(0).getForecasts() != null && !weatherList.getItems().get(0).getForecasts().isEmpty()) {
                int size = weatherList.getItems().get(0).getForecasts().size();
                for (int i = 0; i < size; i++) {
                    LayoutInflater inflater = LayoutInflater.from(this.getContext());
                    SpotWeatherDialogWeeklyItem bottomContainerItem = (SpotWeatherDialogWeeklyItem) inflater.inflate(R.layout.spot_weather_dialog_weekly_item, null);
                    // Each forecast gets an equal share of the container's current width, at full
                    // height. A 700 px container with 7 forecasts gives each one 100 px.
                    ViewGroup.LayoutParams layoutParams = (new LinearLayout.LayoutParams(weatherContainer.getWidth()/size, weatherContainer.getHeight()));
                    // Inserting at index i keeps the forecasts in list order.
                    weatherContainer.addView(bottomContainerItem, i, layoutParams);
                    bottomContainerItem.setWeather(weatherList.getItems().get(0).getForecasts().get(i));
                    if(i == 0) {
                        // Only the first forecast gets the main color.
                        bottomContainerItem.applyMainColor();
                    }
                }
            }
        }
    }
}
