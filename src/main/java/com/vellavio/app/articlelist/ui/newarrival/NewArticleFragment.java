/*
 * Shows or hides the activity's home_recycler_view as this page's visibility hint changes, and
 * sends a labelled analytics event each time the page becomes visible.
 */
package com.vellavio.app.articlelist.ui.newarrival;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.local.odekakeconcier.R;

/**
 * 新着タブ. Its content is the home feed (carousel, personal grids, new-article ads) that
 * HomeSectionListFragment loads into the list lying over the pager; the list shows while this page
 * is the visible one.
 */
public class NewArticleFragment extends PlatFragment {

    public static NewArticleFragment newInstance() {
        return new NewArticleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty FrameLayout, since this page draws nothing of its own.
        return new FrameLayout(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before attach there is no activity; the first page starts visible with the list shown.
        View feed = getActivity() == null ? null : getActivity().findViewById(R.id.home_recycler_view);
        // Also null when the activity's layout has no home_recycler_view; in that case only the
        // analytics step runs.
        if (feed != null) {
            feed.setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
        if (isVisibleToUser) {
            // Any exception from sending, including a missing activity before attach, is caught
            // and ignored, so the visibility change never fails because of analytics.
            try {
                ((PlatApplication) getActivity().getApplication()).getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_home_tab_event, "新着");
            } catch (Exception e) {
            }
        }
    }
}
