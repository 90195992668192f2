/*
 * Shows the map inside a support Fragment and forwards each Fragment lifecycle event to an inner
 * controller that owns one map layout. The layout is built in onCreate from the application
 * context, so setMapOptions, getMap and every other forwarded call need onCreate to have run
 * first, because until then the layout reference is null. Teardown events (pause, stop, destroy
 * view, destroy, low memory) reach the layout before super is called. Setup events (start, resume,
 * save state) reach it after super; keep that order when adding events. getMap stays null until
 * the layout reports a map view.
 */
package com.sysazo.components.map3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.view.INTMapLayout;
import com.sysazo.components.map3.view.NTMapBaseLayout;

/**
 * 地図を表示するためのFragmentクラス.
 */
public class NTSupportMapFragment extends Fragment {

    /**
     * Created with the fragment, so it lives as long as this fragment instance and keeps one
     * layout across onCreate calls.
     */
    private final NTMapLayoutController layoutController = new NTMapLayoutController();
    /**
     * Cached on the first getMap call that finds the layout ready; it is not reset in any
     * lifecycle method here.
     */
    private NTMap map;

    @Nullable
    public NTMap getMap() {
        // Once cached, the map is returned without checking readiness again.
        if (map != null) {
            return map;
        }

        // Before initializeMap has given the layout a map view, callers get null and should retry
        // later.
        if (!layoutController.isReady()) {
            return null;
        }

        map = layoutController.getMap();
        return map;
    }

    public void setMapOptions(NTMapOptions mapOptions) {
        // The boolean result is dropped, so a second call after the map view exists is silently
        // ignored and the first options stay in force.
        layoutController.initializeMap(mapOptions);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null at this point of the lifecycle; the application context is
        // what the layout receives.
        layoutController.createLayout(getActivity().getApplicationContext(), savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutController.createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        layoutController.destroyLayout();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, while the layout view still has its container as
        // parent.
        layoutController.removeLayout();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        layoutController.handleLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        layoutController.pauseLayout();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        layoutController.resumeLayout();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        layoutController.saveState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        layoutController.startLayout();
    }

    @Override
    public void onStop() {
        layoutController.stopLayout();
        super.onStop();
    }

    /**
     * 地図レイアウトのライフサイクルを制御する
     */
    static class NTMapLayoutController {

        /**
         * Null until createLayout runs; every other method dereferences it without a check.
         */
        private INTMapLayout layout;

        /**
         * 地図表示の初期化
         *
         * @return 初期化の成否
         */
        public boolean initializeMap(final NTMapOptions options) {
            // Initialization happens at most once per layout: if a map view already exists the
            // options are not applied and false is returned.
            if (layout.hasMapView()) {
                return false;
            }

            layout.initLayout(options);
            return true;
        }

        /**
         * マップ情報の取得
         *
         * @return マップ情報
         */
        public NTMap getMap() {
            return layout.getMap();
        }

        /**
         * マップの準備状態を取得
         *
         * @return 準備済みか
         */
        public boolean isReady() {
            return layout.hasMapView();
        }

        /**
         * 地図のレイアウトを作成
         *
         * @param context アプリケーションコンテキスト
         * @param bundle  バンドルデータ
         */
        public void createLayout(Context context, Bundle bundle) {
            // Only the first call builds the layout; later calls reuse it and just forward the new
            // bundle to its onCreate.
            if (layout == null) {
                layout = new NTMapBaseLayout(context);
            }

            layout.onCreate(bundle);
        }

        /**
         * 地図のビューの作成
         */
        public View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            return layout.onCreateView(inflater, container, bundle);
        }

        /**
         * 地図の破棄
         */
        public void destroyLayout() {
            layout.onDestroy();
        }

        /**
         * レイアウトの削除
         */
        public void removeLayout() {

            // The cast holds because createLayout only ever assigns an NTMapBaseLayout.
            final NTMapBaseLayout mapBaseLayout = (NTMapBaseLayout) layout;
            // コンテナから画面を取り除く
            final ViewGroup _container = (ViewGroup) mapBaseLayout.getParent();
            // The parent must be a ViewGroup and non-null, so this only works while the view is
            // still attached; a detached layout makes this line throw.
            _container.removeView(mapBaseLayout);

            // レイアウトの変数を削除
            mapBaseLayout.reset();
        }

        /**
         * メモリ不足を通知する
         */
        public void handleLowMemory() {
            layout.onLowMemory();
        }

        /**
         * 一時停止
         */
        public void pauseLayout() {
            layout.onPause();
        }

        /**
         * 停止中の再開
         */
        public void resumeLayout() {
            layout.onResume();
        }

        /**
         * 再開のために状態の保存
         *
         * @param bundle 保存先
         */
        public void saveState(Bundle bundle) {
            layout.onSaveInstanceState(bundle);
        }

        /**
         * マップ表示の開始
         */
        public void startLayout() {
            layout.onStart();
        }

        /**
         * マップ表示の終了
         */
        public void stopLayout() {
            layout.onStop();
        }
    }
}
