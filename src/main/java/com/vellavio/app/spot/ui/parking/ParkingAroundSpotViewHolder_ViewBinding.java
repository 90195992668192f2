/*
 * ButterKnife binding for the parking row holder. The constructor finds the three required text
 * views in source and assigns them to the holder; unbind clears them once and throws if called
 * again.
 */
package com.vellavio.app.spot.ui.parking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class ParkingAroundSpotViewHolder_ViewBinding implements Unbinder {
  private ParkingAroundSpotViewHolder target;

  public ParkingAroundSpotViewHolder_ViewBinding(ParkingAroundSpotViewHolder target, View source) {
    this.target = target;

    // rootView is not bound here, because the holder's constructor sets it directly.
    target.name = Utils.findRequiredViewAsType(source, R.id.parking_spot_name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.parking_spot_address, "field 'address'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.parking_spot_distance, "field 'distance'", TextView.class);
  }

  @Override
  public void unbind() {
    ParkingAroundSpotViewHolder target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
    target.distance = null;
  }
}
