package com.vellavio.app.articlelist.ui.newarrival;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.app.home.ui.tab.homesection.HomeSectionListFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.event.HomeSectionListEvent;
import com.vellavio.model.requester.HomeSectionListRequester;
import com.vellavio.model.requester.helper.ReadMoreHelper;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * 新着タブ. Loads the home feed once its view is created and shows it through
 * HomeSectionListRecyclerAdapter (carousel, personal grids and ads).
 */
public class NewArticleFragment extends PlatFragment {

    @Inject
    Bus bus;
    @Inject
    HomeSectionListRequester requester;

    RecyclerView recyclerView;
    CommonProgressLayer progressLayer;
    /**
     * pageSize + 1 items, the count HomeSectionListRecyclerAdapter cuts its first grid to.
     */
    ReadMoreHelper readMoreHelper = new ReadMoreHelper(HomeSectionListFragment.pageSize + 1, 0, "");

    public static NewArticleFragment newInstance() {
        return new NewArticleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_article, container, false);
        // Injection comes before registerQuietly, which uses the injected bus.
        ((PlatApplication) getActivity().getApplication()).inject2(this);
        BusUtils.registerQuietly(bus, this);

        recyclerView = view.findViewById(R.id.home_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressLayer = view.findViewById(R.id.common_progress_view);

        progressLayer.showSpinner();
        requester.loadMoreSections(this, readMoreHelper);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregisterQuietly(bus, this);
    }

    @Subscribe
    public void onFetchHomeSection(HomeSectionListEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }
        if (!event.isSuccess()) {
            progressLayer.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressLayer.showSpinner();
                    requester.loadMoreSections(NewArticleFragment.this, readMoreHelper);
                }
            });
            return;
        }
        progressLayer.hide();
        // Nested in the home pager, so the carousel's pages go to the child fragment manager.
        recyclerView.setAdapter(new HomeSectionListRecyclerAdapter(getChildFragmentManager(), getContext(), event.getTarget(), readMoreHelper));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // getActivity() is null before attach; the analytics event is then skipped.
            try {
                ((PlatApplication) getActivity().getApplication()).getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_home_tab_event, "新着");
            } catch (Exception e) {
            }
        }
    }
}
