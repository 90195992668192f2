/*
 * Builds the area filter's expandable list, with regions as parent rows and their prefectures as
 * child rows. Holders are created from two layouts and filled through their setAreaReagion
 * methods. Those methods read the shared filter selection, so rebinding reflects the current check
 * marks.
 */
package com.vellavio.app.eventcalendar.ui.filter.area.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellavio.app.eventcalendar.ui.filter.area.component.AreaChildViewHolder;
import com.vellavio.app.eventcalendar.ui.filter.area.component.AreaParentViewHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.AreaPrefecture;
import com.vellavio.model.entity.AreaReagion;
import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class AreaExpandableRecyclerViewAdapter extends ExpandableRecyclerAdapter<AreaParentViewHolder, AreaChildViewHolder> {

    private LayoutInflater inflater;

    public AreaExpandableRecyclerViewAdapter(Context context, List<AreaReagion> parentItemList) {
        super(parentItemList);
        // The inflater is taken once from the given context and reused for every holder.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public AreaParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.component_event_spot_area_parent, parentViewGroup, false);
        return new AreaParentViewHolder(view);
    }

    @Override
    public AreaChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View view = inflater.inflate(R.layout.component_event_spot_area_child, childViewGroup, false);
        return new AreaChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(AreaParentViewHolder areaParentViewHolder, int parentPosition, ParentListItem parentListItem) {
        // The cast assumes every parent item passed to the constructor is an AreaReagion.
        AreaReagion areaReagion = (AreaReagion) parentListItem;
        areaParentViewHolder.setAreaReagion(areaReagion);
    }

    @Override
    public void onBindChildViewHolder(AreaChildViewHolder areaChildViewHolder, int parentPosition, Object childListItem) {
        // The cast assumes each child item is an AreaPrefecture.
        AreaPrefecture areaPrefecture = (AreaPrefecture) childListItem;
        areaChildViewHolder.setAreaReagion(areaPrefecture);
    }
}
