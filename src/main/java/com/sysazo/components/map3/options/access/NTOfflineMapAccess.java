/*
 * Map access that reads map data from a folder path. A Builder collects the context and the path,
 * and the constructor copies them over. createMapLoader then returns a new NTMapOfflineLoader for
 * that path, or null when no path was given. All other loaders keep the base class default of
 * null.
 */
package com.sysazo.components.map3.options.access;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.offline.map.NTMapOfflineLoader;

/**
 * オフライン地図アクセス（VFormat）
 * <p>
 * Offline Map access.(VFormat)
 * </p>
 */
public class NTOfflineMapAccess extends NTMapAccess {

    private String mMapArchivePath;

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * ビルダー。
     */
    public static final class Builder {

        /**
         * Already converted to the application context by the Builder constructor, so a null
         * context fails there.
         */
        private Context mContext;
        private String mMapArchivePath;

        private Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public NTOfflineMapAccess build() {
            if (mContext == null) {
                throw new NullPointerException();
            }
            return new NTOfflineMapAccess(this);
        }

        /**
         * オフライン地図データ配置フォルダのパスを設定します。
         *
         * @param mapArchivePath 設置フォルダパス
         * @return Builder.
         */
        public Builder map(String mapArchivePath) {
            // No check is done, so a null path, or never calling this method, leaves the access
            // without a map loader.
            mMapArchivePath = mapArchivePath;
            return this;
        }
    }

    /**
     * コンストラクタ。
     *
     * @param builder Builder.
     */
    public NTOfflineMapAccess(Builder builder) {
        super(builder.mContext);
        mMapArchivePath = builder.mMapArchivePath;
    }

    @Override
    public INTMapLoader createMapLoader() {
        // Without a path there is nothing to read, so this falls back to the base class result of
        // null.
        if (mMapArchivePath == null) {
            return null;
        }
        // Each call builds a new loader, so callers should keep the instance they get.
        return new NTMapOfflineLoader(mContext, mMapArchivePath);
    }
}
