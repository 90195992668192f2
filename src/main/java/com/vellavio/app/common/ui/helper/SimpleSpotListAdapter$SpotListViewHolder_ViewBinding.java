/*
 * Fills the view holder's six view fields from a row view and clears them again, following Butter
 * Knife's Unbinder contract. The constructor looks up each id in the source view and casts the
 * result to the field's type. unbind drops the holder reference and nulls every field, so a second
 * call throws.
 */
package com.vellavio.app.common.ui.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class SimpleSpotListAdapter$SpotListViewHolder_ViewBinding implements Unbinder {
  private SimpleSpotListAdapter.SpotListViewHolder target;

  public SimpleSpotListAdapter$SpotListViewHolder_ViewBinding(SimpleSpotListAdapter.SpotListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent from source or the view
    // has another type, so a row layout missing any of these ids cannot be bound.
    target.spotName = Utils.findRequiredViewAsType(source, R.id.text_spot_name, "field 'spotName'", TextView.class);
    target.spotCategory = Utils.findRequiredViewAsType(source, R.id.text_spot_category, "field 'spotCategory'", TextView.class);
    target.spotAdress = Utils.findRequiredViewAsType(source, R.id.text_spot_address, "field 'spotAdress'", TextView.class);
    target.ticketImage = Utils.findRequiredViewAsType(source, R.id.image_ticket, "field 'ticketImage'", ImageView.class);
    target.spotImage = Utils.findRequiredViewAsType(source, R.id.image_spot, "field 'spotImage'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container_tap, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SimpleSpotListAdapter.SpotListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above trips on any later unbind call.
    this.target = null;

    target.spotName = null;
    target.spotCategory = null;
    target.spotAdress = null;
    target.ticketImage = null;
    target.spotImage = null;
    target.container = null;
  }
}
