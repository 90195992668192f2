/*
 * Resolves and deletes the per-user map storage directory, which lives at MapFiles/userId under
 * the app's internal files directory.
 */
package com.sysazo.components.map3.config;

import android.content.Context;

import java.io.File;

public class NTMapConfig {

    private static final String MAP_DIRECTORY_NAME = "MapFiles";

    /**
     * Empties path depth-first but leaves path itself; each subdirectory is emptied before its own
     * delete call because File.delete does not remove a non-empty directory.
     */
    private static void deleteRecursively(File path) {
        if (path != null && path.exists()) {
            for (File child : path.listFiles()) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                }
                child.delete();
            }
        }
    }

    /**
     * マップ管理用のディレクトリを取得します。
     *
     * @param context マップを利用しているApplicationContext
     * @param userId  マップIDやユーザーIDなどを利用
     * @return マップ管理用のディレクトリ
     */
    public static File getMapDirectory(Context context, String userId) {
        // Only builds the path; nothing is created on disk.
        File path = new File(context.getFilesDir(), MAP_DIRECTORY_NAME);
        path = new File(path, userId);
        return path;
    }

    /**
     * マップ管理用のディレクトリを削除します。
     *
     * @param context マップを利用しているApplicationContext
     * @param userId  マップIDやユーザーIDなどを利用
     */
    public static void deleteMapDirectory(Context context, String userId) {
        File path = getMapDirectory(context, userId);
        if (!path.exists()) {
            return;
        }
        deleteRecursively(path);
        // Removes the now-empty top directory, which deleteRecursively leaves in place.
        path.delete();
    }

}
