/*
 * Shows paged article search results for the conditions held in the ArticleSearchCondition
 * singleton. loadArticles sends each page request through ArticleRequester. onEvent receives the
 * reply on the Otto bus, appends the items and updates the paging state. ReadMoreHelper's more
 * flag gates loadArticles: while it is set, no request is sent, and once it is cleared, scrolling
 * to the end or the retry button asks for the next page.
 */
package com.vellavio.app.articlesearch.ui;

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
import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.articlesearch.ui.helper.ArticleResultListAdapter;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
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
import java.util.Set;

import javax.inject.Inject;

public class ArticleSearchResultActivity extends PlatActivity implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener,
        Toolbar.OnMenuItemClickListener {

  /**
   * This is the adapter's backing list. Each page is appended here, so an empty list means the
   * first page has not arrived yet.
   */
  List<Article> articles = new ArrayList<Article>();
  /**
   * This stays null until the first successful page, and while it is null, onScroll does nothing
   * and loadArticles sends without any gating.
   */
  ReadMoreHelper readMoreHelper;
  ArticleResultListAdapter adapter;

  @BindView(R.id.tool_bar)
  Toolbar toolbar;
  @BindView(R.id.article_result)
  ListView articleListView;
  @BindView(R.id.not_found_label)
  TextView notFoundLabel;
  @BindView(R.id.list_readmore_footer)
  CommonProgressLayer footer;
  @BindView(R.id.common_progress_view)
  CommonProgressLayer progressView;

  @Inject
  Bus bus5;
  @Inject
  ArticleRequester articleRequester;

  public static Intent createIntent(Context context) {
    return new Intent(context, ArticleSearchResultActivity.class);
  }

  @Override
  protected void onCreate(Bundle oldInstance) {
    super.onCreate(oldInstance);
    setContentView(R.layout.activity_article_search_result);
    ((PlatApplication) getApplication()).inject(this);
    // Injection on the previous line must come first so bus5 is set before registration.
    BusUtils.registerQuietly(bus5, this);
    ButterKnife.bind(this);

    toolbar.setNavigationIcon(R.drawable.arrow_back);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    toolbar.inflateMenu(R.menu.back_to_home);
    toolbar.setOnMenuItemClickListener(this);
    updateTitle();

    adapter = new ArticleResultListAdapter(this, 0, articles);
    articleListView.setAdapter(adapter);
    articleListView.setOnItemClickListener(this);
    articleListView.setOnScrollListener(this);

    loadArticles();
  }

  ///////////////////////////////////////////////////////////////////////////
  //  Events
  ///////////////////////////////////////////////////////////////////////////

  @Subscribe
  public void onEvent(ArticleListEvent event) {
    // The bus is shared, so replies to other subscribers' requests are ignored.
    if (!event.isOwnEvent(this)) {
      return;
    }

    footer.hide();
    // On failure the retry message replaces the spinner. Clearing the flag lets the retry, or a
    // later scroll, request the page again.
    if (!event.isSuccess()) {
      progressView.show();
      progressView.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          progressView.hide();
          loadArticles();
        }
      });
      if (readMoreHelper != null) {
        readMoreHelper.setMoreFlag(false);
      }
      return;
    }

    //results
    ArticleList list = event.getTarget();

    if (list == null || list.getItems() == null || list.getItems().isEmpty()) {
      notFoundLabel.setVisibility(View.VISIBLE);
      articleListView.setVisibility(View.GONE);
    } else {
      notFoundLabel.setVisibility(View.GONE);
      articleListView.setVisibility(View.VISIBLE);

      if (articles.isEmpty() || readMoreHelper == null) {
        // Paging state is seeded from the first page's total count and delivery time, with the
        // offset starting at 0.
        readMoreHelper = new ReadMoreHelper(list.getCount().getTotal(), 0, list.getDelivery_time());
      }

      if (articles.isEmpty()) {
        adapter.clear();
      }
      articles.addAll(list.getItems());
      adapter.notifyDataSetChanged();
      articleListView.invalidateViews();

      // After advancing, the flag is cleared when more pages remain so scrolling can load again.
      // Otherwise the flag is set, which stops further requests.
      readMoreHelper.advanceBy15();
      if (readMoreHelper.hasMore()) {
        readMoreHelper.setMoreFlag(false);
      } else {
        readMoreHelper.setMoreFlag(true);
      }
      progressView.hide();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    Article article = articles.get(i);
    if (article == null) {
      return;
    }

    Intent intent = ArticleActivity.newIntentWithArticle(
        this,
        getString(R.string.ga_display_article_search_result),
        article);
    startActivity(intent);
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    // The result intent carries backToTop true for the caller to read. Returning false leaves the
    // click reported as unhandled.
    if (R.id.action_back_to_home == menuItem.getItemId()) {
      Intent i = new Intent();
      i.putExtra("backToTop", true);
      setResult(RESULT_OK, i);
      finish();
    }
    return false;
  }

  @Override
  public void onScrollStateChanged(AbsListView absListView, int i) {

  }

  @Override
  public void onScroll(AbsListView absListView, int first, int visible, int total) {
    if (readMoreHelper == null) {
      return;
    }

    // Loads when first + visible reaches at least total - 1, for example 10 + 4 with 15 rows.
    if (first + visible < total - 1) {
      return;
    }

    // A set flag means either a request is in flight or no pages remain.
    if (readMoreHelper.isMoreFlag()) {
      return;
    }

    loadArticles();
  }

  public void updateTitle() {

    ArticleSearchCondition searchCondition = ArticleSearchCondition.getInstance();

    // The title starts with the area name, or a fixed nationwide label when the name is empty,
    // followed by the genre names and then the search word. For example, area A with genres G1, G2
    // and word W gives "A, G1, G2, W".
    String tempTitle = ArticleSearchCondition.getInstance().areaName.isEmpty() ?
            "" + "全国" :
            "" + searchCondition.areaName;

    Set<String> genreIds = searchCondition.genreIds;
    if (genreIds != null) {
      for (String genreId : genreIds) {
        if (!tempTitle.isEmpty())
          tempTitle = tempTitle + ", ";

        tempTitle = tempTitle + searchCondition.genreNames.get(genreId);
      }
    }

    if (searchCondition.searchWord != null && !"".equals(searchCondition.searchWord)) {
      tempTitle = tempTitle + ", " + searchCondition.searchWord;
    }

    // A null genre set appends a fixed all-genres label instead.
    if (searchCondition.genreIds == null) {
      tempTitle = tempTitle + ", すべてのジャンル";
    }

    toolbar.setTitle(tempTitle);
  }

  ///////////////////////////////////////////////////////////////////////////
  //  Private
  ///////////////////////////////////////////////////////////////////////////

  private void loadArticles() {
    // Checking and then setting the flag keeps only one gated request in flight.
    if (readMoreHelper != null) {
      if (readMoreHelper.isMoreFlag())
        return;

      readMoreHelper.setMoreFlag(true);
    }

    footer.showSpinner();

    // これが空ってことはなくない？
    ArticleSearchCondition condition = ArticleSearchCondition.getInstance();
    if (condition == null) {
      return;
    }

    String genres = "";
    // Genre ids are joined with dots, so {"12","34"} becomes "12.34", in the set's iteration
    // order.
    if (condition.genreIds != null) {
      for (String id : condition.genreIds) {
        if (!genres.isEmpty()) {
          genres = genres + ".";
        }
        genres = genres + id;
      }
    }

    String words = "";
    if (!condition.searchWord.isEmpty()) {
      words = condition.searchWord;
    }

    // readMoreHelper is null on the first call. The reply arrives later through onEvent.
    articleRequester.searchArticles(condition.areaCode, genres, words, this, true, readMoreHelper);
  }

}
