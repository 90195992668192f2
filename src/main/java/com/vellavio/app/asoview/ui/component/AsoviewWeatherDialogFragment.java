/*
 * Shows a dialog with a spot's image, name and address and a row of forecasts for its location.
 * show stores the Base as an argument and adds the fragment. onCreateView binds and fills the
 * views, registers on the bus and starts a tagged weather request. onFetchedLoadWeather accepts
 * only replies carrying that tag and lays out one item per forecast across the container. The bus
 * registration is undone in onDestroy.
 */
package com.vellavio.app.asoview.ui.component;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.article.ui.component.SpotWeatherDialogWeeklyItem;
import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.location_refactoring.LocationConverter;
import com.vellavio.model.entity.Weather;
import com.vellavio.model.entity.WeatherForecast;
import com.vellavio.model.entity.WeatherList;
import com.vellavio.model.entity.asoview.Base;
import com.vellavio.model.event.WeatherListEvent;
import com.vellavio.model.requester.WeatherRequester;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class AsoviewWeatherDialogFragment extends PlatDialogFragment {
    /**
     * Each show call adds a new instance under this same tag, and nothing checks for one that is
     * already shown.
     */
    private static String fragmentTag = "AsoviewWeatherDialog";

    @BindView(R.id.not_found_label)
    TextView notFoundTextView;
    @BindView(R.id.spot_image)
    ImageView spotImageView;

    @BindView(R.id.spot_title)
    TextView spotTitelTextView;

    @BindView(R.id.addresss_text)
    TextView addressTextView;

    @BindView(R.id.category_text)
    TextView categoryTextView;
    @BindView(R.id.weather_container)
    LinearLayout weatherContainer;

    @Inject
    Bus eventBus;
    @Inject
    ImageLoader imageLoader;
    @Inject
    LocationConverter locationConverter;
    public static void show(FragmentManager fragmentManager, Base base) {

        Bundle args = new Bundle();
        args.putSerializable("base", base);

        Fragment fragment = new AsoviewWeatherDialogFragment();
        fragment.setArguments(args);


        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(fragment, fragmentTag);
        // commit schedules the transaction, so the dialog appears only after the fragment manager
        // runs it.
        ft.commit();
    }
    public void requestWeather(Base base) {
        WeatherRequester weatherRequester = new WeatherRequester(getContext());
        // A new requester is made on each call instead of being injected. The tag string passed
        // here must equal the summary that onFetchedLoadWeather checks.
        weatherRequester.requestWeatherWithTag(eventBus, base.getCoordinate().getLatitude(), base.getCoordinate().getLongitude(),"AsoviewWeatherDialogFragment");
    }
    /**
     * onCreateViewよりも先に呼ばれる
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // タイトルを非表示
        window.requestFeature(window.FEATURE_NO_TITLE);

        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_asoview_weather_dialog, container, false);
        ButterKnife.bind(this, v);
        // Injection must precede registering and requestWeather, because both use the injected
        // eventBus.
        PlatApplication.from(getActivity()).inject(this);
        BusUtils.registerQuietly(eventBus, this);
        Base base = (Base)getArguments().getSerializable("base");
        // A null Base sends no request and leaves every view with its layout defaults.
        if(base != null){
            requestWeather(base);
            // Without an image URL, the not-found label is shown in place of a loaded picture.
            if(base.getImageUrl() != null){
                notFoundTextView.setVisibility(View.INVISIBLE);
                imageLoader.loadCenterCrop(spotImageView, base.getImageUrl());
            }else {
                notFoundTextView.setVisibility(View.VISIBLE);
            }
            if(base.getBaseName() != null) {
                spotTitelTextView.setText(base.getBaseName());
            }
            // Null, empty and the literal text "null" all leave the address view unchanged.
            if(base.getAddress() != null && (!"".equals(base.getAddress()) && !"null".equals(base.getAddress())) ){
                addressTextView.setText(base.getAddress());
            }

        }


        return v;

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregisterQuietly(eventBus, this);
    }
    @Subscribe
    public void onFetchedLoadWeather(WeatherListEvent event) {
        if (!event.isSuccess()) {
            // 天気の取得に失敗
            return;
        }
        // The tag check keeps weather replies sent for other requesters on the same bus out of
        // this dialog. It runs only after a failed reply has already returned.
        if (!event.getSummary().equals("AsoviewWeatherDialogFragment")) {
            return;
        }
        WeatherList weatherList = event.getTarget();


        // Only the first item's forecasts are shown, and the method returns if there are none.
        if(weatherList.getItems() == null || weatherList.getItems().isEmpty()
                || weatherList.getItems().get(0).getForecasts() == null
                || weatherList.getItems().get(0).getForecasts().isEmpty() ){
            return;
        }
        int forecastNum = weatherList.getItems().get(0).getForecasts().size();
        for (int i = 0; i < forecastNum; i++) {
            //1件ずつ表示
            SpotWeatherDialogWeeklyItem weeklyItem = (SpotWeatherDialogWeeklyItem) LayoutInflater.from(getContext()).inflate(R.layout.spot_weather_dialog_weekly_item, null);
            // The container width is split evenly by integer division, so 700 px over 7 forecasts
            // gives 100 px each. If the container is not laid out yet, getWidth is 0 and every
            // item gets zero width.
            int width = weatherContainer.getWidth() / forecastNum;
            int height = weatherContainer.getHeight();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // Each item is inserted at index i, so forecast order is kept ahead of any children
            // already in the container.
            weatherContainer.addView(weeklyItem,i,params);
            weeklyItem.setWeather(weatherList.getItems().get(0).getForecasts().get(i));

            //最初だけ色変える
            if (i == 0) {
                weeklyItem.applyMainColor();
            }

        }
    }


}
