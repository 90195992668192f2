/*
 * Points the activity's toolbar and list fields at views in its inflated layout, and clears them
 * again. The constructor throws if either required id is missing or has the wrong type.
 */
package com.vellavio.app.asoview.ui;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AsoviewSmallGenreConditionSettiogActivity_ViewBinding implements Unbinder {
  private AsoviewSmallGenreConditionSettiogActivity target;

  public AsoviewSmallGenreConditionSettiogActivity_ViewBinding(AsoviewSmallGenreConditionSettiogActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.genreListView = Utils.findRequiredViewAsType(source, R.id.asoview_small_genre_list, "field 'genreListView'", ListView.class);
  }

  @Override
  public void unbind() {
    AsoviewSmallGenreConditionSettiogActivity target = this.target;
    // unbind works only once, because the target is nulled first and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.genreListView = null;
  }
}
