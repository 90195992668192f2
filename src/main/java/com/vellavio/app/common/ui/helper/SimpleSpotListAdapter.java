/*
 * Shows spots in a RecyclerView, one row per Spot with an image, name, category, address and one
 * badge, and reports row taps to an optional listener. The constructor injects the image loader
 * and bus through the application's object graph, then keeps the inflater and the list as passed,
 * not copied. onCreateViewHolder inflates the single row layout, and onBindViewHolder fills that
 * row from the spot at the given position.
 */
package com.vellavio.app.common.ui.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Coupon;
import com.vellavio.model.entity.Spot;
import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

public class SimpleSpotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Inject
    ImageLoader imageLoader;

    @Inject
    Bus bus;

    /**
     * 各スポットに対するクリックリスナー
     */
    public interface OnClickListener {
        void onSpotClick(Spot spot);
    }
    private LayoutInflater inflater;
    private List<Spot> spots;
    /**
     * Package-private; while it is null, taps on rows are ignored.
     */
    OnClickListener clickListener;

    public SimpleSpotListAdapter(Context context, List<Spot> spots) {
        // Injection has to happen before any bind, since onBindViewHolder uses imageLoader.
        PlatApplication.from(context).inject(this);
        this.inflater = LayoutInflater.from(context);
        this.spots = spots;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so all rows share one holder kind and any row
        // can be recycled for any other.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // For holders of another kind, or positions at or past the end of the list, the row is
        // left untouched.
        if (!(viewHolder instanceof SpotListViewHolder)) return;

        if (spots.size() <= position) return;
        final Spot spot = spots.get(position);

        SpotListViewHolder holder = (SpotListViewHolder) viewHolder;

        // A null URL hides the image, so a recycled row does not keep showing the previous spot's
        // picture; an empty string still goes to the loader.
        String topImageUrl = spot.getImageUrl();
        if (topImageUrl != null) {
            holder.spotImage.setVisibility(View.VISIBLE);
            imageLoader.loadImage(holder.spotImage, topImageUrl);
        } else {
            holder.spotImage.setVisibility(View.GONE);
        }
        holder.spotName.setText(spot.getName());
        holder.spotCategory.setText(spot.getDetailCategoryName());
        holder.spotAdress.setText(spot.getAddressName());
        holder.ticketImage.setVisibility(View.VISIBLE);

        List<Coupon> couponList = spot.getCouponList();
        // Only one badge is shown, picked by priority: coupons first, then hotel plans, then a
        // non-empty ticket URL. For example, a spot with one coupon and a hotel plan gets the
        // coupon badge. -1 means no badge, and the image is then hidden.
        int viewFlag = -1;
        if (couponList != null && !couponList.isEmpty()) {
            viewFlag = R.drawable.lavel_coupon;
        } else if (spot.isExistHotelPlan()) {
            viewFlag = R.drawable.lavel_booking;
        } else if (!TextUtils.isEmpty(spot.getTicketListUrl())) {
            viewFlag = R.drawable.lavel_ticket;
        }

        if (viewFlag != -1) {
            holder.ticketImage.setImageResource(viewFlag);
            holder.ticketImage.setVisibility(View.VISIBLE);
        } else {
            holder.ticketImage.setVisibility(View.GONE);
        }

        // A fresh listener on each bind captures this position's spot, so a recycled row reports
        // the spot it now shows. clickListener is read at tap time, so a listener assigned after
        // binding still takes effect.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (clickListener == null) {
                    return;
                }
                clickListener.onSpotClick(spot);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = inflater.inflate(R.layout.list_element_simple_spot_list, parent, false);
        return new SpotListViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return spots == null ? 0 : spots.size();
    }

    /**
     * スポット一覧をリスト要素に表すViewHolder。
     */
    static class SpotListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_spot_name)
        TextView spotName;

        @BindView(R.id.text_spot_category)
        TextView spotCategory;

        @BindView(R.id.text_spot_address)
        TextView spotAdress;

        @BindView(R.id.image_ticket)
        ImageView ticketImage;

        @BindView(R.id.image_spot)
        ImageView spotImage;

        @BindView(R.id.container_tap)
        ViewGroup container;

        SpotListViewHolder(View itemView) {
            super(itemView);
            // Binding right away fills the annotated fields, so they are usable as soon as the
            // holder is constructed.
            ButterKnife.bind(this, itemView);
        }
    }
}
