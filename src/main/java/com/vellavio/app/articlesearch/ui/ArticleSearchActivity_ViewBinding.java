/*
 * Connects ArticleSearchActivity's annotated fields and click methods to its layout. The
 * constructor finds each required view in source, casts it to the field's type and stores it,
 * failing with the quoted description if a view is missing or of another type. Four views also get
 * debounced click listeners that call the area, area clear, genre clear and search methods. unbind
 * reverses this once: it nulls the activity's fields and removes and drops the listeners.
 */
package com.vellavio.app.articlesearch.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class ArticleSearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ArticleSearchActivity target;

  /**
   * These four views are kept only so unbind can remove their listeners.
   */
  private View searchButtonView;

  private View areaSearchTextView;

  private View areaClearButtonView;

  private View genreClearButtonView;

  public ArticleSearchActivity_ViewBinding(final ArticleSearchActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.areaButton = Utils.findRequiredView(source, R.id.area_button, "field 'areaButton'");
    // This view is both a field and a click target, so it is found once, cast separately and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.search_area_text, "field 'areaSearchText' and method 'onClickAreaButton'");
    target.areaSearchText = Utils.castView(view, R.id.search_area_text, "field 'areaSearchText'", TextView.class);
    areaSearchTextView = view;
    // Debouncing drops a second tap that arrives before the main thread runs again, so a fast
    // double tap opens one area screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAreaButton();
      }
    });
    target.areaButtonImage = Utils.findRequiredViewAsType(source, R.id.areabutton_image, "field 'areaButtonImage'", ImageView.class);
    target.genreSettingButton = Utils.findRequiredViewAsType(source, R.id.genre_setting_button, "field 'genreSettingButton'", LinearLayout.class);
    target.genreSearchText = Utils.findRequiredViewAsType(source, R.id.search_genre_text, "field 'genreSearchText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.genre_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.areabutton_delete_button, "field 'articleClearButton' and method 'onClickAreaClearButton'");
    target.articleClearButton = Utils.castView(view, R.id.areabutton_delete_button, "field 'articleClearButton'", ImageView.class);
    areaClearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAreaClearButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.genre_delete_button, "field 'genreClearButton' and method 'onClickGenreClearButton'");
    target.genreClearButton = Utils.castView(view, R.id.genre_delete_button, "field 'genreClearButton'", ImageView.class);
    genreClearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickGenreClearButton();
      }
    });
    // The search button has no field; it is looked up by an id from the material library's R and
    // wired only to onClickSearchButton.
    view = Utils.findRequiredView(source, com.google.android.material.R.id.search_button, "method 'onClickSearchButton'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSearchButton();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleSearchActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.areaButton = null;
    target.areaSearchText = null;
    target.areaButtonImage = null;
    target.genreSettingButton = null;
    target.genreSearchText = null;
    target.recyclerView = null;
    target.articleClearButton = null;
    target.genreClearButton = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    areaSearchTextView.setOnClickListener(null);
    areaSearchTextView = null;
    areaClearButtonView.setOnClickListener(null);
    areaClearButtonView = null;
    genreClearButtonView.setOnClickListener(null);
    genreClearButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
