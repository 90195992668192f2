/*
 * Shows one prefecture row inside an expandable region list. setAreaReagion shows the prefecture's
 * name and shows the check mark when selectedAreas holds an entry with the same address name. A
 * tap flips the mark and posts a TutorialOnClickAreaEvent on the injected bus. selectedAreas is
 * the list reference passed in by the creator, so changes to that list elsewhere affect later
 * binds.
 */
package com.vellavio.app.tutorial.ui.dialogs.area.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.tutorial.ui.dialogs.area.event.TutorialOnClickAreaEvent;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.AreaPrefecture;
import com.vellavio.model.entity.UserDemograArea;
import com.vellavio.util.Logger;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TutorialAreaChildViewHolder extends ChildViewHolder {
    @Inject
    Bus bus;

    @BindView(R.id.text_prefecture)
    TextView prefectureTextView;
    @BindView(R.id.image_check)
    ImageView checkImage;
    AreaPrefecture prefecture;

    List<UserDemograArea> selectedAreas = new ArrayList<>();

    public TutorialAreaChildViewHolder(View itemView , List<UserDemograArea> selectedAreas) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ((PlatApplication) PlatApplication.getAppContext()).inject(this);

        this.selectedAreas= selectedAreas;
    }

    /**
     * Linear search for the first entry whose address name equals the current prefecture's name,
     * returning -1 for a null list or no match. prefecture must already be set by setAreaReagion.
     * Example: names [A, B] with prefecture B give 1.
     */
    public int indexOf(List<UserDemograArea> areas){
        if(areas==null)return -1;
        for (int i =0; i< areas.size(); i++){
            if(areas.get(i).getAddressName().equals(prefecture.getName())){
                return i;
            }
        }
        return -1;
    }

    @OnClick(R.id.container_tap)
    public void onClickContainer() {
        // Shows the check when the prefecture is not yet in selectedAreas and hides it when it is,
        // which is the reverse of the state setAreaReagion displays.
        checkImage.setVisibility(indexOf(selectedAreas)==-1?View.VISIBLE:View.INVISIBLE);
        TutorialOnClickAreaEvent.create(UserDemograArea.convert(prefecture)).publish(bus);
    }

    public void setAreaReagion(AreaPrefecture prefecture) {
        this.prefecture = prefecture;

        prefectureTextView.setText(prefecture.getName());

        Logger.debug(this, prefecture.getName());

        if(indexOf(selectedAreas)== -1 ){
            Logger.debug(this, String.valueOf(checkImage));
            Logger.debug(this, "no");
            checkImage.setVisibility(View.INVISIBLE);
        }else{
            Logger.debug(this, String.valueOf(checkImage));
            Logger.debug(this, "yes");
            checkImage.setVisibility(View.VISIBLE);
        }
    }
}
