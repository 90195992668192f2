/*
 * Looks up the image, spot-name and spot-area views of a result row by id and stores them in the
 * matching AsoviewSearchViewHolder fields; unbind() clears all three and the target reference.
 */
package com.vellavio.app.asoview.ui.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AsoviewSearchAdapter$AsoviewSearchViewHolder_ViewBinding implements Unbinder {
  private AsoviewSearchAdapter.AsoviewSearchViewHolder target;

  public AsoviewSearchAdapter$AsoviewSearchViewHolder_ViewBinding(AsoviewSearchAdapter.AsoviewSearchViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs its id to exist in the row with the stated view type; the quoted text
    // names the field in the error raised otherwise.
    target.mMainImage = Utils.findRequiredViewAsType(source, R.id.asoview_result_mainimage, "field 'mMainImage'", ImageView.class);
    target.mAsoviewSpotName = Utils.findRequiredViewAsType(source, R.id.asoview_spot_name, "field 'mAsoviewSpotName'", TextView.class);
    target.mAsoviewSpotArea = Utils.findRequiredViewAsType(source, R.id.asoview_spot_area, "field 'mAsoviewSpotArea'", TextView.class);
  }

  @Override
  public void unbind() {
    AsoviewSearchAdapter.AsoviewSearchViewHolder target = this.target;
    // A second unbind() finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainImage = null;
    target.mAsoviewSpotName = null;
    target.mAsoviewSpotArea = null;
  }
}
