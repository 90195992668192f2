/*
 * Finds the four views MapActivity marks with BindView in the given root view and assigns them to
 * its fields. It fails if any view is missing or has the wrong type. unbind clears those fields
 * once and rejects a second call.
 */
package com.vellavio.app.map.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or of
    // the wrong type.
    target.map_provider_name = Utils.findRequiredViewAsType(source, R.id.map_provider_name, "field 'map_provider_name'", TextView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'mProgressView'", CommonProgressLayer.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // target is set to null on the first unbind, so any later call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map_provider_name = null;
    target.mProgressView = null;
    target.mPager = null;
    target.mToolbar = null;
  }
}
