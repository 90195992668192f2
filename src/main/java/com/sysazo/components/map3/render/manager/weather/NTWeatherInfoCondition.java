/*
 * Holds the map's weather display settings: forecast data, image asset, which info mode to show,
 * and visibility. Each setter stores its value and then notifies the single registered status
 * listener. The listener receives only a flag, true only when the image asset changed, so it must
 * read the new state back through the getters. With no listener set, the setters only store
 * values.
 */
package com.sysazo.components.map3.render.manager.weather;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.manager.weather.type.NTWeatherForecastDataGroup;

/**
 * 広域図で表示する天気に関するコンディションクラスです.
 */
public class NTWeatherInfoCondition {

    private Context mContext;
    private NTWeatherInfoImageAsset mImageAsset;
    private NTWeatherForecastDataGroup mForecastData;
    private NTMapDataType.NTWeatherInfoMode mWeatherInfoType;
    private boolean mIsVisible;

    private NTOnWeatherInfoStatusChangeListener mStatusChangeListener;

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    public NTWeatherInfoCondition(Context context) {
        // Leaves the image asset null; NTWeatherBitmapCreator throws IllegalArgumentException if
        // it is given a null asset.
        this(context, null);
    }

    public NTWeatherInfoCondition(Context context, NTWeatherInfoImageAsset imageAsset) {
        mContext = context;
        mImageAsset = imageAsset;
        // Defaults are weather mode and visible.
        mWeatherInfoType = NTMapDataType.NTWeatherInfoMode.WEATHER;
        mIsVisible = true;
    }

    /**
     * 天候データを取得します.
     *
     * @return 天候データ
     */
    public NTWeatherForecastDataGroup getForecastDataGroup() {
        return mForecastData;
    }

    /**
     * 天候画像アセットを取得します.
     *
     * @return @link{NTWeatherInfoImageAsset}
     */
    NTWeatherInfoImageAsset getImageAsset() {
        return mImageAsset;
    }

    /**
     * 取得する天候情報のタイプを取得します.
     *
     * @return @link{NTMapDataType.NTWeatherInfoMode}
     */
    public NTMapDataType.NTWeatherInfoMode getWeatherInfoType() {
        return mWeatherInfoType;
    }

    /**
     * 天候モードとして表示されているかを取得します.
     *
     * @return 表示状態
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 天候データをセットします(非同期取得する場合はロード完了後にセットする.).
     * 指定した地点の天候データを描画します.
     *
     * @param forecastData 天候データ
     */
    public void setForecastData(NTWeatherForecastDataGroup forecastData) {
        // The value is stored before notifying, so the listener sees it through
        // getForecastDataGroup.
        mForecastData = forecastData;
        update(false);
    }

    /**
     * 天候画像アセットをセットします.
     *
     * @param imageAsset 天候画像アセット
     * @see NTWeatherInfoImageAsset
     */
    public void setImageAsset(NTWeatherInfoImageAsset imageAsset) {
        mImageAsset = imageAsset;
        // The only setter that reports true, telling the listener the images themselves changed,
        // not just data or display.
        update(true);
    }

    /**
     * 天候のステータス変化リスナをセットします.
     *
     * @param listener @link{NTOnWeatherInfoStatusChangeListener}
     */
    final void setOnWeatherInfoStatusChangeListener(NTOnWeatherInfoStatusChangeListener listener) {
        // Replaces any earlier listener; passing null stops notifications.
        mStatusChangeListener = listener;
    }

    /**
     * 天候モードとして表示させるかを設定します.
     *
     * @param visible 表示状態
     */
    public void setVisible(boolean visible) {
        mIsVisible = visible;
        update(false);
    }

    /**
     * 表示情報の種類をセットします.
     * デフォルトは天気となります.
     *
     * @param weatherInfoType {@link NTMapDataType.NTWeatherInfoMode}
     */
    public void setWeatherInfoType(NTMapDataType.NTWeatherInfoMode weatherInfoType) {
        mWeatherInfoType = weatherInfoType;
        update(false);
    }

    private void update(boolean isChangeAsset) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isChangeAsset);
        }
    }

    interface NTOnWeatherInfoStatusChangeListener {
        /**
         * 天候情報の状態が変化したことを通知します.
         *
         * @param isChangeAsset 天候画像アセットの変更があった場合はtrue.
         */
        void onChangeStatus(boolean isChangeAsset);

    }
}
