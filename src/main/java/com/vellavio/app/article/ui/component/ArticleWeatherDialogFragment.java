/*
 * Shows a centered square dialog that pages through a list of spots, one
 * ArticleWeatherDialogPagerItem per spot, with a circle indicator tied to the pager. show passes
 * the list as a serializable argument. onCreateView binds the views, injects the Bus, registers on
 * it and reads the list back, and onViewCreated then builds the adapter from that list. The Bus
 * registration lasts until onDestroy.
 */
package com.vellavio.app.article.ui.component;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.vellavio.model.entity.Spot;
import com.vellavio.util.BusUtils;
import com.vellavio.util.DeviceUtil;
import com.google.android.material.R;
import com.squareup.otto.Bus;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ArticleWeatherDialogFragment extends PlatDialogFragment{

    static private String tag = "ArticleWeatherDialog";

    @Inject
    Bus bus;

    @BindView(R.id.container)
    View container;
    @BindView(com.vellavio.local.odekakeconcier.R.id.grid_view)
    ViewPager gridView;
    @BindView(com.vellavio.local.odekakeconcier.R.id.indicator)
    CirclePageIndicator indicator;

    ArrayList<Spot> spots;

    GridPagerAdapter pagerAdapter;

    View rootView;

    /**
     * Callers should pass an ArrayList: the list is cast to Serializable here and cast back to
     * ArrayList in onCreateView.
     */
    public static void show(FragmentManager fragmentManager, List<Spot> spots){
        Bundle bundle = new Bundle();

        ArticleWeatherDialogFragment dialogFragment = new ArticleWeatherDialogFragment();
        bundle.putSerializable("spotList", (Serializable) spots);

        dialogFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialogFragment, tag);
        fragmentTransaction.commit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog's content is set, which is why this
        // happens while the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.vellavio.local.odekakeconcier.R.layout.fragment_article_weather_dialog, container, false);

        ButterKnife.bind(this, rootView);
        // Injection has to come before registering, because bus is null until it is injected.
        PlatApplication.from(getActivity()).inject(this);
        BusUtils.registerQuietly(bus,this);

        Point point = DeviceUtil.getDisplaySize();
        // Integer math truncates before scaling. A 1080 px wide display gives 1080/10*9 = 972, and
        // a 1085 px display also gives 972.
        int length = point.x/10*9;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(length, length);
        layoutParams.gravity = Gravity.CENTER;
        this.container.setLayoutParams(layoutParams);

        spots = new ArrayList<>();

        spots = (ArrayList<Spot>) getArguments().getSerializable("spotList");

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregisterQuietly(bus,this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pagerAdapter = new GridPagerAdapter(getChildFragmentManager(), spots);
        gridView.setAdapter(pagerAdapter);
        // Keeping every page alive means each page's fragment is created up front and sends its
        // own weather request.
        gridView.setOffscreenPageLimit(spots.size());
        indicator.setViewPager(gridView);
    }
    /**
     * Adapter with one page per spot. The pages are fragments, so the pager uses the child
     * fragment manager.
     */
    class GridPagerAdapter extends FragmentStatePagerAdapter {
        private List<Spot> spots;
        public GridPagerAdapter(FragmentManager fm, List<Spot> spots) {
            super(fm);
            this.spots = spots;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions run from 0 to size minus 1 because getCount is the list size, so number
            // equals position. With 3 spots, page 2 shows spots.get(2).
            int number = (position % spots.size());
            return ArticleWeatherDialogPagerItem.newInstance(ArticleWeatherDialogFragment.this, spots.get(number), number);
        }

        @Override
        public int getCount() {
            return spots.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so
            // all pages are rebuilt.
            return POSITION_NONE;
        }
    }
}
