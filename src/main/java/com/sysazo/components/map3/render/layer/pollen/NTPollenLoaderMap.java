/*
 * A TreeMap, sorted by key, from each time listed in the current pollen metadata to its own mesh
 * loader. Loaders are created only by setMetaData, at the shared capacity. clear destroys them and
 * forgets the metadata.
 */
package com.sysazo.components.map3.render.layer.pollen;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.manager.pollen.NTPollenMetaData;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NTPollenLoaderMap extends TreeMap<String, NTNvHeapMeshLoader> {
    /**
     * Used for every new loader, and only ever raised by ensureCapacity.
     */
    private int capacity = 1;
    private NTPollenMetaData metaData;

    public void pushMeshes(Map<String, List<NTMapDataType.NTMapMesh>> meshesMap) {
        // Before metadata has created any loader, incoming meshes are dropped.
        if (super.isEmpty())
            return;
        for (Map.Entry<String, List<NTMapDataType.NTMapMesh>> rec : meshesMap.entrySet()) {
            final NTNvHeapMeshLoader loader = this.getLoader(rec.getKey());
            // Keys that are not among the metadata's times are skipped.
            if (loader == null)
                continue;
            for (NTMapDataType.NTMapMesh mesh : rec.getValue())
                loader.push(mesh.getName(), mesh.getData());
        }
    }

    public boolean setMetaData(NTPollenMetaData meta) {
        // When compareTo reports true, the existing loaders are kept and false is returned.
        if (this.metaData != null && this.metaData.compareTo(meta))
            return false;
        // Destroys the old loaders and nulls the metadata before the new set is built.
        clear();

        for (String key : meta.getTimes())
            super.put(key, new NTNvHeapMeshLoader(capacity));
        this.metaData = meta;

        return true;
    }

    public void destroy() {
        clear();
    }

    @Override
    public void clear() {
        // Each native loader is destroyed before the map drops its reference.
        for (NTNvHeapMeshLoader loader : super.values())
            loader.destroy();
        super.clear();
        this.metaData = null;
    }

    public NTNvHeapMeshLoader getLoader(String key) {
        return super.containsKey(key) ? super.get(key) : null;
    }

    public NTPollenMetaData getMetaData() {
        return this.metaData;
    }

    /**
     * Only raises the capacity: a smaller request is ignored, and a larger one is pushed to every
     * existing loader.
     */
    public void ensureCapacity(int requested) {
        if (this.capacity >= requested)
            return;
        this.capacity = requested;
        for (NTNvHeapMeshLoader loader : super.values())
            loader.jumpUpCapacity(this.capacity);
    }
}
