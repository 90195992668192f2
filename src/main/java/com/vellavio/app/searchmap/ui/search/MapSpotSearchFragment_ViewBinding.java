/*
 * ButterKnife binding for MapSpotSearchFragment: the constructor looks up the container and the
 * genre RecyclerView in the given source view, assigns them to the fragment's fields and wires the
 * search and cancel buttons to onClickSearch and onClickCancel. unbind reverses this by clearing
 * those fields and listeners, and may run only once per binding.
 */
package com.vellavio.app.searchmap.ui.search;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.R;

public class MapSpotSearchFragment_ViewBinding implements Unbinder {
    private MapSpotSearchFragment target;

    private View searchButtonView;
    private View cancelButtonView;

    public MapSpotSearchFragment_ViewBinding(final MapSpotSearchFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.vellavio.local.odekakeconcier.R.id.genre_list, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.search_button, "method 'onClickSearch'");
        searchButtonView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not post two searches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSearch();
            }
        });
        view = Utils.findRequiredView(source, com.vellavio.local.odekakeconcier.R.id.cancel_button, "method 'onClickCancel'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        MapSpotSearchFragment target = this.target;
        // A second unbind call fails here because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.recyclerView = null;

        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
