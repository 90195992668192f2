/*
 * Holds a day and a night sky descriptor, each a pair of ints. The getters never return null: the
 * night sky falls back to the day sky, and the day sky falls back to a (-1, -1) pair.
 */
package com.sysazo.components.map3.render.layer.sky;

/**
 * 空の状態セットクラス。
 */
public class NTSkyCondition {

    public static class NTSkyInfo {
        private int mFirst;
        private int mSecond;

        public NTSkyInfo() {
            // -1 in both positions marks an unset sky.
            this(-1, -1);
        }

        /**
         * コンストラクタ。
         */
        public NTSkyInfo(int first, int second) {
            mFirst = first;
            mSecond = second;
        }

        /**
         * 第二階層の要素を取得する。
         */
        public int getSecond() {
            return mSecond;
        }

        /**
         * 第一階層の要素を取得する。
         */
        public int getFirst() {
            return mFirst;
        }
    }

    private NTSkyInfo mDaySky;
    private NTSkyInfo mNightSky;

    /**
     * コンストラクタ。
     */
    public NTSkyCondition() {
    }

    /**
     * 昼の空を取得する。
     */
    public NTSkyInfo getDaySky() {
        // When unset, a new default instance is created on every call, so the results are not the
        // same object.
        return mDaySky != null ? mDaySky : new NTSkyInfo();
    }

    /**
     * 夜の空を取得する。
     */
    public NTSkyInfo getNightSky() {
        // Falls back to getDaySky, so an unset night sky can end up as (-1, -1) as well.
        return mNightSky != null ? mNightSky : getDaySky();
    }
}
