/*
 * Contract for fetching map icon spots: set a listener, then post request IDs with category info
 * and zoom level. Each outcome reports the requested ID list back.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.render.mapIcon.NTMapSpotList;
import com.sysazo.components.map3.render.mapIcon.NTMapSpotManager;

import java.util.List;
import java.util.Map;

public interface INTMapIconLoader {

    interface NTMapIconRequestListener {

        /**
         * Also returns the spots and the IDs that should not be drawn.
         */
        void onSuccess(List<String> nvIdList, NTMapSpotList spotList, List<String> noDrawIdList);

        void onFailure(List<String> nvIdList);

        void onCancel(List<String> nvIdList);
    }

    boolean postMapIcon(List<String> requestIdList, Map<String, NTMapSpotManager.IconCategoryMapInfo> categoryMap, float zoomLevel);

    void setMapIconRequestListener(NTMapIconRequestListener listener);

    void onPause();

    void onDestroy();
}
