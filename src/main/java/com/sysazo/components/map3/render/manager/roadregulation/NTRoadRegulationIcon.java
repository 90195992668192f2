/*
 * Maps one regulation type to a default image resource plus an ordered list of detail icons.
 * getTargetImageResource returns the image of the first detail icon whose isTarget accepts the
 * data, and falls back to the default resource otherwise.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import com.sysazo.components.map3.config.NTMapDataType.NTRoadRegulationType;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通規制のアイコンを設定するクラス。
 */
public class NTRoadRegulationIcon {

    /**
     * 交通規制から生成された図形タイプ毎のアイコンのリソースを設定する。<br>
     *
     * @param roadRegulationType 適用する図形タイプ
     * @param imageResource      ImageのResource ID
     */
    public NTRoadRegulationIcon(NTRoadRegulationType roadRegulationType, int imageResource) {
        mRoadRegulationType = roadRegulationType;
        mResId = imageResource;
        mDetailIconList = new ArrayList<NTRoadRegulationDetailIcon>();
    }

    /**
     * Detail icons are checked in the order they were added, so an earlier one wins when several
     * match.
     */
    public void addDetailIcon(NTRoadRegulationDetailIcon detailIcon) {
        mDetailIconList.add(detailIcon);
    }

    public int getImageResource() {
        return mResId;
    }

    public NTRoadRegulationType getRoadRegulationType() {
        return mRoadRegulationType;
    }

    /**
     * With no detail icons, or when none matches, the default resource is returned.
     */
    int getTargetImageResource(NTRoadRegulationData data) {
        if (mDetailIconList.isEmpty()) {
            return mResId;
        }
        for (NTRoadRegulationDetailIcon detailIcon : mDetailIconList) {
            if (detailIcon.isTarget(data)) {
                return detailIcon.getImageResource();
            }
        }
        return mResId;
    }

    private final NTRoadRegulationType mRoadRegulationType;
    private final int mResId;
    private List<NTRoadRegulationDetailIcon> mDetailIconList;

    /**
     * Returned by NTRoadRegulationIconGroup when no icon is registered for a type.
     */
    public static final int RESOURCE_UNDEFINE = -1;

}
