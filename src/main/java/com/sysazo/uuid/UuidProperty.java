/*
 * Resolves the app's UUID once per process and keeps it in a static cache. The first resolveUuid
 * call looks in this app's content provider, then in the default shared preferences, and otherwise
 * generates a new one. A UUID taken from preferences or newly generated is written back to the
 * provider together with the device name and Android ID. Those stored device values are later
 * compared with the current ones, and when they differ the UUID is regenerated. The resolving and
 * device-info methods are static synchronized, so they share the class lock.
 */
package com.sysazo.uuid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * アプリ間個人連携に使用するUUIDを取得・保存を行います。<br>
 * UUIDが未だ存在しない場合は新しいUUIDを発行し、保存します。<br>
 */
public class UuidProperty {

    /**
     * 連携に利用するContent Providerの種類。
     */
    static ServiceProvider provider = ServiceProvider.Sysazo;

    /**
     * 内部UUIDのキャッシュ。
     * getUuid処理が呼ばれる度にDB呼び出しが実行される事をさけるためのキャッシュ。
     */
    private static String cachedUuid = null;


    /**
     * 新しいUUIDを生成する。
     *
     * @return 生成されたUUID
     */
    private static String generateUuid(String uuidPremise) {
        long mills = System.currentTimeMillis();
        // The remainder keeps at most the last ten digits of the millisecond clock, with no zero
        // padding; for example 1712345678901 becomes 2345678901.
        long millsTen = mills % 10000000000L; // 10桁化
        String uuid = UUID.randomUUID().toString();
        // Removing hyphens also strips any from the premise: premise "ab" gives "ab", then the
        // clock digits, then the 32 hex characters of the random UUID.
        return (uuidPremise + millsTen + uuid).replace("-", "");
    }

    /**
     * 現在端末に保存されているUUIDを取得します。
     * UUIDが未だ存在しない場合は新しいUUIDを発行し、保存します。
     * <p>
     * 生成されるUUIDは "前提子"＋10桁に切り詰めたミリ秒のタイムスタンプ＋ランダムなUUIDから、ハイフンを除いたものです。
     * </p>
     *
     * @param context          環境依存で利用するコンテキスト
     * @param uuidPremiseResId UUIDの前提子を取得するためのリソースID
     * @return 有効なUUID
     */
    public static String getUuid(Context context, int uuidPremiseResId) {
        // Equivalent to getUuidFromResource with device-change checking turned on.
        return getUuidFromResource(context, uuidPremiseResId, true);
    }

    /**
     * 現在端末に保存されているUUIDを取得します。
     * UUIDが未だ存在しない場合は新しいUUIDを発行し、保存します。
     * <p>
     * 生成されるUUIDは "前提子"＋10桁に切り詰めたミリ秒のタイムスタンプ＋ランダムなUUIDから、ハイフンを除いたものです。
     * </p>
     *
     * @param context           環境依存で利用するコンテキスト
     * @param uuidPremiseResId  UUIDの前提子を取得するためのリソースID
     * @param useDeviceUnchange 端末変化を検出した場合にUUID再発行を行う場合はtrue。
     * @return 有効なUUID
     */
    public static String getUuidFromResource(Context context, int uuidPremiseResId, boolean useDeviceUnchange) {
        // The premise comes from a string resource, and only resolveUuid's generation paths use
        // it.
        String uuidPremise = context.getString(uuidPremiseResId);
        return resolveUuid(context, uuidPremise, useDeviceUnchange);
    }

    /**
     * 現在端末に保存されているUUIDを取得します。
     * UUIDが未だ存在しない場合は新しいUUIDを発行し、保存します。
     * <p>
     * 生成されるUUIDは "前提子"＋10桁に切り詰めたミリ秒のタイムスタンプ＋ランダムなUUIDから、ハイフンを除いたものです。
     * </p>
     *
     * @param context           環境依存で利用するコンテキスト
     * @param uuidPremise       UUIDの前提子
     * @param useDeviceUnchange 端末変化を検出した場合にUUID再発行を行う場合はtrue。
     * @return 有効なUUID
     */
    public static synchronized String resolveUuid(Context context, String uuidPremise, boolean useDeviceUnchange) {
        // Once cached, every later call returns the same value whatever the premise, flag or
        // context passed, because nothing in this class resets the field.
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }
        final String uuid;
        // This app's own provider is checked first; null here means there is no row or the uuid is
        // empty.
        String localUUID = UuidIntegrate.getLocalUuid(context);

        //Content Providerに保存されていない場合はPreferenceを探す
        if (localUUID == null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            String prefkey = "preference_uuid";
            // A UUID kept under this key is adopted rather than replaced, and the save below then
            // copies it into the provider.
            String existingUid = pref.getString(prefkey, "");
            if (TextUtils.isEmpty(existingUid)) {
                // 過去のUUIDが未記録 →新規生成
                uuid = generateUuid(uuidPremise);
            } else {
                // 保存済みのUUIDが残っているのでこのUUIDを採用
                uuid = existingUid;
            }

            // Content Providerに保存する。
            UuidIntegrate.saveUuid(context, uuid);
            // 端末情報の保持を行う。
            saveDeviceInfo(context);
        } else {
            // 自アプリのContent ProviderからUUIDが取得された場合。
            if (useDeviceUnchange) {
                // 装置変更チェックを行う。
                if (!isDeviceUnchanged(context)) {
                    // 装置変更 →ID再発行
                    uuid = generateUuid(uuidPremise);
                    // 再発行したらDBに保存。
                    UuidIntegrate.saveUuid(context, uuid);
                    // 端末情報を保持。
                    saveDeviceInfo(context);
                } else {
                    // An unchanged device keeps the stored UUID. Because isDeviceUnchanged also
                    // returns true when no device info exists, that case records the info now for
                    // future checks.
                    uuid = localUUID;
                    // 端末情報を保持していない場合、とりあえず初回と見なす
                    if (!hasStoredDeviceInfo(context)) {
                        // 端末情報を保持。
                        saveDeviceInfo(context);
                    }
                }
            } else {
                // 端末チェックは行わない。
                uuid = localUUID;
            }
        }
        // This is reached only after a UUID is settled. An exception from a provider call skips
        // it, leaving the cache empty so the next call tries again.
        cachedUuid = uuid;
        return uuid;
    }

    /**
     * デバイス情報を取得済みかどうか
     *
     * @param context
     * @return デバイス情報を取得済みならtrue
     */
    private static synchronized boolean hasStoredDeviceInfo(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String device = pref.getString("preference_device_name", "");
        String androidId = pref.getString("preference_android_id", "");

        boolean hasDeviceName = !TextUtils.isEmpty(device);
        boolean hasAndroidId = !TextUtils.isEmpty(androidId);
        // Both values must be non-empty; a stored device name with no Android ID counts as not
        // stored.
        return hasDeviceName && hasAndroidId;
    }

    /**
     * @param provider 連携を行うAPP間で統一するContentProvider名
     */
    public static void setServiceProvider(ServiceProvider provider) {
        // Changes the authority and database key used by every later UuidIntegrate call; it does
        // not clear cachedUuid.
        UuidProperty.provider = provider;
    }


    /**
     * 保存された端末名またはAndroid IDが現在のものと異なる場合はfalseを返す。
     * 端末情報が保存されていない場合は必ずtrueを返す。
     */
    public static synchronized boolean isDeviceUnchanged(Context context) {

        // Defaults to true, so a device with no stored info is never treated as changed.
        boolean result = true;

        // 端末情報がこのアプリで保持されている場合
        if (hasStoredDeviceInfo(context)) {

            // これまで保持された端末情報を取得
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            String device = pref.getString("preference_device_name", "");
            String androidIdStored = pref.getString("preference_android_id", "");

            //最新情報
            String deviceCurrent = Build.DEVICE;
            String androidIdCurrent = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // 端末情報が機種名＋AndroidID一致している場合には、端末が変わっていないと判定。
            boolean isSameDevice = TextUtils.equals(device, deviceCurrent);
            boolean isSameAndroidId = TextUtils.equals(androidIdStored, androidIdCurrent);

            // Both values must match: a stored device name that differs from Build.DEVICE yields
            // false even when the Android ID matches.
            result = (isSameDevice && isSameAndroidId);
        }

        return result;
    }

    /**
     * @return アプリ間連携を行うServiceProviderが設定されているか。
     */
    static boolean isIntegrationEnabled() {
        // Only NotIntegration turns off cross-app collection; every other key turns it on.
        return provider != ServiceProvider.NotIntegration;
    }

    /**
     * リソースIDから取得した前提子でUUIDを取得し、連携UUIDを収集する。
     */
    public static void updateUuidFromResource(Context context, int resId) {
        updateUuidFromResourceWithFlag(context, resId, true);
    }

    /**
     * リソースIDから取得した前提子でUUIDを取得し、連携UUIDを収集する。
     */
    public static void updateUuidFromResourceWithFlag(Context context, int uuidPremiseResId, boolean setDeviceUnchange) {
        // Reads the premise from the resource and then behaves as storeUuid.
        String uuidPremise = context.getString(uuidPremiseResId);
        storeUuid(context, uuidPremise, setDeviceUnchange);
    }

    /**
     * UUIDを取得し、連携UUIDを収集する。
     */
    public static void storeUuid(Context context, String uuidPremise, boolean setDeviceUnchange) {
        // Resolving first ensures this app's own provider holds a UUID before the scan of other
        // providers runs.
        resolveUuid(context, uuidPremise, setDeviceUnchange);
        syncIntegratedUuids(context);
    }

    /**
     * 連携されたUUIDを収集する。
     */
    private static void syncIntegratedUuids(Context context) {
        UuidIntegrate.collectIntegratedUuids(context);
    }

    /**
     * 現在の端末情報を保存する。
     *
     * @param context
     */
    private static synchronized void saveDeviceInfo(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("preference_device_name", Build.DEVICE);
        editor.putString("preference_android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // commit writes synchronously, so the values are stored before the caller continues.
        editor.commit();
    }

}
