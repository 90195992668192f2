/*
 * Opens a file through a stdio accessor and hands it to the base loader's init. When isError is
 * false, a failed open is only logged, and the loader is left without an accessor and
 * uninitialized. destroy runs the base teardown first and then closes the accessor if one was
 * opened.
 */
package com.sysazo.components.map3.render.ndk.loader;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTStdioAccessor;
import com.sysazo.components.common.internal.util.NTLog;

import java.io.IOException;

public class NTNvAmsStdMeshLoader extends NTNvAmsMeshLoader {
    private final NTStdioAccessor mAccessor;

    public NTNvAmsStdMeshLoader(String filePath, boolean isError) {
        NTStdioAccessor stdioAccessor = null;
        try {
            stdioAccessor = new NTStdioAccessor(filePath);
        } catch (IOException e) {
            NTLog.logError(NTNvAmsStdMeshLoader.class.getName().toString(), e);
            if (isError) throw new RuntimeException(e);
        }
        // mAccessor is final, so the local lets it be assigned exactly once whether or not the
        // open succeeded.
        mAccessor = stdioAccessor;
        // init is skipped after a failed open, so this loader never reaches the base class with a
        // null accessor.
        if (mAccessor != null) {
            init(mAccessor);
        }
    }

    @Override
	public void destroy() {
		super.destroy();
        NTFileAccessor accessor = mAccessor;
        if (accessor != null) {
            accessor.close();
        }
	}
}
