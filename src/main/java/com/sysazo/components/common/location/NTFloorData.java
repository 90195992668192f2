/*
 * Immutable value holding area, building and floor IDs. The no-argument constructor sets all three
 * to 0, which isIndoor reads as outdoor. Equality and hashing use all three IDs, so an instance
 * can serve as a map key.
 */
package com.sysazo.components.common.location;

/**
 * 屋内地図のフロア情報(エリア、建物、フロアのID). 引数なしで作ると屋外(屋内でない)を表す.
 */
public class NTFloorData {

    /** 屋外を表すID */
    private static final int OUTDOOR_ID = 0;

    private final int mAreaID;
    private final int mBuildingID;
    private final int mFloorID;

    public NTFloorData() {
        this(OUTDOOR_ID, OUTDOOR_ID, OUTDOOR_ID);
    }

    public NTFloorData(int areaID, int buildingID, int floorID) {
        mAreaID = areaID;
        mBuildingID = buildingID;
        mFloorID = floorID;
    }

    public int getAreaID() {
        return mAreaID;
    }

    public int getBuildingID() {
        return mBuildingID;
    }

    public int getFloorID() {
        return mFloorID;
    }

    /**
     * 建物が指定されていれば屋内.
     */
    public boolean isIndoor() {
        // Only the building ID decides: (5, 0, 3) is outdoor and (0, 2, 0) is indoor.
        return mBuildingID != OUTDOOR_ID;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTFloorData)) {
            return false;
        }
        NTFloorData other = (NTFloorData) o;
        return mAreaID == other.mAreaID && mBuildingID == other.mBuildingID && mFloorID == other.mFloorID;
    }

    @Override
    public int hashCode() {
        // For IDs (1, 2, 3): (1*31+2)*31+3 = 1026.
        return (mAreaID * 31 + mBuildingID) * 31 + mFloorID;
    }
}
