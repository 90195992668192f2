/*
 * RecyclerView adapter listing parkings. It inflates the given row layout for each holder and
 * fills in name, address and a formatted distance. The list passed in is kept as given and read on
 * each bind. Row clicks go to the listener from setOnItemClickListener, and the row's Parking is
 * stored as the view's tag so that the listener can read it.
 */
package com.vellavio.app.spot.ui.parking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.Parking;

import java.util.List;

public class ParkingAroundSpotListAdapter extends RecyclerView.Adapter<ParkingAroundSpotViewHolder> {

    private List<Parking> parkings;
    private LayoutInflater inflater;
    private int layoutResId;
    private View.OnClickListener itemClickListener;

    public ParkingAroundSpotListAdapter(Context context, @LayoutRes int layoutResId, List<Parking> parkings) {
        PlatApplication.from(context).inject(this);
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.parkings = parkings;
    }

    @Override
    public void onBindViewHolder(ParkingAroundSpotViewHolder holder, int position) {
        final Parking item = this.parkings.get(position);
        holder.name.setText(item.getName());
        holder.address.setText(item.getAddress_name());

        int distance = item.getDistance();
        // Distances of 1000 m or more show in km with one decimal: 1500 gives 1.5km and 999 gives
        // 999m. String.format uses the default locale, so the decimal separator can differ.
        if (distance >= 1000) {
            holder.distance.setText(String.format("%.1f",distance/1000d) + "km");
        } else {
            holder.distance.setText(item.getDistance() + "m");
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemClickListener is read at click time, so it must be set before any row is
                // tapped.
                itemClickListener.onClick(v);
            }
        });
        // The tag tells the shared listener which Parking the tapped row holds; it is overwritten
        // on each rebind.
        holder.rootView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return this.parkings.size();
    }

    @Override
    public ParkingAroundSpotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(this.layoutResId, parent, false);
        ParkingAroundSpotViewHolder holder = new ParkingAroundSpotViewHolder(view);
        return holder;
    }

    public void setOnItemClickListener(View.OnClickListener listener){
        this.itemClickListener = listener;
    }

}
