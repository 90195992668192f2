/*
 * Tutorial page where the user picks favourite areas before moving on. setupViews injects
 * dependencies, registers on the Otto bus and starts two requests: the full area list and the
 * user's saved areas. Each @Subscribe handler stores its result, and the expandable list is built
 * only once both are present. Area selections arrive as TutorialOnClickAreaEvent, toggle entries
 * held in areaAdapter and decide whether the next button is enabled. Next saves the selection; on
 * success it requests push topics, logs the selection, updates Firebase topic subscriptions and
 * advances. Each failure shows a retry message.
 */
package com.vellavio.app.tutorial.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.vellavio.app.tutorial.ui.dialogs.area.event.TutorialOnClickAreaEvent;
import com.vellavio.app.tutorial.ui.dialogs.area.helper.TutorialAreaExpandableRecyclerViewAdapter;
import com.vellavio.app.tutorial.ui.dialogs.area.helper.TutorialAreaRecyclerViewAdapter;
import com.vellavio.gcm.PlatAlpineFirebaseMessagingService;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.AreaList;
import com.vellavio.model.entity.UserDemograArea;
import com.vellavio.model.entity.UserDemograAreaList;
import com.vellavio.model.event.AreaListEvent;
import com.vellavio.model.event.TutorialEvent;
import com.vellavio.model.event.UserDemograAreaEvent;
import com.vellavio.model.event.UserPushTopicEvent;
import com.vellavio.model.requester.AreaListRequester;
import com.vellavio.model.requester.UserDemographyAreaRequester;
import com.vellavio.model.requester.UserPushTopicRequester;
import com.vellavio.string.PlatSpannableString;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.treasuredata.android.TreasureData;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TutorialAreaTopFragment extends AbstractTutorialFragment {



    private Unbinder unbinder;

    @BindView(R.id.text_title)
    TextView titleTextView;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.button_next)
    Button nextButton;

    @BindView(R.id.common_progress_view)
    CommonProgressLayer progressView;

    @Inject
    UserDemographyAreaRequester userDemographyAreaRequester;

    @Inject
    AreaListRequester areaListRequester;

    @Inject
    UserPushTopicRequester userPushTopicRequester;

    @Inject
    Bus bus;

    @Inject
    CurationIdHolder curationIdHolder;

    @BindView(R.id.indicator_container)
    LinearLayout indicatorContainer;

    /**
     * Holds the user's current selection. It is created only when the saved areas load
     * successfully, so it is null before then.
     */
    private TutorialAreaRecyclerViewAdapter areaAdapter;
    TutorialAreaExpandableRecyclerViewAdapter expandableAdapter;
    /**
     * areaList and savedAreas each become non-null once their own request succeeds; showAreas
     * needs both.
     */
    AreaList areaList;
    List<UserDemograArea> savedAreas;

    /**
     * Read from the fragment arguments in onCreateView and used for the page indicator and for
     * goToNext/goToPrevious.
     */
    int pageIndex;
    int maxIndex;


    private void loadAreas() {
        // Showing the spinner first means a retry started from the error message replaces that
        // message while the request runs.
        progressView.showSpinner();
        userDemographyAreaRequester.loadAreas(this);
    }

    private void showAreas() {
        // Callers reach this only after checking that the other list is already set, so both lists
        // are non-null here.
        expandableAdapter = new TutorialAreaExpandableRecyclerViewAdapter(getActivity(),
                areaList.getItems(),
                savedAreas);

        recyclerView.setAdapter(expandableAdapter);
    }

    public static TutorialAreaTopFragment newInstance() {
        TutorialAreaTopFragment fragment = new TutorialAreaTopFragment();
        return fragment;
    }


    private void trackFavoriteAreas() {
        try {
            // Nothing is logged when the selection is null or empty.
            if (areaAdapter.getAreas() == null || areaAdapter.getAreas().isEmpty()) return;

            String areas = "";

            // Names are joined with commas and no spaces, so areas "A" then "B" give "A,B".
            for (UserDemograArea area : areaAdapter.getAreas()) {
                if (!areas.isEmpty()) areas += ",";
                areas += area.getAddressName();
            }

            // Fourteen digits from year down to second, in the device's local time zone.
            String time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            // The curation id is URL-decoded as UTF-8 before logging. Any exception from here or
            // from the analytics call is swallowed by the catch below, so tracking cannot
            // interrupt the save flow.
            String userId = URLDecoder.decode(curationIdHolder.getCurationId(), "UTF-8");

            Map<String, Object> viewingData = new HashMap<String, Object>();
            viewingData.put("user_id", userId);
            viewingData.put("favorite_area", areas);
            viewingData.put("timestamp", time);
            viewingData.put("view_name", "setting_area");

            TreasureData.sharedInstance().addEvent("odekake_concier_applog_android", viewingData);

        } catch (Exception exception) {
            // analytics failures are ignored
        }
    }

    /**
     * 次へボタンをアップデートする
     */
    private void updateNextButton() {
        // A null list counts as no selection; one or more selected areas enables the button.
        boolean enable = (areaAdapter.getAreas() != null && areaAdapter.getAreas().size() >= 1);
        // Both flags are set so a disabled button neither looks active nor reacts to clicks.
        nextButton.setEnabled(enable);
        nextButton.setClickable(enable);
    }

    /**
     * 送信
     */
    private void updateAreas() {
        // Sends the adapter's current selection; the reply arrives as a UserDemograAreaEvent with
        // FETCH_TYPE.UPDATE.
        userDemographyAreaRequester.updateAreas(this, areaAdapter.getAreas());
        // The loading dialog stays up until onFetchPushTopic, or the UPDATE failure branch,
        // dismisses it.
        LoadingDialogFragment.showLoading(getChildFragmentManager());
    }

    @Override
    int getLayoutResId() {
        return R.layout.fragment_tutorial_area_top;
    }

    @Override
    void setupViews() {
        ((PlatApplication) getPlatActivity().getApplication()).inject(this);
        // Must come after injection, since bus is null until inject(this) runs; the matching
        // unregister is in onDestroy.
        BusUtils.registerQuietly(bus, this);

        // The button starts disabled until the saved areas arrive and updateNextButton runs.
        nextButton.setEnabled(false);
        nextButton.setClickable(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        titleTextView.setText(PlatSpannableString.buildTutorialTitle(getActivity()));

        // Both requests run at once. Whichever response arrives second builds the expandable
        // adapter from both lists.
        areaListRequester.fetchAreaList(this);
        // The full progress layer covers the list while the requests run; each success handler
        // hides it.
        progressView.show();

        loadAreas();

    }

    @OnClick(R.id.button_next)
    public void onClickNext() {
        // The analytics event is sent before the save starts, so it is recorded even if the save
        // fails.
        getAnalyticsSender().sendEvent(this, R.string.ga_action_common_next);

        updateAreas();
    }

    @OnClick(R.id.button_skip)
    public void onClickSkip() {
        getAnalyticsSender().sendEvent(this, R.string.ga_action_common_skip);

        // Skip advances without saving the selection or updating push topics.
        goToNext(pageIndex,maxIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The caller must supply arguments containing PAGEINDEX and MAXINDEX; a missing key reads
        // as 0.
        pageIndex = this.getArguments().getInt("PAGEINDEX");
        maxIndex = this.getArguments().getInt("MAXINDEX");
        IndicatorCustomView indicatorView = new IndicatorCustomView(getContext(), pageIndex, maxIndex);
        // Each view creation adds one indicator to the container just inflated.
        indicatorContainer.addView(indicatorView);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregisterQuietly(bus, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view fields and click listeners; the bus registration lives on
        // until onDestroy.
        unbinder.unbind();
    }

    @Subscribe
    public void onEvent(TutorialOnClickAreaEvent event) {
        getAnalyticsSender().sendEvent(getActivity(), R.string.ga_action_area_click);
        // The selection lives in areaAdapter, and notifyDataSetChanged redraws the expandable list
        // so the change shows.
        areaAdapter.toggleArea(event.getTarget());
        expandableAdapter.notifyDataSetChanged();

        updateNextButton();
    }

    @Subscribe
    public void onEvent(UserDemograAreaEvent event) {
        // The bus delivers to every registered subscriber, so replies to requests this fragment
        // did not make are dropped.
        if (!event.isOwnEvent(this)) {
            return;
        }

        // SELECT_ALL is the reply to loadAreas, carrying the user's saved areas.
        if (event.getFetchType() == UserDemograAreaEvent.FETCH_TYPE.SELECT_ALL) {
            if (!event.isSuccess()) {
                // Show Error
                progressView.showMessage(
                        R.string.string_network_error_with_retry,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A retry reloads only the saved areas; the area list is fetched
                                // on its own path.
                                loadAreas();
                            }
                        });

                return;
            }

            // An Area adapter is responsible to take notice of the selected area change.
            areaAdapter = new TutorialAreaRecyclerViewAdapter(getActivity());
            recyclerView.setHasFixedSize(true);
            areaAdapter.setAreas(((UserDemograAreaList) event.getTarget()).getItems());

            // The adapter and savedAreas are both filled from the same items list of the event.
            savedAreas = ((UserDemograAreaList) event.getTarget()).getItems();

            // The area list may still be loading; its handler then shows the areas.
            if (areaList != null) {
                progressView.hide();
                showAreas();
            }

            // Enables next at once if the saved selection already holds at least one area.
            updateNextButton();
        }

        // UPDATE is the reply to updateAreas.
        if (event.getFetchType() == UserDemograAreaEvent.FETCH_TYPE.UPDATE) {
            if (event.isSuccess()) {
                // Push topics are requested only after the save succeeds; onFetchPushTopic then
                // dismisses the loading dialog and advances.
                userPushTopicRequester.requestPushTopic(this);
                trackFavoriteAreas();
            } else {
                // No push-topic request follows a failed save, so the dialog is dismissed here.
                LoadingDialogFragment.dismiss(getChildFragmentManager());

                progressView.showMessage(
                        R.string.string_network_error_with_retry,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                updateAreas();
                            }
                        });
            }
        }
    }

    @Subscribe
    public void onFetchAreaList(AreaListEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }

        if (!event.isSuccess()) {
            progressView.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry shows the spinner in place of the error message, then fetches the
                    // list again.
                    progressView.showSpinner();
                    areaListRequester.fetchAreaList(TutorialAreaTopFragment.this);
                }
            });
            return;
        }

        // The progress layer is hidden as soon as the area list arrives, whether or not the saved
        // areas are in yet.
        progressView.hide();

        areaList = event.getTarget();
        if (savedAreas != null) {
            showAreas();
        }

    }

    @Subscribe
    public void onFetchPushTopic(UserPushTopicEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }

        // Dismissed before checking the result, so the dialog closes on both success and failure.
        LoadingDialogFragment.dismiss(getChildFragmentManager());

        if (!event.isSuccess()) {
            progressView.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the topic request is retried; the areas were already saved.
                    userPushTopicRequester.requestPushTopic(TutorialAreaTopFragment.this);
                }
            });
            return;
        }

        // プッシュ通知のトピックを更新する
        PlatAlpineFirebaseMessagingService
                .updateTopicSubscriptions(event.getTarget());

        // The page advances only after the topic subscriptions are updated.
        goToNext(pageIndex,maxIndex);
    }

    @Subscribe
    public void onScrollEvent(TutorialEvent event) {
        // Only the three listed strings act; any other target does nothing.
        switch (event.getTarget()) {
            case "RIGHTTOLEFT":
                // A forward swipe counts as next only when saved areas have loaded and at least
                // one is selected, the same rule updateNextButton uses.
                if (areaAdapter != null && areaAdapter.getAreas() != null && areaAdapter.getAreas().size() >= 1) {
                    onClickNext();
                }
                break;

            case "LEFTTORIGHT":
            case "BACKPRESS":
                // A back swipe and a back press both return to the previous page.
                goToPrevious(pageIndex,maxIndex);
                break;
        }
    }
}
