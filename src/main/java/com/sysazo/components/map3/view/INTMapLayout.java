/*
 * Contract for a layout that hosts the map: it builds the map view from options, exposes the map,
 * and receives the host's lifecycle callbacks in the same shape as a fragment's.
 */
package com.sysazo.components.map3.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.options.NTMapOptions;

public interface INTMapLayout {

    boolean hasMapView();

    void initLayout(NTMapOptions mapOptions);

    NTMap getMap();

    void onCreate(Bundle savedInstanceState);

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onDestroy();

    void onLowMemory();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();
}
