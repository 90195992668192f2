/*
 * Renders Spot items as list rows with two text lines: the spot name and its detail category name.
 * getView recycles rows. A passed-in row already carries its ViewHolder as its tag; otherwise a
 * new row is inflated from the constructor's layout and tagged with a new holder. Either way, the
 * holder's views are then set from getItem(position).
 */
package com.vellavio.app.search.ui.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Spot;

public class SpotListAdapter extends ArrayAdapter<Spot> {

    private final LayoutInflater inflater;
    private final int layoutResId;

    public SpotListAdapter(Context context, int resource) {
        super(context, resource);
        PlatApplication.from(context).inject(this);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutResId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null != convertView) {
            // Every recycled row must come from this adapter; a row without a holder tag yields
            // null here and fails at setText.
            holder = (ViewHolder)convertView.getTag();
        } else {
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final Spot spot = getItem(position);
        holder.spotTitle.setText(spot.getName());
        holder.spotCategory.setText(spot.getDetailCategoryName());
        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.spot_title)
        TextView spotTitle;

        @BindView(R.id.spot_category)
        TextView spotCategory;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
