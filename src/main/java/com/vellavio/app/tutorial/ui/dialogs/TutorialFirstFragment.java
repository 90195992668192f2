/*
 * First tutorial page: it inflates its layout, binds views, injects bus, reads its page position
 * from the arguments, adds a page indicator and subscribes to the bus. A next tap or a RIGHTTOLEFT
 * TutorialEvent sends an analytics event and moves forward with goToNext, while BACKPRESS and
 * LEFTTORIGHT move back with goToPrevious, both using the stored position.
 */
package com.vellavio.app.tutorial.ui.dialogs;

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

public class TutorialFirstFragment extends AbstractTutorialFragment {

    /**
     * Static, so one value is shared by every instance and is overwritten by each onCreateView.
     */
    public static int pageIndex;
    public static int maxIndex;

    public static TutorialFirstFragment newInstance(){
        return new TutorialFirstFragment();
    }

    @Inject
    Bus bus;

    private Unbinder unbinder;

    @BindView(R.id.button_next) TextView nextButton;
    @BindView(R.id.indicator_container) LinearLayout indicatorContainer;

    @Override
    int getLayoutResId() {
        return R.layout.fragment_tutorial_first;
    }

    @Override
    void setupViews() {

    }

    @OnClick(R.id.button_next)
    public void onClickNext(){
        getAnalyticsSender().sendEvent(this,R.string.ga_action_common_next);
        goToNext(pageIndex,maxIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutResId(),container,false);
        // Binding comes before the indicator step because indicatorContainer is only set here.
        unbinder = ButterKnife.bind(this,v);
        ((PlatApplication) getActivity().getApplication()).inject(this);
        // Bundle.getInt gives 0 when a key is absent.
        pageIndex = getArguments().getInt("PAGEINDEX");
        maxIndex = getArguments().getInt("MAXINDEX");

        IndicatorCustomView indicatorView = new IndicatorCustomView(getContext(),pageIndex,maxIndex);
        indicatorContainer.addView(indicatorView);
        // Must follow the inject call, since bus is only set there.
        bus.register(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusUtils.unregisterQuietly(bus,this);
        // Unbinding a second time throws, so this must run once per bound view.
        unbinder.unbind();
    }

    @Subscribe
    public void onScrollEvent(TutorialEvent event){
        // Any other target value is ignored.
        switch (event.getTarget()){
            case "RIGHTTOLEFT":
                onClickNext();
                break;
            case "BACKPRESS":
            case "LEFTTORIGHT":
                goToPrevious(pageIndex,maxIndex);
                break;
        }
    }
}
