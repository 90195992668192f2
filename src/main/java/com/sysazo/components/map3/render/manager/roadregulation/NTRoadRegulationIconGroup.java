/*
 * Indexes icons by regulation type and resolves a record's image resource through the icon for its
 * type. It returns RESOURCE_UNDEFINE when the type has no icon.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import com.sysazo.components.map3.config.NTMapDataType.NTRoadRegulationType;

import java.util.HashMap;
import java.util.Map;

public class NTRoadRegulationIconGroup {

    private final Map<NTRoadRegulationType, NTRoadRegulationIcon> mIconMap;

    public NTRoadRegulationIconGroup() {
        mIconMap = new HashMap<NTRoadRegulationType, NTRoadRegulationIcon>();
    }

    public void addIcon(NTRoadRegulationIcon icon) {
        // One icon per type: adding a second icon with the same type replaces the first.
        mIconMap.put(icon.getRoadRegulationType(), icon);
    }

    public void clearIcon() {
        mIconMap.clear();
    }

    /**
     * Looks up by the record's regulation type, then lets that icon choose among its detail icons.
     */
    public int getImageResource(NTRoadRegulationData data) {
        NTRoadRegulationIcon icon = mIconMap.get(data.getRegulationType());
        if (icon == null) {
            return NTRoadRegulationIcon.RESOURCE_UNDEFINE;
        }
        return icon.getTargetImageResource(data);
    }

    boolean hasIconType(NTRoadRegulationType type) {
        return mIconMap.containsKey(type);
    }
}
