/*
 * A polyline segment that also holds its congestion data and the scale it was loaded at. Besides
 * handing the coordinates to the base class, it keeps its own list of geographic points.
 * findNearestLocation uses that list to return the point on the line closest to a tap. Road type
 * and congestion level are read from the traffic data and are null until traffic data is set.
 */
package com.sysazo.components.map3.render.layer.trafficcongestion;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficCongestionLevelType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficRoadType;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * 渋滞情報（ベース）.
 */
public class NTTrafficCongestionSegment extends NTNvLocationSegment {

    /** 渋滞情報. */
    private NTTrafficCongestionData trafficData;
    /** 座標一覧. */
    private List<NTGeoLocation> locations;
    /** 渋滞情報ロード時のスケール. */
    private int meshScale;

    /**
     * コンストラクタ.
     * @param context コンテキスト
     */
    public NTTrafficCongestionSegment(final Context context) {
        super();
        // Sets the base class's reduction parameters.
        setTolerance(1800);
        setReductZoomLevel(13.0F);
    }

    /** 指定地点から最寄りのライン上の点を返す. */
    public NTGeoLocation findNearestLocation(NTGeoLocation point) {
        // Finds the nearest vertex first, then looks at the edges on either side of it. For
        // example, with points A, B, C and B nearest, the tap is projected onto AB and BC and the
        // closer projection is returned.
        int nearestIndex = NTLocationUtil.findNearestIndex(point, locations);
        if (nearestIndex < 0) {
            return null;
        }
        // 選択されたポイントの開始点/終了点についてそれぞれ最寄りの点を探す。
        List<NTGeoLocation> projections = new ArrayList<NTGeoLocation>();
        if (nearestIndex != 0) {
            projections.add(NTLocationUtil.projectOntoSegment(point, locations.get(nearestIndex - 1),
                    locations.get(nearestIndex)));
        }
        if (nearestIndex != locations.size() - 1) {
            projections.add(NTLocationUtil.projectOntoSegment(point, locations.get(nearestIndex),
                    locations.get(nearestIndex + 1)));
        }
        // Only a one-point line has no neighbouring edge, so its single vertex is returned as-is.
        if (projections.isEmpty()) {
            return locations.get(nearestIndex);
        }
        // 射影候補からより選択に近い点を選ぶ。
        return projections.get(NTLocationUtil.findNearestIndex(point, projections));
    }

    /**
     * 渋滞種別を返す.
     * @return 渋滞種別
     */
    NTTrafficCongestionLevelType getCongestionLevel() {
        if (trafficData == null) {
            return null;
        }
        return trafficData.getJamType();
    }

    /** 渋滞データを返す. */
    public NTTrafficCongestionData getTrafficData() {
        return trafficData;
    }

    /**
     * 渋滞情報ロード時のスケールを返す.
     * @return 渋滞情報ロード時のスケール
     */
    int getMeshScale() {
        return meshScale;
    }

    /**
     * 道路種別を返す.
     * @return 道路種別
     */
    NTTrafficRoadType getRoadType() {
        if (trafficData == null) {
            return null;
        }
        return trafficData.getRoadType();
    }

    /**
     * 渋滞データを設定する.
     * @param trafficData 渋滞データ
     */
    public void setTrafficData(final NTTrafficCongestionData trafficData) {
        this.trafficData = trafficData;
    }

    /**
     * 渋滞情報ロード時のスケールを設定する.
     * @param meshScale 渋滞情報ロード時のスケール
     */
    public void setMeshScale(final int meshScale) {
        this.meshScale = meshScale;
    }

    /**
     * 座標リストを設定する.
     * @param locationIntegerList 座標一覧
     */
    @Override
    public void setLocationIntegerList(List<List<Integer>> locationIntegerList) {
        locations = new ArrayList<NTGeoLocation>();
        for (List<Integer> loc : locationIntegerList) {
            // Each inner list must have at least two entries. Element 1 is passed as the first
            // constructor argument (the latitude position in the constructor used elsewhere) and
            // element 0 as the second.
            locations.add(new NTGeoLocation(loc.get(1).intValue(), loc.get(0).intValue()));
        }
        super.setLocationIntegerList(locationIntegerList);
    }

    @Override
    public void setLocationList(List<NTGeoLocation> locationList) {
        // The caller's list is stored by reference, not copied, so later changes to it affect
        // findNearestLocation.
        locations = locationList;
        super.setLocationList(locationList);
    }

}
