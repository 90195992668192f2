/*
 * Connects the fragment's fields and click handlers to views in an inflated layout, and later
 * undoes that. The constructor looks up each required view by id and casts it into the fragment's
 * field. For clickable views it installs a debouncing listener that calls the matching fragment
 * method, and it keeps those views in its own fields. unbind nulls the fragment's view fields and
 * removes every listener; a second call throws IllegalStateException.
 */
package com.vellavio.app.asoview.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.app.asoview.ui.helper.CustomListView;
import com.vellavio.local.odekakeconcier.R;
import com.viewpagerindicator.CirclePageIndicator;

public class AsoviewSearchTopFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private AsoviewSearchTopFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewSelectArea;

  private View viewSelectGenre;

  private View viewSelectDate;

  private View viewSelectPersonNum;

  private View viewSearchButton;

  private View viewClearArea;

  private View viewClearGenre;

  private View viewClearDate;

  private View viewClearPerson;

  private View viewClearWord;

  public AsoviewSearchTopFragment_ViewBinding(final AsoviewSearchTopFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.asoview_top_carousel_view_pager, "field 'mViewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    // One lookup serves both the field and the click method: find the view, cast it for the field,
    // then attach the listener to that same view.
    view = Utils.findRequiredView(source, R.id.asoview_search_area_text, "field 'mAreaView' and method 'selectAsoviewArea'");
    target.mAreaView = Utils.castView(view, R.id.asoview_search_area_text, "field 'mAreaView'", TextView.class);
    viewSelectArea = view;
    // Clicks that arrive before the listener re-enables itself on the next main-thread pass are
    // dropped, so a quick double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAsoviewArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.asoview_search_genre_text, "field 'mGenreView' and method 'selectAsoviewGenre'");
    target.mGenreView = Utils.castView(view, R.id.asoview_search_genre_text, "field 'mGenreView'", TextView.class);
    viewSelectGenre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAsoviewGenre();
      }
    });
    view = Utils.findRequiredView(source, R.id.asoview_search_date_text, "field 'mDateView' and method 'selectAsoviewDate'");
    target.mDateView = Utils.castView(view, R.id.asoview_search_date_text, "field 'mDateView'", TextView.class);
    viewSelectDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAsoviewDate();
      }
    });
    // The free-word box gets a field only; its Done-key handling is set up by the fragment in
    // onCreateView.
    target.mFreewordView = Utils.findRequiredViewAsType(source, R.id.asoview_search_word_text, "field 'mFreewordView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.asoview_search_num_text, "field 'mPersonView' and method 'selectAsoviewPersonNum'");
    target.mPersonView = Utils.castView(view, R.id.asoview_search_num_text, "field 'mPersonView'", TextView.class);
    viewSelectPersonNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAsoviewPersonNum();
      }
    });
    target.mHistoryView = Utils.findRequiredViewAsType(source, R.id.asoview_history_list, "field 'mHistoryView'", CustomListView.class);
    // Bindings that are method-only set no field; the view is kept here just so unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.search_asoview_button, "method 'onClickSearchAsoviewButton'");
    viewSearchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchAsoviewButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.asoview_search_area_clear, "method 'clearArea'");
    viewClearArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.asoview_search_genre_clear, "method 'clearGenre'");
    viewClearGenre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearGenre();
      }
    });
    view = Utils.findRequiredView(source, R.id.asoview_search_date_clear, "method 'clearDate'");
    viewClearDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.asoview_search_num_clear, "method 'clearPerson'");
    viewClearPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPerson();
      }
    });
    view = Utils.findRequiredView(source, R.id.asoview_search_word_clear, "method 'clearWord'");
    viewClearWord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearWord();
      }
    });
  }

  @Override
  public void unbind() {
    AsoviewSearchTopFragment target = this.target;
    // Guards against a second unbind; the target reference is cleared before any other work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields, so they no longer point at the old view tree after unbind.
    target.toolbar = null;
    target.mViewPager = null;
    target.indicator = null;
    target.mAreaView = null;
    target.mGenreView = null;
    target.mDateView = null;
    target.mFreewordView = null;
    target.mPersonView = null;
    target.mHistoryView = null;

    // Removing each listener drops the views' references to the fragment held through the
    // anonymous listener classes.
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;
    viewSelectGenre.setOnClickListener(null);
    viewSelectGenre = null;
    viewSelectDate.setOnClickListener(null);
    viewSelectDate = null;
    viewSelectPersonNum.setOnClickListener(null);
    viewSelectPersonNum = null;
    viewSearchButton.setOnClickListener(null);
    viewSearchButton = null;
    viewClearArea.setOnClickListener(null);
    viewClearArea = null;
    viewClearGenre.setOnClickListener(null);
    viewClearGenre = null;
    viewClearDate.setOnClickListener(null);
    viewClearDate = null;
    viewClearPerson.setOnClickListener(null);
    viewClearPerson = null;
    viewClearWord.setOnClickListener(null);
    viewClearWord = null;
  }
}
