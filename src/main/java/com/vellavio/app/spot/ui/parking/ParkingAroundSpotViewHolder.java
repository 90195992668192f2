/*
 * Row holder for the parking list. It keeps the row's root view for click handling and binds the
 * name, address and distance text views through ButterKnife.
 */
package com.vellavio.app.spot.ui.parking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.local.odekakeconcier.R;

public class ParkingAroundSpotViewHolder extends RecyclerView.ViewHolder {

    public ViewGroup rootView;

    @BindView(R.id.parking_spot_name)
    public TextView name;
    @BindView(R.id.parking_spot_address)
    public TextView address;
    @BindView(R.id.parking_spot_distance)
    public TextView distance;

    public ParkingAroundSpotViewHolder(View view) {
        super(view);
        // The cast requires the row layout's root to be a ViewGroup.
        rootView = (ViewGroup) view;
        ButterKnife.bind(this, view);
    }
}
