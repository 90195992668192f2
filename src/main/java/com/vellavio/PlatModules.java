package com.vellavio;

/**
 * プラットモジュール
 */
public class PlatModules {
    /**
     * モジュール生成
     *
     * @param application アプリケーション
     * @return モジュール一覧
     */
    public static Object[] createModules(PlatApplication application) {
        // One module only; its includes bring in the app, model and cache modules.
        return new Object[]{
                new PlatApplicationModule(application),
        };
    }
}
