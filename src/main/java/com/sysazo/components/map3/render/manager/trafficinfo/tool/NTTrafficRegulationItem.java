/*
 * Groups the drawing data for one traffic regulation: a list of labels and at most one line
 * segment. Labels can be added singly or as a list and are only held here, while destroy releases
 * the segment.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import com.sysazo.components.map3.render.layer.imagelabel.NTTrafficRegulationLabel;
import com.sysazo.components.map3.render.layer.trafficregulation.NTTrafficRegulationSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通規制用データアイテムです.
 *
 */
public class NTTrafficRegulationItem {

    private List<NTTrafficRegulationLabel> mTrafficRegulationLabelList = new ArrayList<>();

    private NTTrafficRegulationSegment mTrafficRegulationSegment;

    public void addTrafficRegulationLabel(NTTrafficRegulationLabel gridLabel) {
        mTrafficRegulationLabelList.add(gridLabel);
    }

    public void addTrafficRegulationLabelList(List<NTTrafficRegulationLabel> gridLabelList) {
        mTrafficRegulationLabelList.addAll(gridLabelList);
    }

    public List<NTTrafficRegulationLabel> getTrafficRegulationLabelList() {
        // Returns the held list itself, not a copy.
        return mTrafficRegulationLabelList;
    }

    public NTTrafficRegulationSegment getTrafficRegulationSegment() {
        return mTrafficRegulationSegment;
    }

    public void setTrafficRegulationSegment(NTTrafficRegulationSegment segment) {
        mTrafficRegulationSegment = segment;
    }

    /**
     * Labels are only removed from the list, not destroyed, while the segment is destroyed and set
     * to null, so a second call skips it; the item's lock is held throughout.
     */
    public synchronized void destroy() {
        mTrafficRegulationLabelList.clear();
        if (mTrafficRegulationSegment != null) {
            mTrafficRegulationSegment.destroy();
            mTrafficRegulationSegment = null;
        }
    }

}
