/*
 * Shows the header row for one region in the expandable area list. setAreaReagion shows the region
 * name, and updateCheck marks the row when one of the region's prefectures is already selected.
 * setExpanded swaps the arrow icon as the region opens or closes. The check image is bound as
 * optional, so imageCheck may be null.
 */
package com.vellavio.app.tutorial.ui.dialogs.area.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.AreaPrefecture;
import com.vellavio.model.entity.AreaReagion;
import com.vellavio.model.entity.UserDemograArea;
import com.vellavio.oss.imageview.RoundImageView;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TutorialAreaParentViewHolder extends ParentViewHolder {
    @BindView(R.id.text_region)
    TextView textView;
    @BindView(R.id.image_expand)
    ImageView expandImage;
    @BindView(R.id.image_check)
    RoundImageView imageCheck;

    public TutorialAreaParentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    // Shows the check mark when any prefecture of this region is among the selected areas.
    public void updateCheck(List<UserDemograArea> areas,ParentListItem parentListItem) {

        // Copies the region's prefectures. parentListItem must be an AreaReagion, or the cast
        // throws ClassCastException.
        List <AreaPrefecture> prefectureList =  new ArrayList<> ( ( (AreaReagion ) parentListItem) .getPrefectures());
        // Returns early when the layout has no check image.
        if (imageCheck == null) return;

            // Starts hidden, so a reused row does not keep the mark from a previous region.
            imageCheck.setVisibility(View.INVISIBLE);

            if(imageCheck.getVisibility() == View.VISIBLE){
                for(int i =0; i<prefectureList.size() ; i++) {
                    for (int j = 0; j < areas.size(); j++) {
                        String areaName = prefectureList.get(i).getName();
                        String addressName = areas.get(j).getAddressName();
                        if (prefectureList.get(i).getName().equals(areas.get(j).getAddressName())) {
                            imageCheck.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
            // The nested scan compares every prefecture name with every selected address name, and
            // any match makes the check visible. Example: prefectures [A, B] with selected [B]
            // show the check; selected [] leaves it hidden.
            if(imageCheck.getVisibility() == View.INVISIBLE){
            for(int i =0; i<prefectureList.size() ; i++){
                // A null selection list leaves the check hidden.
                if (areas!=null) {
                    for (int j = 0; j < areas.size(); j++) {
                        String areaName = prefectureList.get(i).getName();
                        String addressName = areas.get(j).getAddressName();

                        if (prefectureList.get(i).getName().equals(areas.get(j).getAddressName())) {
                            imageCheck.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    public void setAreaReagion(AreaReagion areaReagion) {
        textView.setText(areaReagion.getRegion());
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        // The expanded state uses cell_expand and the collapsed state uses cell_next.
        if (expanded) {
            expandImage.setImageResource(R.drawable.cell_expand);
        } else {
            expandImage.setImageResource(R.drawable.cell_next);
        }
    }
}
