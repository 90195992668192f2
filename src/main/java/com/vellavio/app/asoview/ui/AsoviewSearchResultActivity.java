/*
 * Shows paged activity-search results for the criteria held in AsoviewSearchCondition. onCreate
 * injects dependencies, registers on the Otto bus, binds views, prints the criteria and requests
 * the first page through AsoviewSearchRequester. Results come back as AsoviewSpotSearchEvent on
 * the bus. onEvent appends each page to the shared results list and updates readMoreHelper, which
 * tracks paging. Scrolling near the end calls loadPage again, and readMoreHelper's more-flag
 * blocks duplicate requests while one is pending or when no pages remain.
 */
package com.vellavio.app.asoview.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.asoview.ui.helper.AsoviewSearchAdapter;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.asoview.AsoviewSpot;
import com.vellavio.model.entity.asoview.Base;
import com.vellavio.model.event.AsoviewSpotSearchEvent;
import com.vellavio.model.requester.AsoviewSearchRequester;
import com.vellavio.model.requester.helper.AsoviewReadMoreHelper;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AsoviewSearchResultActivity extends PlatActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, Toolbar.OnMenuItemClickListener {
    public static Intent createIntent(Context packageContext) {
        return new Intent(packageContext, AsoviewSearchResultActivity.class);
    }

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.asoview_result)
    ListView asoviewResultView;
    @BindView(R.id.not_found_label)
    TextView notFoundView;
    @BindView(R.id.list_readmore_footer)
    CommonProgressLayer progressLayer;
    @BindView(R.id.asoview_search_condition_area)
    TextView mAreaView;
    @BindView(R.id.asoview_search_condition_genre)
    TextView mGenreView;
    @BindView(R.id.asoview_search_condition_word)
    TextView mWordView;
    @BindView(R.id.asoview_search_condition_day)
    TextView mDateView;
    @BindView(R.id.asoview_search_condition_num)
    TextView mPersonView;
    @BindView(R.id.common_progress_view)
    CommonProgressLayer progressView;

    @Inject
    Bus bus;

    @Inject
    AsoviewSearchRequester searchRequester;

    AsoviewSearchAdapter adapter;
    /**
     * The adapter is built over this same list, so adding to it and calling notifyDataSetChanged
     * is enough to show new rows.
     */
    List<Base> results = new ArrayList<>();

    /**
     * Stays null until the first successful response that carries a bases list. Null tells
     * loadPage and onScroll that no page has arrived yet.
     */
    AsoviewReadMoreHelper readMoreHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_asoview_search_result);

        ((PlatApplication) getApplication()).inject(this);

        // Registration must follow injection, because bus is null until inject(this) has run.
        BusUtils.registerQuietly(bus, this);

        // Views are bound before any of them is touched below.
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.back_to_home);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setTitle(R.string.title_reserve_content);

        adapter = new AsoviewSearchAdapter(this, 0, this.results);
        asoviewResultView.setAdapter(adapter);
        asoviewResultView.setOnItemClickListener(this);
        asoviewResultView.setOnScrollListener(this);

        showSearchConditions();

        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregisterQuietly(bus, this);
    }

    /**
     * On the first load it shows the full-screen progress view. Later loads set the more-flag to
     * true before requesting, so a second scroll event returns early until onEvent clears the
     * flag.
     */
    private void loadPage() {
        if (readMoreHelper != null) {
            if (readMoreHelper.isMoreFlag()) {
                return;
            }
            readMoreHelper.setMoreFlag(true);
        } else {
            progressView.show();
        }
        searchRequester.searchSpots(this, true, readMoreHelper);
    }


    private void showSearchConditions() {
        AsoviewSearchCondition condition = AsoviewSearchCondition.getInstance();
        // Criteria left empty keep whatever text the layout gives these views.
        if (!"".equals(condition.getArea())) {
            mAreaView.setText(condition.getArea());
        }
        if (!"".equals(condition.getGenre())) {
            mGenreView.setText(condition.getGenre());
        }
        if (!"".equals(condition.getDate())) {
            mDateView.setText(condition.getDate());
        }
        if (!"".equals(condition.getWord())) {
            mWordView.setText(condition.getWord());
        }
        // Despite its name, age holds the total number of people. For example, 2 adults and 1
        // child display as "3人".
        int age = condition.getAdultNum() + condition.getChildNum();
        mPersonView.setText(String.valueOf(age)+"人");
    }

    @Subscribe
    public void onEvent(AsoviewSpotSearchEvent event) {
        // Every subscriber to this event type receives it, so events from requests this activity
        // did not start are ignored.
        if (!event.isOwnEvent(this)) {
            return;
        }

        progressView.hide();
        progressLayer.hide();

        if (!event.isSuccess()) {
            // A failed extra page clears the flag so the next scroll can try again. A failed first
            // page instead shows a retry message that calls loadPage.
            if (event.getReadMore()) {
                readMoreHelper.setMoreFlag(false);
                showToast(R.string.string_user_operation_request_error);
            } else {
                progressView.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPage();
                    }
                });
            }
            return;
        }

        AsoviewSpot result = event.getTarget();
        if (result == null || result.getBases() == null || result.getBases().isEmpty()) {
            notFoundView.setVisibility(View.VISIBLE);
            asoviewResultView.setVisibility(View.GONE);
            // An empty but non-null list still falls through, so readMoreHelper gets created and
            // the paging flag is set. Only a missing response or a missing list stops here.
            if (result == null || result.getBases() == null) {
                return;
            }
        } else {
            notFoundView.setVisibility(View.GONE);
            asoviewResultView.setVisibility(View.VISIBLE);
        }

        // The total reported by the first page sets the paging limit for the helper.
        if (results.isEmpty() || readMoreHelper == null) {
            readMoreHelper = new AsoviewReadMoreHelper(result.getCount().getTotal(), 0, "");
        }

        if (results.isEmpty()){
            adapter.clear();
        }
        results.addAll(result.getBases());
        adapter.notifyDataSetChanged();
        asoviewResultView.invalidateViews();

        // The helper is moved past the page just appended. If no pages remain, the flag stays
        // true, which stops onScroll from loading again.
        readMoreHelper.advanceBy20();
        if (readMoreHelper.hasMore()) {
            readMoreHelper.setMoreFlag(false);
        } else {
            readMoreHelper.setMoreFlag(true);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(AsoviewActivity.createIntent(this, results.get(position), getString(R.string.ga_display_activity_search_result)));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (readMoreHelper == null) {
            return;
        }
        // Load the next page once the list has been scrolled to its end
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            // True means either a request is already pending or there are no more pages.
            if (readMoreHelper.isMoreFlag()) {
                return;
            } else {
                loadPage();
                // The footer spinner appears only for extra pages. onEvent hides it when a
                // response arrives.
                progressLayer.showSpinner();
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_back_to_home) {
            getAnalyticsSender().sendEvent(this, R.string.ga_action_menu_icon_home);
            startActivity(RootTabLayoutActivity.createIntent(this));
        }
        // Returning false reports the click as not consumed, including after the home navigation
        // starts.
        return false;
    }
}
