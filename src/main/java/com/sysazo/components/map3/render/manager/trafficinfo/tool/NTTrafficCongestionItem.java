/*
 * Collects the multi-segment congestion geometry for one traffic item in a LinkedList, added one
 * segment at a time or as a whole list, and destroy releases every segment before emptying the
 * list.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import com.sysazo.components.map3.render.layer.trafficcongestion.NTTrafficCongestionMultiSegment;

import java.util.LinkedList;
import java.util.List;

/**
 * 道路渋滞用データアイテムです.
 *
 */
public class NTTrafficCongestionItem {

    private List<NTTrafficCongestionMultiSegment> mCongestionSegmentList = new LinkedList<>();

    public void addCongestionSegment(NTTrafficCongestionMultiSegment segment) {
        mCongestionSegmentList.add(segment);
    }

    public void addCongestionSegmentList(List<NTTrafficCongestionMultiSegment> segmentList) {
        mCongestionSegmentList.addAll(segmentList);
    }

    /**
     * Returns the held list itself, so callers see later additions and the clearing done by
     * destroy.
     */
    public List<NTTrafficCongestionMultiSegment> getCongestionSegmentList() {
        return mCongestionSegmentList;
    }

    public void destroy() {
        for (NTTrafficCongestionMultiSegment congestionSegment : mCongestionSegmentList) {
            congestionSegment.destroy();
        }
        mCongestionSegmentList.clear();
    }

}
