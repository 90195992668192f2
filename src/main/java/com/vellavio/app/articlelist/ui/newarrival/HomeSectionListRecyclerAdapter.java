/*
 * Recycler adapter for the home section list. It maps each row position straight to a view type
 * and picks the holder in onCreateViewHolder: row 0 is the carousel, row 1 the first page of
 * personal articles, row 2 an ad, row 3 the personal grid with a header, and later rows alternate
 * personal grids and ads. Content is handed to holders only when they are created, since
 * onBindViewHolder is empty. The personalSplitPending flag and the adCount counter carry state
 * between creations, so the result depends on the order in which rows are created.
 */
package com.vellavio.app.articlelist.ui.newarrival;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.app.home.ui.tab.homesection.HomeSectionListFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.HomeSection;
import com.vellavio.model.requester.helper.ReadMoreHelper;
import com.vellavio.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeSectionListRecyclerAdapter extends RecyclerView.Adapter<AbstractHomeSectionViewHolder> {

  private LayoutInflater inflater;
  private Context context;
  private FragmentManager fragmentManager;
  private ReadMoreHelper readMoreHelper;

  private HomeSection section;

  private int adCount = 0;
  private boolean personalSplitPending = false;

  public HomeSectionListRecyclerAdapter(FragmentManager fragmentManager, Context context, HomeSection section, ReadMoreHelper readMoreHelper) {
    this.fragmentManager = fragmentManager;
    this.inflater = LayoutInflater.from(context);
    this.section = section;
    this.context = context;
    this.readMoreHelper = readMoreHelper;
  }

  @Override
  public void onBindViewHolder(AbstractHomeSectionViewHolder holder, int position) {

  }



  @Override
  public AbstractHomeSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Because getItemViewType returns the position, viewType equals the row index.
    switch (viewType) {
      case 0:
        return new HomeSectionCarouselViewHolder(fragmentManager, context,
            inflater.inflate(R.layout.home_section_carousel, parent, false), section.getCarouselItems());
      case 1:
        List<Article> personalArticles;
        if (section.getPersonalItems() != null) {
          personalArticles = new ArrayList<>(section.getPersonalItems());

          // More than pageSize items keeps pageSize + 1 of them; with a pageSize of 10 and 25
          // items, indexes 0 to 10 are kept.
          if (section.getPersonalItems().size() > HomeSectionListFragment.pageSize) {
            personalArticles = personalArticles.subList(0, HomeSectionListFragment.pageSize + 1);
          }
          return new HomeSectionPersonalViewHolder(context, inflater.inflate(R.layout.home_section_personal, parent, false), personalArticles, false);
        }
        // A null personal list falls out of the switch to the ad holder at the end, as row 2 does.
        break;
      case 2:
        // 広告を表示する
        break;
      case 3:
        List<Article> personalArticles2 = section.getPersonalItems() != null ? new ArrayList<>(section.getPersonalItems()) : new ArrayList<Article>();
        // The tail from offset - 1 is shown only when more articles are loaded than getTotal()
        // reports, and the flag makes the next later row an ad; otherwise the grid is empty. For
        // example, offset 11 and 30 items show indexes 10 to 29.
        if (personalArticles2.size() > readMoreHelper.getTotal()) {
          personalSplitPending = true;
          personalArticles2 = personalArticles2.subList(readMoreHelper.getOffset() - 1, section.getPersonalItems().size());
          return new HomeSectionPersonalViewHolder(context, inflater.inflate(R.layout.home_section_personal, parent, false), personalArticles2, true);
        }else
          return new HomeSectionPersonalViewHolder(context, inflater.inflate(R.layout.home_section_personal, parent, false), null, true);

        default:
          //一つのHomeSectionPersonalViewHolderと1個の広告だけをわかれていくために
          if(personalSplitPending){
            // adCount also counts ads made by rows 1 and 2, so this branch stops adding ads once
            // the total reaches 5.
            if (adCount < 5){
              ++adCount;
              personalSplitPending = false;
              return new HomeSectionAdvertiseViewHolder(context, inflater.inflate(R.layout.home_section_ad_webview, parent, false), adCount);
            }
          }
          List<Article> personalArticles3 = section.getPersonalItems() != null ? new ArrayList<>(section.getPersonalItems()) : new ArrayList<Article>();
          // This uses >= where row 3 uses >, so a list exactly getTotal() long still gets a grid
          // here.
          if (personalArticles3.size() >= readMoreHelper.getTotal()) {
            personalSplitPending = true;
            personalArticles3 = personalArticles3.subList(readMoreHelper.getOffset() - 1, section.getPersonalItems().size());
            return new HomeSectionPersonalViewHolder(context, inflater.inflate(R.layout.home_section_personal, parent, false), personalArticles3, false);
          }else {
            return new HomeSectionPersonalViewHolder(context, inflater.inflate(R.layout.home_section_personal, parent, false), null, false);
          }
    }
    // Reached by row 2 and by row 1 when there are no personal items.
    ++adCount;
    return new HomeSectionAdvertiseViewHolder(context, inflater.inflate(R.layout.home_section_ad_webview, parent, false), adCount);
  }

  @Override
  public int getItemCount() {
    int count = 4;
    if(readMoreHelper.getOffset() != 0){
      // Adds one row per started ten of offset, using integer division; offset 25 gives (25 + 10)
      // / 10 = 3, for 7 rows.
      count += (readMoreHelper.getOffset() + 10) / 10;
    }
    Logger.verbose(this,"personal/count:" + String.valueOf(count));
    return count;
  }

  @Override
  public int getItemViewType(int position) {
    // Every position has its own view type, so a recycled holder is only reused for the same
    // position.
    return position;
  }

  public void setReadMoreHelper(ReadMoreHelper readMoreHelper){
    this.readMoreHelper = readMoreHelper;
  }
}
