/*
 * One viewed-point row: an id, a display name, image and page URLs, two area labels, coordinates
 * kept as strings, and the view time in epoch milliseconds.
 */
package com.vellavio.model.database.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class AsoviewHistory extends BaseModel {

    public String asoviewId;
    
    public String asoviewName;

    public String asoviewImageUrl;

    public String asoviewUrl;

    public String asoviewMiddleArea;

    public String asoviewSmallArea;

    public String spotLon;

    public String spotLat;

    public long updateTime;
}
