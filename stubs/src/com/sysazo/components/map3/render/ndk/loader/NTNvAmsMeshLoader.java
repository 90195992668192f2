/*
 * Stand-in for the native renderer library's archive mesh loader, written for this project. The
 * archive holds what the map-data server sends: "<key>.mesh" entries and header.json with
 * {"serial": N}.
 */
package com.sysazo.components.map3.render.ndk.loader;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTFileReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class NTNvAmsMeshLoader {

    private NTFileAccessor mAccessor;

    public synchronized void init(NTFileAccessor accessor) {
        mAccessor = accessor;
    }

    public synchronized boolean isValid() {
        return mAccessor != null;
    }

    /**
     * @return the mesh of the key, or null when the archive has none
     */
    public synchronized byte[] load(String key) {
        return mAccessor == null ? null : read(key + ".mesh");
    }

    /**
     * @return the serial of the archive's data, which every mesh in it shares, or null
     */
    public synchronized String getVformatVersion(String key) {
        byte[] header = mAccessor == null ? null : read("header.json");
        if (header == null) {
            return null;
        }
        try {
            return String.valueOf(new JSONObject(new String(header, StandardCharsets.UTF_8)).getInt("serial"));
        } catch (JSONException e) {
            return null;
        }
    }

    public synchronized void destroy() {
        mAccessor = null;
    }

    private byte[] read(String path) {
        NTFileReader reader = mAccessor.createReader(path);
        try {
            return reader.readAll();
        } finally {
            reader.close();
        }
    }
}
