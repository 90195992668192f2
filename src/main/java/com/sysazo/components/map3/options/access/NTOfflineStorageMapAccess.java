/*
 * Map access backed by a storage folder path. A Builder gathers the context and path, and the
 * constructor copies both. createMapLoader returns a new NTMapOfflineStorageLoader for that path,
 * or null when no path was set. Every other factory stays at the base class default of null.
 */
package com.sysazo.components.map3.options.access;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.offline.map.NTMapOfflineStorageLoader;

/**
 * ストレージ保持用オフライン地図アクセス（VFormat）
 * <p>
 * Offline Storage Map access.(VFormat)
 * </p>
 */
public class NTOfflineStorageMapAccess extends NTMapAccess {

    private String mMapPath;

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * ビルダー。
     */
    public static final class Builder {

        /**
         * Holds the application context, taken in the Builder constructor, which throws
         * NullPointerException for a null context.
         */
        private Context mContext;
        private String mMapPath;

        private Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public NTOfflineStorageMapAccess build() {
            if (mContext == null) {
                throw new NullPointerException();
            }
            return new NTOfflineStorageMapAccess(this);
        }

        /**
         * オフライン地図データ配置フォルダのパスを設定します。
         *
         * @param mapPath 設置フォルダパス
         * @return Builder.
         */
        public Builder map(String mapPath) {
            // Stored as given without any check, so passing null leaves createMapLoader returning
            // null.
            mMapPath = mapPath;
            return this;
        }
    }

    /**
     * コンストラクタ。
     *
     * @param builder Builder.
     */
    public NTOfflineStorageMapAccess(Builder builder) {
        super(builder.mContext);
        mMapPath = builder.mMapPath;
    }

    @Override
    public INTMapLoader createMapLoader() {
        // A missing path yields null, the same as an access that supports no map loader.
        if (mMapPath == null) {
            return null;
        }
        // A new loader is created on every call, and it shares the stored application context.
        return new NTMapOfflineStorageLoader(mContext, mMapPath);
    }
}
