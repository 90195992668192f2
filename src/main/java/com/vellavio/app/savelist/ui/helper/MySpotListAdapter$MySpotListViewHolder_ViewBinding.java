/*
 * Wires a list row's child views into the holder's fields by resource id when it is constructed,
 * and clears them again on unbind. The target holder is kept only between those two calls, and
 * unbind is meant to run once per binding object.
 */
package com.vellavio.app.savelist.ui.helper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class MySpotListAdapter$MySpotListViewHolder_ViewBinding implements Unbinder {
  private MySpotListAdapter.MySpotListViewHolder target;

  public MySpotListAdapter$MySpotListViewHolder_ViewBinding(MySpotListAdapter.MySpotListViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent from the row
    // layout or the view has the wrong type, so the row layout must contain all seven ids.
    target.spotImage = Utils.findRequiredViewAsType(source, R.id.image_spot, "field 'spotImage'", ImageView.class);
    target.spotName = Utils.findRequiredViewAsType(source, R.id.text_spot_name, "field 'spotName'", TextView.class);
    target.spotCategory = Utils.findRequiredViewAsType(source, R.id.text_spot_category, "field 'spotCategory'", TextView.class);
    target.spotAdress = Utils.findRequiredViewAsType(source, R.id.text_spot_address, "field 'spotAdress'", TextView.class);
    target.ticketImage = Utils.findRequiredViewAsType(source, R.id.image_ticket, "field 'ticketImage'", ImageView.class);
    target.deleteCheckbox = Utils.findRequiredViewAsType(source, R.id.delete_checkbox, "field 'deleteCheckbox'", CheckBox.class);
    target.draggableView = Utils.findRequiredView(source, R.id.draggable_view, "field 'draggableView'");
  }

  @Override
  public void unbind() {
    MySpotListAdapter.MySpotListViewHolder target = this.target;
    // A second unbind call reaches this throw because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spotImage = null;
    target.spotName = null;
    target.spotCategory = null;
    target.spotAdress = null;
    target.ticketImage = null;
    target.deleteCheckbox = null;
    target.draggableView = null;
  }
}
