/*
 * Each subclass pairs an image resource id, fixed at construction and never changed, with its own
 * isTarget test on NTRoadRegulationData. The base class stores the id and leaves all matching to
 * the subclass.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

/**
 * 交通規制の内容ごとに使い分けるアイコン。{@link #isTarget(NTRoadRegulationData)}で対象の規制を判定する。
 */
public abstract class NTRoadRegulationDetailIcon {

    private final int mResId;

    /**
     * @param imageResource ImageのResource ID
     */
    public NTRoadRegulationDetailIcon(int imageResource) {
        mResId = imageResource;
    }

    public int getImageResource() {
        return mResId;
    }

    /**
     * このアイコンを使う規制かどうかを判定する。
     *
     * @param data 交通規制データ
     * @return 対象の場合true
     */
    public abstract boolean isTarget(NTRoadRegulationData data);
}
