/*
 * Shows a centred, transparent-background dialog listing genres in a three-column grid so the user
 * can toggle genres and start a map spot search. show creates the fragment, hands it the calling
 * SearchMapFragment and seeds selectedGenres with that fragment's current genre ids as true.
 * onCreateDialog injects dependencies, registers on the bus and asks GenreListRequester for
 * genres; the reply arrives through onEvent, which fills the grid. Taps toggle entries in
 * selectedGenres, and the search button posts the genre codes still marked true as
 * MapSpotSearchDecideGenreEvent on the bus before dismissing.
 */
package com.vellavio.app.searchmap.ui.search;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.vellavio.app.searchmap.ui.SearchMapFragment;
import com.vellavio.app.searchmap.ui.event.MapSpotSearchDecideGenreEvent;
import com.vellavio.app.searchmap.ui.helper.MapSpotSearchGenreAdapter;
import com.vellavio.model.entity.Genre;
import com.vellavio.model.entity.GenreList;
import com.vellavio.model.event.GenreListEvent;
import com.vellavio.model.requester.GenreListRequester;
import com.vellavio.util.BusUtils;
import com.vellavio.util.DeviceUtil;
import com.google.android.material.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * マップスポット検索のトップのジャンル選択dialog
 */

public class MapSpotSearchFragment extends PlatDialogFragment {
    @BindView(com.vellavio.local.odekakeconcier.R.id.genre_list)
    RecyclerView recyclerView;
    @Inject
    Bus bus;
    @Inject
    GenreListRequester genreListRequester;
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Maps genre code to whether it is currently chosen; entries set to false stay in the map and
     * are only skipped at search time.
     */
    Map<String, Boolean> selectedGenres = new HashMap<>();

    /**
     * Only show assigns this in the shown code, so showGenres needs the fragment to have been
     * created through show.
     */
    SearchMapFragment searchMapFragment = null;

    private void setSearchMapFragment(SearchMapFragment searchMapFragment) {
        this.searchMapFragment = searchMapFragment;
    }

    private void setSelectedGenres(Map<String, Boolean> selectedGenres) {
        this.selectedGenres = selectedGenres;
    }

    private void showGenres(List<Genre> genres) {
        GridLayoutManager layoutManager = new GridLayoutManager(PlatApplication.getAppContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        Set<String> returnGenreCodes = new HashSet<>();
        // Codes already chosen on the map screen are handed to the adapter alongside the genre
        // list.
        returnGenreCodes.addAll(searchMapFragment.getViewModel().getGenreIds());
        MapSpotSearchGenreAdapter genreAdapter = new MapSpotSearchGenreAdapter(PlatApplication.getAppContext(), genres, returnGenreCodes);
        genreAdapter.setGenreListener(new MapSpotSearchGenreAdapter.SelectGenreListener() {
            @Override
            public void onGenreSelected(String code) {
                getAnalyticsSender().sendEvent(this, com.vellavio.local.odekakeconcier.R.string.ga_action_genre_choice);
                // Flips the entry: a code with no entry becomes true, true becomes false and false
                // becomes true, so tapping genre "a" twice leaves it false and excludes it from
                // the search.
                selectedGenres.put(code, (selectedGenres.get(code) == null) ? true : !selectedGenres.get(code));
            }
        });
        recyclerView.setAdapter(genreAdapter);
    }

    public static void show(FragmentManager fm, SearchMapFragment searchMapFragment) {
        MapSpotSearchFragment mapSpotSearchFragment = new MapSpotSearchFragment();
        mapSpotSearchFragment.setSearchMapFragment(searchMapFragment);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(mapSpotSearchFragment, "MapSpotSearchFragment");
        ft.commit();
        Map<String, Boolean> selectedGenres = new HashMap<>();
        for (String genreCode : searchMapFragment.getViewModel().getGenreIds()) {
            selectedGenres.put(genreCode, true);
        }
        // Seeding happens after commit, but commit only schedules the transaction, so the map is
        // in place before onCreateDialog runs.
        mapSpotSearchFragment.setSelectedGenres(selectedGenres);
    }

    @OnClick(com.vellavio.local.odekakeconcier.R.id.cancel_button)
    public void onClickCancel() {
        getAnalyticsSender().sendEvent(this, com.vellavio.local.odekakeconcier.R.string.ga_action_goal_cancel_click);
        dismiss();
    }

    @OnClick(R.id.search_button)
    public void onClickSearch() {
        List<String> selectedGenreList = new ArrayList<>();
        // Every value in the map is a non-null true or false, so unboxing here cannot meet null.
        for (Map.Entry<String, Boolean> entry : selectedGenres.entrySet()) {
            if (!entry.getValue()) {
                continue;
            }
            selectedGenreList.add(entry.getKey());
        }
        MapSpotSearchDecideGenreEvent.create(selectedGenreList).publish(bus);
        getAnalyticsSender().sendEvent(this, com.vellavio.local.odekakeconcier.R.string.ga_action_search_click);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PlatApplication application = (PlatApplication) getActivity().getApplication();
        // Injection has to come first because the bus registration and the genre request below
        // both use injected fields.
        application.inject(this);

        BusUtils.registerQuietly(bus, this);

        // タイトルバーを消す
        Dialog dialog = new Dialog(getActivity());
        // requestFeature must be called before setContentView, otherwise the window rejects the
        // feature.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(com.vellavio.local.odekakeconcier.R.layout.fragment_map_spot_search);

        // 背景を透明にする
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Binding follows setContentView because the views are looked up in the dialog's content.
        ButterKnife.bind(this, dialog);
        // Container width is five sixths of the display width, for example 1080 pixels wide gives
        // 900.
        int width = DeviceUtil.getDisplaySize().x * 5 / 6;
        FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeParams.gravity = Gravity.CENTER;

        container.setLayoutParams(relativeParams);

        // The result is not returned here; it comes back as a GenreListEvent handled by onEvent.
        genreListRequester.loadGenres(this);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregisterQuietly(bus, this);
    }

    @Subscribe
    public void onEvent(GenreListEvent event) {
        // Events whose isOwnEvent check does not match this fragment, the object passed to
        // loadGenres, are ignored.
        if (!event.isOwnEvent(this)) {
            return;
        }
        if (!event.isSuccess()) {
            return;
        }
        GenreList genreList = event.getTarget();
        // A failed load or an empty or missing list leaves the grid unpopulated, though the search
        // and cancel buttons still work.
        if (genreList == null || genreList.getItems() == null || genreList.getItems().isEmpty()) {
            return;
        }
        showGenres(genreList.getItems());
    }
}
