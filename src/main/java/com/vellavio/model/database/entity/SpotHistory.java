/*
 * One SpotHistory row: provId, spotId, spotName and a long updateTime.
 */
package com.vellavio.model.database.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SpotHistory extends BaseModel {
    public String provId;
    public String spotId;
    public String spotName;
    public long updateTime;
}
