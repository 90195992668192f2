/*
 * Generated Butter Knife binder for the search-result screen. The constructor finds ten views in
 * the given root by id (the toolbar, the result list, the not-found label, two progress layers and
 * five criteria labels) and assigns them straight onto the activity's package-visible fields.
 * unbind() sets them all back to null once. No click listeners are wired here, because the
 * activity attaches its own toolbar and list listeners in onCreate.
 */
package com.vellavio.app.asoview.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;

public class AsoviewSearchResultActivity_ViewBinding implements Unbinder {
  private AsoviewSearchResultActivity target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so a layout without one
   * of these views fails here rather than later with a NullPointerException.
   */
  public AsoviewSearchResultActivity_ViewBinding(AsoviewSearchResultActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.asoviewResultView = Utils.findRequiredViewAsType(source, R.id.asoview_result, "field 'asoviewResultView'", ListView.class);
    target.notFoundView = Utils.findRequiredViewAsType(source, R.id.not_found_label, "field 'notFoundView'", TextView.class);
    // Two CommonProgressLayer views are bound: the list footer used for extra pages and the
    // full-screen progress view bound last.
    target.progressLayer = Utils.findRequiredViewAsType(source, R.id.list_readmore_footer, "field 'progressLayer'", CommonProgressLayer.class);
    target.mAreaView = Utils.findRequiredViewAsType(source, R.id.asoview_search_condition_area, "field 'mAreaView'", TextView.class);
    target.mGenreView = Utils.findRequiredViewAsType(source, R.id.asoview_search_condition_genre, "field 'mGenreView'", TextView.class);
    target.mWordView = Utils.findRequiredViewAsType(source, R.id.asoview_search_condition_word, "field 'mWordView'", TextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.asoview_search_condition_day, "field 'mDateView'", TextView.class);
    target.mPersonView = Utils.findRequiredViewAsType(source, R.id.asoview_search_condition_num, "field 'mPersonView'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'progressView'", CommonProgressLayer.class);
  }

  @Override
  public void unbind() {
    AsoviewSearchResultActivity target = this.target;
    // A null target means the bindings were already cleared. A second unbind() throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.asoviewResultView = null;
    target.notFoundView = null;
    target.progressLayer = null;
    target.mAreaView = null;
    target.mGenreView = null;
    target.mWordView = null;
    target.mDateView = null;
    target.mPersonView = null;
    // Only fields are cleared. Listeners the activity set on these views are left in place.
    target.progressView = null;
  }
}
