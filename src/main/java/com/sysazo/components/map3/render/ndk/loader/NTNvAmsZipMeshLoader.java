/*
 * Opens the named zip file through a plain zip accessor rooted at DIRECTORY and passes it to the
 * base loader's init. Any open failure is logged and rethrown as a RuntimeException, so a
 * constructed loader always has an accessor. destroy runs the base teardown, then closes that
 * accessor.
 */
package com.sysazo.components.map3.render.ndk.loader;

import com.sysazo.components.common.fileaccessor.NTPlainZipAccessor;
import com.sysazo.components.common.internal.util.NTLog;

import java.io.IOException;

public class NTNvAmsZipMeshLoader extends NTNvAmsMeshLoader {
    private final String DIRECTORY = "map/vformat/ams";
    private final NTPlainZipAccessor mAccessor;

    public NTNvAmsZipMeshLoader(String fileName) {
        NTPlainZipAccessor plainZipAccessor = null;
        try {
            plainZipAccessor = new NTPlainZipAccessor(fileName, DIRECTORY);
        } catch (IOException e) {
            NTLog.logError(NTNvAmsZipMeshLoader.class.getName().toString(), e);
            throw new RuntimeException(e);
        }
        mAccessor = plainZipAccessor;
        init(mAccessor);
    }

    @Override
    public void destroy() {
        super.destroy();
        mAccessor.close();
    }
}
