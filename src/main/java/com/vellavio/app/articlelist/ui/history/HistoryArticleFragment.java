/*
 * Shows the history tab as a RecyclerView of articles. onCreateView inflates the layout, runs
 * injection, registers on the bus and sets up a vertical linear list. Whenever the tab becomes
 * visible, setUserVisibleHint asks the requester for history sections and sends an analytics
 * event. The reply arrives on the bus as a HomeSectionHistoryEvent, and onFetchHomeSection puts
 * its history items into a new adapter. The bus registration lasts until onDestroy.
 */
package com.vellavio.app.articlelist.ui.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.HomeSection;
import com.vellavio.model.event.HomeSectionHistoryEvent;
import com.vellavio.model.requester.HomeSectionListRequester;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

/**
 * 履歴タブの記事リストfragment
 */

public class HistoryArticleFragment extends PlatFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {


    /**
     * Both fields are filled by inject in onCreateView, so they stay null until the view is
     * created.
     */
    @Inject
    Bus bus;
    @Inject
    HomeSectionListRequester homeSectionListRequester;

    RecyclerView recyclerView;
    private HomeSection homeSection;
    private List<Article> articles;

    public HistoryArticleFragment() {
    }

    public static HistoryArticleFragment newInstance() {
        HistoryArticleFragment fragment = new HistoryArticleFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_history_tab, container, false);
        ButterKnife.bind(this, view);
        ((PlatApplication) getActivity().getApplication()).inject(this);
        BusUtils.registerQuietly(bus, this);

        recyclerView = view.findViewById(R.id.recycler_view);

        // アイテムの変更（増加、減少）の際に recyclerView の大きさが変わらないことが高速化の前提条件
        recyclerView.setHasFixedSize(true);

        // ここを変えることでリストや格子状やスタガードのレイアウトが作れる
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        BusUtils.unregisterQuietly(bus, this);
    }

    @Subscribe
    public void onFetchHomeSection(HomeSectionHistoryEvent event) {
        // Events answering another requester are ignored, so several listeners can share one bus
        // without taking each other's results.
        if (!event.isOwnEvent(this)) {
            event.isSuccess();
            return;
        }
        // A failed load leaves the current adapter and list unchanged.
        if (!event.isSuccess()) {
            return;
        }
        homeSection = event.getTarget();
        // adapterの設定
        HistoryArticleListAdapter adapter = new HistoryArticleListAdapter(getActivity(), getActivity().getLayoutInflater(), homeSection.getHistoryItems());
        // Each successful event replaces the adapter, so the list is rebuilt from the latest
        // history items rather than merged.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the article by the clicked position; a null entry opens nothing.
        final Article article = articles.get(position);
        if (article == null) {
            return;
        }
        startActivity(ArticleActivity.newIntent(getPlatActivity(), article));
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible starts a load; hiding the tab does nothing.
        if (isVisibleToUser){
            // 履歴セクションを取得
            homeSectionListRequester.loadHistorySections(this);
            try {
                ((PlatApplication) getActivity().getApplication()).getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_home_tab_event, "履歴");
            }catch (Exception e){
            }
        }
    }
}
