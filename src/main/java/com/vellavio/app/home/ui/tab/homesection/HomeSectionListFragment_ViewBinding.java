/*
 * Connects HomeSectionListFragment to its inflated layout. The constructor looks up five views
 * into the fragment's fields and wires the filter button to onClickFileterButton; unbind undoes
 * both, and only once.
 */
package com.vellavio.app.home.ui.tab.homesection;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;
import com.google.android.material.tabs.TabLayout;

public class HomeSectionListFragment_ViewBinding implements Unbinder {
  private HomeSectionListFragment target;

  private View filterButtonView;

  public HomeSectionListFragment_ViewBinding(final HomeSectionListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has a different type, so a
    // layout change fails at binding time rather than later.
    target.articleTabLayout = Utils.findRequiredViewAsType(source, R.id.article_tab_layout, "field 'articleTabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressLayer = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'progressLayer'", CommonProgressLayer.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.list_readmore_footer, "field 'footer'", CommonProgressLayer.class);
    target.todayTextView = Utils.findRequiredViewAsType(source, R.id.today_text, "field 'todayTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_button, "method 'onClickFileterButton'");
    filterButtonView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // doesn't open the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFileterButton();
      }
    });
  }

  @Override
  public void unbind() {
    HomeSectionListFragment target = this.target;
    // A second call to unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleTabLayout = null;
    target.recyclerView = null;
    target.progressLayer = null;
    target.footer = null;
    target.todayTextView = null;

    // The button holds the listener, and the listener holds the fragment, so the listener is
    // removed as well.
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
  }
}
