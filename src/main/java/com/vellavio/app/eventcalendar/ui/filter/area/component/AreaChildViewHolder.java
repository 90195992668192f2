/*
 * Shows one prefecture row in the area filter list and toggles its selection. A tap adds or
 * removes the prefecture in the shared filter list from PlatCalendarHolder and shows or hides the
 * check mark. It then publishes a click event on the Bus and stores the list in
 * EventCalenderFilterHolder. Membership is matched by address, so setAreaReagion must run before
 * any tap or indexOf call.
 */
package com.vellavio.app.eventcalendar.ui.filter.area.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.eventcalendar.event.EventCalendarOnClickAreaEvent;
import com.vellavio.app.eventcalendar.ui.calendar.holder.PlatCalendarHolder;
import com.vellavio.app.eventcalendar.ui.filter.holder.EventCalenderFilterHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.AreaPrefecture;
import com.vellavio.util.Logger;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

public class AreaChildViewHolder extends ChildViewHolder {

    @BindView(R.id.text_prefecture)
    TextView prefectureTextView;
    @BindView(R.id.image_check)
    ImageView checkImage;

    @Inject
    Bus bus;

    /**
     * Public constructor for the AreaChildViewHolder.
     *
     * @param itemView The {@link View} being hosted in this ViewHolder
     */
    public AreaChildViewHolder(View itemView) {
        super(itemView);
        // Views are bound first and then bus is injected through the application, which requires
        // the app context to be a PlatApplication.
        ButterKnife.bind(this, itemView);
        ((PlatApplication) PlatApplication.getAppContext()).inject(this);
    }

    AreaPrefecture areaPrefecture;
    @OnClick(R.id.container_tap)
    public void onClickContainer() {
        List<AreaPrefecture> prefectureList = PlatCalendarHolder.instance().getFilterAddress();
        // The list is mutated before the event is published, so subscribers see the updated
        // selection. The else branch recomputes the same index, which is still valid because
        // nothing changed in between.
        if (indexOf(prefectureList) == -1) {
            prefectureList.add(areaPrefecture);
            checkImage.setVisibility(View.VISIBLE);
        } else {
            prefectureList.remove(indexOf(prefectureList));
            checkImage.setVisibility(View.INVISIBLE);
        }
        EventCalendarOnClickAreaEvent.of(areaPrefecture).publish(bus);
        EventCalenderFilterHolder.instance().setAddressCodeList(prefectureList);
    }

    /**
     * Returns the position of the first entry whose address equals this row's, or -1. For example,
     * with addresses ["x","y"] and this row at "y", it returns 1. Throws if areaPrefecture has not
     * been set yet.
     */
    public int indexOf(List<AreaPrefecture> prefectureList) {
        int index = 0;
        for (AreaPrefecture prefecture : prefectureList) {
            if (prefecture.getAddress().equals(areaPrefecture.getAddress())) return index;
            ++index;
        }
        return -1;
    }

    /**
     * Runs on every bind of a recycled holder, so both branches must set the check visibility
     * explicitly from the shared list. Otherwise a previous row's state would leak into this one.
     */
    public void setAreaReagion(AreaPrefecture areaPrefecture) {
        this.areaPrefecture = areaPrefecture;
        prefectureTextView.setText(areaPrefecture.getName());

        Logger.debug(this, areaPrefecture.getName());
        List<AreaPrefecture> prefectureList = PlatCalendarHolder.instance().getFilterAddress();
        if (indexOf(prefectureList) == -1) {
            Logger.debug(this, String.valueOf(checkImage));
            Logger.debug(this, "no");
            checkImage.setVisibility(View.INVISIBLE);
        } else {
            Logger.debug(this, String.valueOf(checkImage));
            Logger.debug(this, "yes");
            checkImage.setVisibility(View.VISIBLE);
        }
    }
}
