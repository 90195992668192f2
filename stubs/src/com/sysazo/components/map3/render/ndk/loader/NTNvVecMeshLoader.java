/*
 * Stand-in for the native renderer library's directory mesh loader, written for this project: the
 * mesh of a key is the file "<key>.mesh" in the directory given.
 */
package com.sysazo.components.map3.render.ndk.loader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class NTNvVecMeshLoader {

    private final File mDirectory;

    public NTNvVecMeshLoader(String directory) {
        mDirectory = new File(directory);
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
    }
}
