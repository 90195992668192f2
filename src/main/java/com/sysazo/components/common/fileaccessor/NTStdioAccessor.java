/*
 * Opens files relative to a directory that is checked once at construction; each reader gets its
 * own FileInputStream.
 */
package com.sysazo.components.common.fileaccessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * ディレクトリ内のファイルを読むアクセス.
 */
public class NTStdioAccessor implements NTFileAccessor {

    private final File mDirectory;

    /**
     * @param directory 読み込み元のディレクトリ
     * @throws IOException ディレクトリが無い場合
     */
    public NTStdioAccessor(String directory) throws IOException {
        mDirectory = new File(directory);
        // Fails early with FileNotFoundException, an IOException, when the path is missing or is
        // not a directory.
        if (!mDirectory.isDirectory()) {
            throw new FileNotFoundException(directory);
        }
    }

    @Override
    public NTFileReader createReader(String path) {
        try {
            return new NTFileReader(new FileInputStream(new File(mDirectory, path)));
        } catch (FileNotFoundException e) {
            return new NTFileReader(null);
        }
    }

    @Override
    public void close() {
        // Each reader owns its own stream, so there is nothing to release here.
    }
}
