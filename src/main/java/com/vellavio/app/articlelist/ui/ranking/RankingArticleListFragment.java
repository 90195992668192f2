/*
 * Shows the article ranking in a RecyclerView. onCreateView inflates the layout, binds the view,
 * injects bus and articleRequester, registers on the bus and requests the ranking under a fixed
 * tag string. The answer arrives as an ArticleListEvent, from which onEvent builds a
 * RankingArticleListAdapter. onDestroyView unregisters from the bus, pairing each view creation
 * with one registration.
 */
package com.vellavio.app.articlelist.ui.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.ArticleList;
import com.vellavio.model.event.ArticleListEvent;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

public class RankingArticleListFragment extends PlatFragment {
    @BindView(R.id.recycler)
    RecyclerView articleListView;

    @Inject
    Bus bus;

    @Inject
    ArticleRequester articleRequester;

    RankingArticleListAdapter adapter;

    public static RankingArticleListFragment newInstance() {
        return new RankingArticleListFragment();
    }

    public RankingArticleListFragment() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater inflaterClone = LayoutInflater.from(getActivity());
        View root = inflaterClone.inflate(R.layout.fragment_ranking_article_list, container, false);
        ButterKnife.bind(this, root);
        ((PlatApplication)getActivity().getApplication()).inject(this);
        // The injection on the line above must come first, because registering and fetching use
        // bus and articleRequester, which stay null until injected.
        BusUtils.registerQuietly(bus, this);
        // onEvent matches this tag string against event.getText() to recognise the response.
        articleRequester.fetchArticleRanking(this, "RankingArticleListFragment.rankingrequest");
        return root;
    }

    @Override
    public void onDestroyView() {
        bus.unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(ArticleListEvent event) {
        // Events for other requesters are ignored, and so are this fragment's events that carry
        // another tag.
        if (!event.isOwnEvent(this)) {
            return;
        }

        if ("RankingArticleListFragment.rankingrequest".equals(event.getText())) {
            ArticleList target = event.getTarget();
            // The adapter is only replaced when the ranking has at least one item; a null or empty
            // result leaves whatever the list already shows.
            if (target != null && target.getItems() != null && target.getItems().isEmpty() == false) {
                target.getItems();
                adapter = new RankingArticleListAdapter(getActivity(), R.layout.list_element_ranking_article, R.layout.content_ranking_webview, target.getItems());
                articleListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Sends an analytics event with a fixed label each time the fragment becomes visible.
            // Any Exception, such as getActivity() returning null before the fragment is attached,
            // is swallowed so the visibility change still goes through.
            try{
                ((PlatApplication) getActivity().getApplication()).getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_home_tab_event, "\u30e9\u30f3\u30ad\u30f3\u30b0");
            } catch (Exception e){}
        }
    }
}
