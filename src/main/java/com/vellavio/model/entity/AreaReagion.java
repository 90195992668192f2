/*
 * A region name with its prefectures, exposed to the expandable RecyclerView library as a parent
 * item whose child items are those prefectures.
 */
package com.vellavio.model.entity;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.io.Serializable;
import java.util.List;

public class AreaReagion implements ParentListItem,Serializable {
    String region;
    List<AreaPrefecture> prefectures;

    @Override
    public List<?> getChildItemList() {
        return prefectures;
    }

    public List<AreaPrefecture> getPrefectures() {
        return prefectures;
    }

    public String getRegion() {
        return region;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every region starts collapsed, so its prefectures show only after it is expanded.
        return false;
    }
}
