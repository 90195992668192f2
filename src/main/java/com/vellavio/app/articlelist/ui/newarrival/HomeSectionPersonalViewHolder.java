/*
 * Shows personal articles in a GridView inside a LinearLayout whose height is set by hand from the
 * article count. The holder binds its views and stores the header flag, then builds an inner
 * adapter only when the list is non-empty. That adapter sizes the parent layout in its
 * constructor, inflates cells, keeps a grid-item view holder as each cell's tag, and opens
 * ArticleActivity when a cell is tapped.
 */
package com.vellavio.app.articlelist.ui.newarrival;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.home.ui.tab.homesection.sections.HomeSectionPersonalGridItemViewHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;

import java.util.List;

/**
 * パーソナル記事のグリッド表示セクション
 */
public class HomeSectionPersonalViewHolder extends AbstractHomeSectionViewHolder {

  @BindView(R.id.home_persona_grid)
  GridView gridView;
  @BindView(R.id.home_personal_parent)
  LinearLayout linearLayout;
  Boolean showHeader;

  Context context;
  public HomeSectionPersonalViewHolder(Context applicationContext, View itemView, List<Article> personalArticles, Boolean showHeader) {
    super(applicationContext,itemView);
    ButterKnife.bind(this,itemView);

    // This must be set before the adapter below is built, because that adapter's height
    // calculation unboxes it.
    this.showHeader = showHeader;
    if (personalArticles != null && !personalArticles.isEmpty()){
      HomeSectionPersonalViewGridAdapter adapter = new HomeSectionPersonalViewGridAdapter(applicationContext, R.layout.personal_grid_item, personalArticles);
      gridView.setAdapter(adapter);
    }
    // Only getView and its click handler read this, and they run after the constructor, so setting
    // it last is enough.
    this.context = applicationContext;
  }
  class HomeSectionPersonalViewGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int layoutResId;
    List<Article> articles;

    public HomeSectionPersonalViewGridAdapter(Context applicationContext, int personal_grid_item, List<Article> articles) {
      inflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      layoutResId = personal_grid_item;
      this.articles = articles;

      // calculate list view height and set.
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
      // This reads the bound linearLayout, so the adapter can only be built after
      // ButterKnife.bind.
      layoutParams.height = calculateListHeight(applicationContext);

    }

    private int calculateListHeight(final Context context) {
      if (articles == null) return 0;
      int headerHeight = showHeader ? context.getResources().getDimensionPixelSize(R.dimen.home_ranking_section_header_height):0;
      // Assumes two columns: each row is the cell height plus 4 px, the row count is (n + 1) / 2
      // rounded down, and 4 px is added. With 5 articles and a 100 px cell that is 104 * 3 + 4 =
      // 316, plus the header height if shown.
      return headerHeight + (int) ((4.0f + context.getResources().getDimension(R.dimen.home_personal_cell_height)) * ((articles.size() + 1) / 2) + 4);
    }

    @Override
    public int getCount() {
      synchronized (articles) {
        return null == articles ? 0 : articles.size();
      }
    }

    @Override
    public Object getItem(int i) {
      // getView reads articles by position itself, so no item object or stable id is provided.
      return null;
    }

    @Override
    public long getItemId(int i) {
      return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
      // A new cell gets a fresh item holder in its tag; a recycled cell keeps its tagged holder
      // and only swaps the article.
      if (view == null) {
        view = inflater.inflate(layoutResId, viewGroup, false);
        view.setTag(new HomeSectionPersonalGridItemViewHolder(context, view, this.articles.get(position)));
      } else {
        ((HomeSectionPersonalGridItemViewHolder) view.getTag()).updateArticle(this.articles.get(position));
      }
      // Set again on every bind, so a reused cell opens its current article.
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Context appContext = context;
            // A null entry in the list makes the tap do nothing.
            if (HomeSectionPersonalViewGridAdapter.this.articles.get(position) != null) {
                appContext.startActivity(ArticleActivity.newIntentWithArticle(appContext,
                        appContext.getString(R.string.ga_display_home_new), HomeSectionPersonalViewGridAdapter.this.articles.get(position)));
            }
        }
      });
      return view;
    }
  }
}
