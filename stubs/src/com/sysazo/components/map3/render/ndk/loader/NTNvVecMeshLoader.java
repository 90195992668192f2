/*
 * Stand-in for the native renderer library's directory mesh loader, written for this project: the
 * mesh of a key is the file "<key>.mesh" in the directory given.
 */
package com.sysazo.components.map3.render.ndk.loader;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvHandles;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class NTNvVecMeshLoader implements INTNvMeshLoader {

    private long mInstance = NTNvHandles.next();
    private final File mDirectory;

    public NTNvVecMeshLoader(String directory) {
        mDirectory = new File(directory);
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    /**
     * @return the mesh of the key, or null when there is none
     */
    public byte[] load(String key) {
        try {
            return Files.readAllBytes(new File(mDirectory, key + ".mesh").toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public void destroy() {
        mInstance = 0;
    }
}
