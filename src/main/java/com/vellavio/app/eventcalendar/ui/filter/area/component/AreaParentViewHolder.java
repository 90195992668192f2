/*
 * Renders a region header row. It shows the region name and an expand or collapse arrow, plus a
 * check mark when any of the region's prefectures is in the shared filter list from
 * PlatCalendarHolder. Prefectures are matched by name here, whereas the child rows match by
 * address.
 */
package com.vellavio.app.eventcalendar.ui.filter.area.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.app.eventcalendar.ui.calendar.holder.PlatCalendarHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.AreaPrefecture;
import com.vellavio.model.entity.AreaReagion;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.List;

public class AreaParentViewHolder extends ParentViewHolder {

    @BindView(R.id.text_region)
    TextView textView;
    @BindView(R.id.image_expand)
    ImageView expandImage;

    @BindView(R.id.image_check)
    ImageView checkImage;

    /**
     * Creates the holder and binds its views.
     *
     * @param itemView The {@link View} being hosted in this ViewHolder
     */
    public AreaParentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    AreaReagion areaReagion;
    /**
     * Called on each bind. The check is hidden first so a recycled holder does not keep the
     * previous region's mark. The loops then check every region prefecture against every selected
     * one and do not stop at the first match. For example, region prefectures [A, B] with
     * selection [B] end with the mark visible.
     */
    public void setAreaReagion(AreaReagion areaReagion) {
        this.areaReagion = areaReagion;
        textView.setText(areaReagion.getRegion());
        checkImage.setVisibility(View.INVISIBLE);
        List<AreaPrefecture> prefectureList = PlatCalendarHolder.instance().getFilterAddress();
        for (AreaPrefecture areaPrefecture : areaReagion.getPrefectures()) {
            for (AreaPrefecture prefecture : prefectureList) {
                if (areaPrefecture.getName().equals(prefecture.getName())) {
                    checkImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        // Calling super keeps the library's expansion state before the arrow icon is swapped.
        super.setExpanded(expanded);
        if (expanded) {
            expandImage.setImageResource(R.drawable.cell_expand);
        } else {
            expandImage.setImageResource(R.drawable.cell_next);
        }
    }
}
