/*
 * Placeholder pager page that shows an empty view and takes no arguments.
 */
package com.vellavio.app.home.ui.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SampleFragment extends AbstractHomePagerItemFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returns a bare View built on the host activity, so the inflater and container are
        // ignored and the page shows nothing.
        return new View(getActivity());
    }

    public static SampleFragment newInstance() {
        SampleFragment fragment = new SampleFragment();
        return fragment;
    }
}
