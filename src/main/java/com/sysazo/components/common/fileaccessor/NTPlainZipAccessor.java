/*
 * Serves readers for entries under one directory of a zip archive that stays open until close.
 * Both methods lock the accessor, so a reader is never created while the archive is closing.
 */
package com.sysazo.components.common.fileaccessor;

import com.sysazo.components.common.internal.util.NTLog;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zipファイル内の指定ディレクトリ以下のエントリを読むアクセス.
 */
public class NTPlainZipAccessor implements NTFileAccessor {

    private final ZipFile mZipFile;
    private final String mDirectory;

    /**
     * @param zipPath   Zipファイルのパス
     * @param directory Zip内のディレクトリ(例: "map/palette")
     * @throws IOException Zipファイルを開けない場合
     */
    public NTPlainZipAccessor(String zipPath, String directory) throws IOException {
        mZipFile = new ZipFile(zipPath);
        // A trailing slash is added if missing, so directory "map/palette" with path "a.bin" looks
        // up the entry "map/palette/a.bin".
        mDirectory = directory.endsWith("/") ? directory : directory + "/";
    }

    @Override
    public synchronized NTFileReader createReader(String path) {
        try {
            ZipEntry entry = mZipFile.getEntry(mDirectory + path);
            return new NTFileReader(entry == null ? null : mZipFile.getInputStream(entry));
        } catch (IOException | IllegalStateException e) {
            NTLog.logWarning(NTPlainZipAccessor.class.getName(), e);
            return new NTFileReader(null);
        }
    }

    @Override
    public synchronized void close() {
        try {
            mZipFile.close();
        } catch (IOException e) {
            NTLog.logWarning(NTPlainZipAccessor.class.getName(), e);
        }
    }
}
