/*
 * Process-wide singleton, created lazily and thread-safely through the holder-class idiom. It
 * carries one mutable AppPreference that stays null until a caller assigns it.
 */
package com.vellavio.hodler;

import com.vellavio.model.entity.AppPreference;

public class AppPreferenceHolder {
    private static class SingletonHolder {
        private static final AppPreferenceHolder INSTANCE = new AppPreferenceHolder();
    }

    public static AppPreferenceHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public AppPreference appPreference;
}
