/*
 * Bundles the labels and the single segment belonging to one road regulation so they can be
 * released together. Labels accumulate through the two add methods under the object lock. destroy
 * empties the list and destroys and drops the segment, and the segment accessors take no lock.
 */
package com.sysazo.components.map3.render.manager.roadregulation.tool;

import com.sysazo.components.map3.render.layer.imagelabel.NTRoadRegulationLabel;
import com.sysazo.components.map3.render.layer.roadregulation.NTRoadRegulationSegment;

import java.util.ArrayList;
import java.util.List;

public class NTRoadRegulationItem {

    private List<NTRoadRegulationLabel> mRoadRegulatioLabelList = new ArrayList<>();
    private NTRoadRegulationSegment mRoadRegulationSegment;

    public synchronized void addRoadRegulationLabel(NTRoadRegulationLabel roadRegulationLabel) {
        mRoadRegulatioLabelList.add(roadRegulationLabel);
    }

    public synchronized void addRoadRegulationLabelList(List<NTRoadRegulationLabel> addList) {
        mRoadRegulatioLabelList.addAll(addList);
    }

    /**
     * Clears the labels before releasing the segment; the null check lets destroy run more than
     * once.
     */
    public synchronized void destroy() {
        mRoadRegulatioLabelList.clear();
        if (mRoadRegulationSegment != null) {
            mRoadRegulationSegment.destroy();
            mRoadRegulationSegment = null;
        }
    }

    /**
     * Returns the held list itself rather than a copy, so changes made through it show up here.
     */
    public synchronized List<NTRoadRegulationLabel> getRoadRegulatioLabelList() {
        return mRoadRegulatioLabelList;
    }

    public NTRoadRegulationSegment getRoadRegulationSegment() {
        return mRoadRegulationSegment;
    }

    public void setRoadRegulationSegment(NTRoadRegulationSegment roadRegulationSegment) {
        mRoadRegulationSegment = roadRegulationSegment;
    }
}
