/*
 * Drives the expandable region list: each AreaReagion becomes a parent row and each AreaPrefecture
 * a child row. Both kinds of row work from the same selectedAreas list. The superclass receives
 * the regions and passes parent and child items to the bind methods. A parent bind sets the region
 * name and then its check, and a child bind sets the prefecture and its check.
 */
package com.vellavio.app.tutorial.ui.dialogs.area.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellavio.app.tutorial.ui.dialogs.area.component.TutorialAreaChildViewHolder;
import com.vellavio.app.tutorial.ui.dialogs.area.component.TutorialAreaParentViewHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.AreaPrefecture;
import com.vellavio.model.entity.AreaReagion;
import com.vellavio.model.entity.UserDemograArea;
import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.ArrayList;
import java.util.List;

public class TutorialAreaExpandableRecyclerViewAdapter extends ExpandableRecyclerAdapter<TutorialAreaParentViewHolder, TutorialAreaChildViewHolder> {
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor argument. That reference is handed unchanged to every child
     * holder created.
     */
    List<UserDemograArea> selectedAreas = new ArrayList<>();
    public TutorialAreaExpandableRecyclerViewAdapter(Context context, List<AreaReagion> reagions,List<UserDemograArea> selectedAreas) {
        super(reagions);
        inflater = LayoutInflater.from(context);
        this.selectedAreas = selectedAreas;
    }
    @Override
    public void onBindChildViewHolder(TutorialAreaChildViewHolder childViewHolder, int position, Object childListItem) {
        childViewHolder.setAreaReagion((AreaPrefecture) childListItem);
    }
    @Override
    public void onBindParentViewHolder(TutorialAreaParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        parentViewHolder.setAreaReagion((AreaReagion) parentListItem);
        // Runs on every rebind, so the check reflects selectedAreas as it is at that moment.
        parentViewHolder.updateCheck(selectedAreas,parentListItem);
    }
    @Override
    public TutorialAreaChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent is
        // passed only for layout params.
        View view = inflater.inflate(R.layout.component_event_spot_area_child, childViewGroup, false);

        return new TutorialAreaChildViewHolder(view,selectedAreas);
    }
    @Override
    public TutorialAreaParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View view = inflater.inflate(R.layout.component_event_spot_area_parent, parentViewGroup, false);
        return new TutorialAreaParentViewHolder(view);
    }
}
