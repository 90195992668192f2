/*
 * A dialog that lets the user choose prefectures to filter the event calendar. onCreateDialog
 * injects dependencies, binds views, sizes the content, registers on the Bus and requests the area
 * list. The Bus delivers the reply to onFetchAreaList, which either fills the expandable list or
 * shows a retry prompt. Selections live in the EventCalenderFilterHolder singleton: OK copies them
 * to PlatCalendarHolder and gives a joined name to the parent, while Cancel clears them. OK and
 * Cancel cast getParentFragment to EventCalendarFragment, so the dialog must be hosted as a child
 * of one.
 */
package com.vellavio.app.eventcalendar.ui.filter.area;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.vellavio.app.eventcalendar.event.EventCalendarOnClickAreaEvent;
import com.vellavio.app.eventcalendar.ui.EventCalendarFragment;
import com.vellavio.app.eventcalendar.ui.calendar.holder.PlatCalendarHolder;
import com.vellavio.app.eventcalendar.ui.filter.area.helper.AreaExpandableRecyclerViewAdapter;
import com.vellavio.app.eventcalendar.ui.filter.holder.EventCalenderFilterHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.AreaList;
import com.vellavio.model.entity.AreaPrefecture;
import com.vellavio.model.event.AreaListEvent;
import com.vellavio.model.requester.AreaListRequester;
import com.vellavio.util.DeviceUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EventCalendarAreaFilterDialogFragment extends PlatDialogFragment {

    @BindView(R.id.common_progress_view)
    CommonProgressLayer commonProgressLayer;

    @Inject
    AreaListRequester areaListRequester;

    /**
     * The most recent successful area list response, replaced on each successful fetch.
     */
    AreaList areaList;

    @Inject
    Bus bus;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(com.google.android.material.R.id.container)
    LinearLayout container;

    /**
     * Created only in onFetchAreaList after a successful fetch, so it is null until then.
     */
    AreaExpandableRecyclerViewAdapter adapter;

    /**
     * Looks the dialog up by the same tag that showAllowBackGroundAllow adds it under, and
     * dismisses it only if that tag holds this dialog type; nothing happens when no dialog is
     * showing.
     */
    public static void dismiss(FragmentManager fragmentManager) {

        Fragment fragment = fragmentManager.findFragmentByTag("EventCalendarFilterDialogFragment");
        if (fragment != null && fragment instanceof EventCalendarAreaFilterDialogFragment) {
            ((EventCalendarAreaFilterDialogFragment) fragment).dismiss();
        }
    }

    public static void showAllowBackGroundAllow(FragmentManager fragmentManager) {
        EventCalendarAreaFilterDialogFragment fragment = new EventCalendarAreaFilterDialogFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Added without a container view, so the fragment appears only as a dialog; the tag is
        // what dismiss searches for.
        ft.add(fragment, "EventCalendarFilterDialogFragment");
        ft.commit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(R.layout.fragment_dialog_area_event_calendar_filter);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((PlatApplication) getActivity().getApplication()).inject(this);
        // Runs after setContentView, so the views it looks up exist, and after the inject call
        // above, which is what sets the bus and areaListRequester used below.
        ButterKnife.bind(this, dialog);

        // The content takes 5/6 of the display width and 6/7 of its height with integer division:
        // a 1080x1920 display gives 900x1645, centred in its frame.
        int width = DeviceUtil.getDisplaySize().x * 5 / 6;
        int height = DeviceUtil.getDisplaySize().y * 6 / 7;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(layoutParams);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Registered before the fetch starts so the AreaListEvent reply has a subscriber;
        // onDestroy unregisters it.
        bus.register(this);

        areaListRequester.fetchAreaList(this);

        // The spinner stays up until a successful reply in onFetchAreaList hides it.
        commonProgressLayer.show();
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @OnClick(R.id.button_ok)
    public void onClickOkButton(View v) {
        getAnalyticsSender().sendEvent(getActivity(), R.string.ga_action_event_calendar_filter_click_ok);

        // Starts from the fixed no-selection label and replaces it with a comma-joined list of the
        // selected prefecture names; for example, A, B and C become A,B,C. A null or empty
        // selection keeps the label.
        String areaName = "指定なし";
        List<AreaPrefecture> areaPrefectures = EventCalenderFilterHolder.instance().getAddressCodeList();
        if (areaPrefectures != null && !areaPrefectures.isEmpty()) {
            areaName = "";
            for (int i = 0; i < areaPrefectures.size(); i++) {
                if (i == 0) {
                    areaName = areaPrefectures.get(i).getName();
                } else {
                    areaName = areaName + "," + areaPrefectures.get(i).getName();
                }
            }
        }
        ((EventCalendarFragment) getParentFragment()).setSelectedArea(areaName);
        // Copies the selection into the calendar's holder before the parent rereads its filter
        // parameters in onDesideFilterParam.
        PlatCalendarHolder.instance().setFilterAddress(EventCalenderFilterHolder.instance().getAddressCodeList());

        if (getParentFragment() instanceof EventCalendarFragment) {
            ((EventCalendarFragment) getParentFragment()).onDesideFilterParam();
        }
        dismiss();
    }

    @Subscribe
    public void onFetchAreaList(AreaListEvent event) {
        // fetchAreaList was given this fragment, so replies that belong to other requesters on the
        // shared Bus are ignored.
        if (!event.isOwnEvent(this)) {
            return;
        }
        if (event.isSuccess()) {
            commonProgressLayer.hide();
            areaList = event.getTarget();
            adapter = new AreaExpandableRecyclerViewAdapter(getActivity(), areaList.getItems());
            recyclerView.setAdapter(adapter);
        } else {
            // On failure, the message's retry action shows the spinner again and repeats the same
            // fetch, whose reply comes back to this method.
            commonProgressLayer.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonProgressLayer.showSpinner();
                    areaListRequester.fetchAreaList(EventCalendarAreaFilterDialogFragment.this);
                }
            });
        }
    }

    @Subscribe
    public void onSelectedPrefecture(EventCalendarOnClickAreaEvent event) {
        // Redraws the whole list so it shows the change in prefecture selection.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.button_cancel)
    public void onClickCancelButton(View v) {
        getAnalyticsSender().sendEvent(getActivity(), R.string.ga_action_event_calendar_filter_click_cancel);

        // Cancel resets the selection to an empty list rather than restoring an earlier one. It
        // then passes that on the same way OK does and shows the no-selection label.
        EventCalenderFilterHolder.instance().setAddressCodeList(new ArrayList<>());
        PlatCalendarHolder.instance().setFilterAddress(EventCalenderFilterHolder.instance().getAddressCodeList());
        if (getParentFragment() instanceof EventCalendarFragment) {
            ((EventCalendarFragment) getParentFragment()).onDesideFilterParam();
        }
        ((EventCalendarFragment) getParentFragment()).setSelectedArea("指定なし");
        dismiss();
    }
}
