/*
 * Immutable value holder for one vehicle's regulation-relevant attributes: car type, toll type,
 * length, width, height, weight and maximum load, all as ints. The constructor sets the values and
 * the getters only read them, so an instance can be shared without being changed.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

public class NTRoadRegulationVehicleParam {

    private int mCarType;
    private int mTollType;
    private int mLength;
    private int mWidth;
    private int mHeight;
    private int mWeight;
    private int mMaxLoad;

    public NTRoadRegulationVehicleParam(int carType, int tollType, int length, int width, int height, int weight, int maxLoad) {
        mCarType = carType;
        mTollType = tollType;
        mLength = length;
        mWidth = width;
        mHeight = height;
        mWeight = weight;
        mMaxLoad = maxLoad;
    }

    /**
     * Copy constructor that duplicates all seven ints from param, so the new object does not
     * depend on the source; passing null throws NullPointerException.
     */
    public NTRoadRegulationVehicleParam(NTRoadRegulationVehicleParam param) {
        mCarType = param.mCarType;
        mTollType = param.mTollType;
        mLength = param.mLength;
        mWidth = param.mWidth;
        mHeight = param.mHeight;
        mWeight = param.mWeight;
        mMaxLoad = param.mMaxLoad;
    }

    public int getCarType() {
        return mCarType;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getLength() {
        return mLength;
    }

    public int getMaxLoad() {
        return mMaxLoad;
    }

    public int getTollType() {
        return mTollType;
    }

    public int getWeight() {
        return mWeight;
    }

    public int getWidth() {
        return mWidth;
    }

}
