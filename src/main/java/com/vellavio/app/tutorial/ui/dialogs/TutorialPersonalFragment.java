/*
 * Tutorial page that loads the user's personal demographic data into a list adapter and saves it
 * before moving on. fetchData asks the requester to load, and the result comes back as a
 * UserDemograPersonalEvent on the bus, where onEvent fills the list or offers a retry. Next and
 * skip both go through submitUpdate, skip first dropping the data, and only a successful UPDATE
 * event logs an app event and calls goToNext. Swipe and back events reach onScrollEvent, which
 * reuses onClickNext or calls goToPrevious.
 */
package com.vellavio.app.tutorial.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.common.ui.component.LoadingDialogFragment;
import com.vellavio.app.tutorial.ui.component.IndicatorCustomView;
import com.vellavio.app.tutorial.ui.dialogs.parsonal.helper.TutorialPersonalRecyclerViewAdapter;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.UserDemograPersonal;
import com.vellavio.model.event.TutorialEvent;
import com.vellavio.model.event.UserDemograPersonalEvent;
import com.vellavio.model.requester.UserDemographyParsonalRequester;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.treasuredata.android.TreasureData;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class TutorialPersonalFragment extends AbstractTutorialFragment {
    @Inject
    Bus bus;

    @Inject
    UserDemographyParsonalRequester requester;
    @Inject
    CurationIdHolder curationIdHolder;

    /**
     * Page position from the arguments; unlike on the first tutorial page these are per instance.
     */
    int pageIndex;
    int maxIndex;

    public static TutorialPersonalFragment newInstance() {
        return new TutorialPersonalFragment();
    }

    private Unbinder unbinder;

    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.common_progress_view) CommonProgressLayer progressView;
    @BindView(R.id.button_next) Button nextButton;
    @BindView(R.id.indicator_container) LinearLayout indicatorContainer;

    private UserDemograPersonal personalData;

    @Override
    int getLayoutResId() {
        return R.layout.fragment_tutorial_personal;
    }

    @Override
    void setupViews() {
        ((PlatApplication) getPlatActivity().getApplication()).inject(this);
        BusUtils.registerQuietly(bus, this);
        // The layout manager is set before fetchData so the adapter attached on the load result
        // has one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(false);
        fetchData();
    }

    private void fetchData() {
        // The spinner stays until onEvent handles the SELECT_ALL result, which hides it or
        // replaces it with a retry message.
        progressView.showSpinner();
        requester.loadPersonal(this);
    }


    private void submitUpdate() {
        // Sends the current personalData, which is null after a skip; the loading dialog shown
        // next is dismissed when the UPDATE event arrives.
        requester.updatePersonal(this, personalData);
        LoadingDialogFragment.showLoading(getChildFragmentManager());
    }

    @OnClick(R.id.button_next)
    public void onClickNext() {
        getAnalyticsSender().sendEvent(this, R.string.ga_action_common_next);
        submitUpdate();
    }

    @OnClick(R.id.button_skip)
    public void onClickSkip() {
        getAnalyticsSender().sendEvent(this, R.string.ga_action_common_non_select);
        personalData = null;
        submitUpdate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutResId(),container,false);
        unbinder = ButterKnife.bind(this,v);
        ((PlatApplication) getActivity().getApplication()).inject(this);
        pageIndex = getArguments().getInt("PAGEINDEX");
        maxIndex = getArguments().getInt("MAXINDEX");
        IndicatorCustomView indicatorView = new IndicatorCustomView(getContext(),pageIndex,maxIndex);
        indicatorContainer.addView(indicatorView);
        bus.register(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusUtils.unregisterQuietly(bus,this);
        unbinder.unbind();
    }

    @Subscribe
    public void onEvent(UserDemograPersonalEvent event) {
        // Events for which isOwnEvent fails for this fragment are ignored.
        if (!event.isOwnEvent(this)) {
            return;
        }

        if (event.getFetchType() == UserDemograPersonalEvent.FETCH_TYPE.SELECT_ALL) {
            if (!event.isSuccess()) {
                progressView.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchData();
                    }
                });
                return;
            }
            progressView.hide();
            personalData = event.getTarget();
            // A missing record becomes an empty entity so the adapter always gets a non-null
            // object.
            if (personalData == null) {
                personalData = new UserDemograPersonal();
            }

            TutorialPersonalRecyclerViewAdapter tutorialPersonalRecyclerViewAdapter = new TutorialPersonalRecyclerViewAdapter(this);
            tutorialPersonalRecyclerViewAdapter.setDemograph(personalData);
            recyclerView.setAdapter(tutorialPersonalRecyclerViewAdapter);


        }
        if (event.getFetchType() == UserDemograPersonalEvent.FETCH_TYPE.UPDATE) {
            LoadingDialogFragment.dismiss(getChildFragmentManager());
            if (event.isSuccess()) {
                sendAppLog();
                // Navigation happens only here, after the save succeeds, so a RIGHTTOLEFT swipe
                // waits for the update result just like a tap.
                goToNext(pageIndex, maxIndex);
                return;
            }
            // On failure the dialog is already gone and the retry repeats the whole update with
            // the same personalData.
            progressView.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitUpdate();
                }
            });

        }
    }

    /**
     * Formats both dates as yyyyMMdd integers and divides their difference by 10000, so the month
     * and day digits decide whether the birthday has passed this year: with years 34 apart and the
     * birthday one day later in the calendar than today, the difference is 339999 and the result
     * is 33; on the birthday itself it is 340000 and 34.
     */
    public int calculateAge(Date date){
        Date now=Calendar.getInstance().getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return (Integer.parseInt(format.format(now)) - Integer.parseInt(format.format(date)))/10000;
    }

    private void sendAppLog(){
        // Any exception inside is caught and ignored, so a logging failure never stops the
        // goToNext call that follows.
        try {
            int age;
            String childrenAge;
            // 本人の年齢取得
            if(personalData != null && personalData.getBirthdayCalender() != null){
                // The user's own age opens the list, then each family member with a birthday adds
                // one, giving a string such as 35,7,4.
                age = calculateAge(personalData.getBirthdayCalender().getTime());
                childrenAge = String.valueOf(age);
                // 子供の年齢取得
                if(personalData.getFamilies() != null && !personalData.getFamilies().isEmpty()){
                    for(UserDemograPersonal familie : personalData.getFamilies()){
                        if(familie.getBirthdayCalender() != null){
                            age = calculateAge(familie.getBirthdayCalender().getTime());
                            childrenAge += "," + String.valueOf(age);
                        }
                    }
                }
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                // Malformed percent escapes make URLDecoder throw, which the catch swallows.
                String userId = URLDecoder.decode(curationIdHolder.getCurationId(), "UTF-8");
                Map<String,Object> map = new HashMap<String,Object>();
                map.put("user_id",userId);
                map.put("children_age",childrenAge);
                map.put("timestamp",timeStamp);
                map.put("view_name","setting_personal");
                // Reached only when personalData and its birthday are set; otherwise nothing is
                // logged.
                TreasureData.sharedInstance().addEvent("odekake_concier_applog_android", map );

            }


        }catch (Exception e){

        }
    }

    @Subscribe
    public void onScrollEvent(TutorialEvent event){
        String target = event.getTarget();
        Calendar.getInstance();
        // A switch on a String throws NullPointerException if the target is null; unknown targets
        // do nothing.
        switch (target){
            // Goes through onClickNext, so a swipe forward also sends analytics and saves before
            // moving.
            case "RIGHTTOLEFT":
                onClickNext();
                break;
            case "BACKPRESS":
            case "LEFTTORIGHT":
                goToPrevious(pageIndex,maxIndex);
        }
    }
}
