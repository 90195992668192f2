/*
 * Holds a group of NTTyphoon objects added one at a time or in bulk, and tears them all down
 * together on destroy.
 */
package com.sysazo.components.map3.render.manager.typhoon.tool;

import com.sysazo.components.map3.render.layer.typhoon.NTTyphoon;

import java.util.LinkedList;
import java.util.List;

public class NTTyphoonItem {

    private List<NTTyphoon> mTyphoonList = new LinkedList<>();

    public void addTyphoon(NTTyphoon typhoon) {
        mTyphoonList.add(typhoon);
    }

    public void addTyphoonList(List<NTTyphoon> typhoonList) {
        mTyphoonList.addAll(typhoonList);
    }

    /**
     * Destroys each held typhoon before clearing, so afterwards the list is empty and the item can
     * be filled again.
     */
    public void destroy() {
        for (NTTyphoon typhoon : mTyphoonList) {
            typhoon.destroy();
        }
        mTyphoonList.clear();
    }

    /**
     * Returns the backing list itself, so changes made by the caller change this item.
     */
    public List<NTTyphoon> getTyphoonList() {
        return mTyphoonList;
    }
}
