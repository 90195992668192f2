/*
 * Shows an endlessly scrolling list of articles with web panels mixed in. Pages are loaded through
 * ArticleRequester, and the results arrive as ArticleListEvent on the bus. onCreateView injects
 * the fragment, registers it on the bus, hands the shared articles list to the adapter and
 * requests the first page; the scroll listener requests further pages. onEvent appends each
 * successful page to that same list, notifies the adapter and keeps the paging state in
 * readMoreHelper. onDestroy unregisters from the bus.
 */
package com.vellavio.app.articlelist.ui.ForChildren;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.articlelist.ui.ForChildren.listener.InfiniteScrollListener;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.ArticleList;
import com.vellavio.model.event.ArticleListEvent;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.model.requester.helper.ReadMoreHelper;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 子育ておすすめの記事の一覧を、webと共に表示させるクラス
 */
public class ForChildrenArticleListFragment extends PlatFragment {
    // インスタンスを生成する
    public static ForChildrenArticleListFragment newInstance() {
        ForChildrenArticleListFragment f = new ForChildrenArticleListFragment();
        return f;
    }
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    ForChildrenArticleListAdapter adapter;

    @Inject
    ArticleRequester requester;

    @Inject
    Bus bus;

    /**
     * Owned here and passed by reference to the adapter, so the items appended in onEvent are the
     * ones the adapter shows.
     */
    List<Article> articles = new ArrayList<>();

    /**
     * Stays null until the first successful page, so the first request passes null.
     */
    ReadMoreHelper readMoreHelper;
    TextView notFoundLabel;
    CommonProgressLayer progressLayer;
    /**
     * 特にいじっていない
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * ビューを生成し、アダプターを設定して記事の取得を開始する
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_for_children_article_list, container, false);
        ButterKnife.bind(this, v);
        PlatApplication app = (PlatApplication) getActivity().getApplication();
        // Injection must come before the bus registration and the requests below, which read the
        // injected fields.
        app.inject(this);

        // イベントバスに登録
        BusUtils.registerQuietly(bus, this);

        // RecycleViewとAdapterの生成し、Recycleアダプターをセットする
        adapter = new ForChildrenArticleListAdapter( getActivity(), R.layout.list_element_for_children_article, R.layout.content_for_children_webview,
                articles);
        recyclerView.setAdapter(adapter);

        // 読み込み中フッターを取得して非表示にする
        progressLayer = (CommonProgressLayer) v.findViewById(R.id.list_readmore_footer);
        progressLayer.clearBackground();
        progressLayer.hide();

        // RecyclerViewのLayoutManagerを取得する
        final LinearLayoutManager llManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // endless scrolll クラス
        recyclerView.addOnScrollListener(new InfiniteScrollListener(llManager) {

            // イベントのkick
            @Override
            public void onLoadMore() {
                requester.searchRaisingChildrenArticles(ForChildrenArticleListFragment.this, true, readMoreHelper);
            }
        });
        // On a fresh fragment the first page is requested right away, with readMoreHelper still
        // null.
        requester.searchRaisingChildrenArticles(ForChildrenArticleListFragment.this, true, readMoreHelper);
        notFoundLabel = (TextView) v.findViewById(R.id.not_found_label);

        return v;
    }

    /**
     * イベントバスの登録を解除する
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregisterQuietly(bus, this);
    }

    /**
     * 記事一覧の取得結果を受け取ったときの処理
     *
     * @param e event
     */
    @Subscribe
    public void onEvent(ArticleListEvent e) {
        // Loading indicators are hidden for every ArticleListEvent, before the ownership check, so
        // a result meant for another subscriber also hides them.
        getPlatActivity().hideLoading();
        progressLayer.hide();

        // Events for which isOwnEvent is false stop here and change no list state.
        if (!e.isOwnEvent(this)) {
            return;
        }

        // 取得に失敗した場合
        if (!e.isSuccess()) {
            if (readMoreHelper != null) {
                // A failure turns the more flag off; if no helper exists yet, there is nothing to
                // update.
                readMoreHelper.setMoreFlag(false);
            }
            return;
        }

        // 取得に成功した場合の処理
        ArticleList articleList = e.getTarget();
        if (articleList != null && articleList.getItems() != null && !articleList
                .getItems().isEmpty()) {
            notFoundLabel.setVisibility(View.GONE);
            if (articles.isEmpty() || readMoreHelper == null) {
                // The helper is built from the first page's total count and delivery time,
                // starting at 0; later pages keep it and only advance it.
                readMoreHelper = new ReadMoreHelper(articleList.getCount().getTotal(), 0, articleList
                        .getDelivery_time());
            }

            articles.addAll(articleList.getItems());
            adapter.notifyDataSetChanged();
            readMoreHelper.advanceBy15();

            // The more flag is set to the opposite of hasMore: false while more remain, true once
            // none do.
            if (readMoreHelper.hasMore()) {
                readMoreHelper.setMoreFlag(false);
            } else {
                readMoreHelper.setMoreFlag(true);
            }
            return;
        }
        // Reached only for a successful result with no items; items loaded earlier stay in the
        // list.
        notFoundLabel.setVisibility(View.VISIBLE);
    }

    /**
     * 表示されたときにタブ表示のイベントを送信する
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Make sure that we are currently visible
        if (isVisibleToUser) {
            PlatApplication app = null;
            // Any exception, including one from getActivity() returning null while the fragment is
            // detached, skips the analytics event silently.
            try {
                app = ((PlatApplication) getActivity().getApplication());
                app.getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_home_tab_event, "おすすめ");
            } catch (Exception e) {
                return;
            }
        }
    }

}
