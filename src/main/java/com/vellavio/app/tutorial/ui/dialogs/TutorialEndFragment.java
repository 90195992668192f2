/*
 * Last tutorial page. onCreateView binds views, injects the bus, reads the page position from the
 * arguments, adds the page indicator and registers on the bus. onDestroyView reverses the
 * registration and the bindings. The next button or a right-to-left swipe advances, a
 * left-to-right swipe or back press returns, and the use-app button opens a fixed web page.
 */
package com.vellavio.app.tutorial.ui.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellavio.PlatApplication;
import com.vellavio.app.tutorial.ui.component.IndicatorCustomView;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.event.TutorialEvent;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class TutorialEndFragment extends AbstractTutorialFragment {

    private Unbinder unbinder;

    /**
     * In this layout the next button is typed as a TextView.
     */
    @BindView(R.id.button_next)
    TextView nextButton;

    @Inject
    Bus bus;

    @BindView(R.id.indicator_container)
    LinearLayout indicatorContainer;

    /**
     * Set from PAGEINDEX and MAXINDEX in onCreateView; a missing key reads as 0.
     */
    int pageIndex;
    int maxIndex;

    public static TutorialEndFragment newInstance() {
        TutorialEndFragment fragment = new TutorialEndFragment();
        return fragment;
    }

    @Override
    int getLayoutResId() {
        return R.layout.fragment_tutorial_end;
    }

    @Override
    void setupViews() {
    }

    @OnClick(R.id.button_next)
    public void onClickNext() {
        getAnalyticsSender().sendEvent(this, R.string.ga_action_common_next);

        goToNext(pageIndex, maxIndex);
    }

    @OnClick(R.id.button_use_app)
    public void onClickUseApp() {
        Uri uri = Uri.parse("https://app.example/app/sp/index.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException if no installed app handles ACTION_VIEW
        // for the link.
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        ((PlatApplication) getActivity().getApplication()).inject(this);
        pageIndex = this.getArguments().getInt("PAGEINDEX");
        maxIndex = this.getArguments().getInt("MAXINDEX");
        IndicatorCustomView indicatorView = new IndicatorCustomView(getContext(), pageIndex, maxIndex);
        indicatorContainer.addView(indicatorView);
        // Registered each time the view is created and unregistered in onDestroyView, so the two
        // stay paired.
        bus.register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusUtils.unregisterQuietly(bus, this);
        unbinder.unbind();
    }

    @Subscribe
    public void onScrollEvent(TutorialEvent event) {
        switch (event.getTarget()) {
            case "RIGHTTOLEFT":
                // Unlike the area page, a forward swipe here always advances; there is no
                // condition to meet.
                onClickNext();
                break;

            case "LEFTTORIGHT":
            case "BACKPRESS":
                goToPrevious(pageIndex, maxIndex);
                break;
        }
    }
}
