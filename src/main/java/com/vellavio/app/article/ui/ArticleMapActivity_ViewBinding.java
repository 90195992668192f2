/*
 * Binds an ArticleMapActivity to its inflated layout. The constructor looks up each required view
 * into the activity's fields and attaches debounced click handlers to the focus-current and
 * parking-search buttons, which forward clicks to the activity's methods. The two clickable views
 * are kept so that unbind can detach their listeners, and unbind clears every bound field. unbind
 * may run only once per binding; a second call throws.
 */
package com.vellavio.app.article.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.map.ui.component.MapFocusButton;
import com.vellavio.local.odekakeconcier.R;

public class ArticleMapActivity_ViewBinding implements Unbinder {
  private ArticleMapActivity target;

  private View mapFocusView;

  private View parkingButtonView;

  public ArticleMapActivity_ViewBinding(ArticleMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.layer_error, "field 'mProgressView'", CommonProgressLayer.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mapZoomIn = Utils.findRequiredViewAsType(source, R.id.map_zoom_in, "field 'mapZoomIn'", ImageView.class);
    target.mapZoomOut = Utils.findRequiredViewAsType(source, R.id.map_zoom_out, "field 'mapZoomOut'", ImageView.class);
    // Looked up as a plain View first because the same view backs both a field and a click
    // handler; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.map_focus_current, "field 'mapFocusCurrent' and method 'onClickMapFocusCurrent'");
    target.mapFocusCurrent = Utils.castView(view, R.id.map_focus_current, "field 'mapFocusCurrent'", MapFocusButton.class);
    mapFocusView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // triggers only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMapFocusCurrent(clicked);
      }
    });
    target.mapProviderName = Utils.findRequiredViewAsType(source, R.id.map_provider_name, "field 'mapProviderName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mAroundSpotNoText = Utils.findRequiredViewAsType(source, R.id.around_spot_no_text, "field 'mAroundSpotNoText'", TextView.class);
    target.progressLayer = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'progressLayer'", CommonProgressLayer.class);
    view = Utils.findRequiredView(source, R.id.parking_search_button, "field 'mParkingButton' and method 'onClickParkingSearchButton'");
    target.mParkingButton = Utils.castView(view, R.id.parking_search_button, "field 'mParkingButton'", ImageView.class);
    parkingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickParkingSearchButton(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local so the fields can still be cleared after this.target is set to
    // null.
    ArticleMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressView = null;
    target.mPager = null;
    target.mapZoomIn = null;
    target.mapZoomOut = null;
    target.mapFocusCurrent = null;
    target.mapProviderName = null;
    target.mToolbar = null;
    target.mAroundSpotNoText = null;
    target.progressLayer = null;
    target.mParkingButton = null;

    // Detaching the listeners stops the views from holding references to the activity.
    mapFocusView.setOnClickListener(null);
    mapFocusView = null;
    parkingButtonView.setOnClickListener(null);
    parkingButtonView = null;
  }
}
