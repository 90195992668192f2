package com.sysazo.components.map3.render;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.helper.NTGLLayerHelper;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;
import com.sysazo.components.map3.render.helper.NTMapStatusHelper;
import com.sysazo.components.map3.render.layer.texture.NTTextureHandler;
import com.sysazo.components.map3.render.tile.NTMapTileScanner;
import com.sysazo.components.map3.render.tile.contents.NTMapTileContents;

/**
 * 地図リソースを提供する環境クラスの定義.
 */
public interface INTMapEnvironment {

    /**
     * カメラを取得します.
     *
     * @return カメラ
     */
    NTMapGLCamera getGLCamera();

    /**
     * タイルスキャナを取得します.
     *
     * @return スキャナ
     */
    NTMapTileScanner getTileScanner();

    /**
     * タイルコンテンツを取得します.
     *
     * @return タイルコンテンツ
     */
    NTMapTileContents getTileContents();

    /**
     * タイルのリクエスト用URL文字列群を取得します.
     *
     * @return タイルURL文字列群
     */
    String[] getTileUrls();

    /**
     * テクスチャハンドラーを取得します.
     *
     * @return テクスチャハンドラー
     */
    NTTextureHandler getTextureHandler();

    /**
     * シェーダーデータを取得します.
     *
     * @return シェーダーデータ
     */
    String[] getShaderSources();

    /**
     * レンダチェックを実行します。
     */
    void refresh();

    /**
     * 描画に必要な共通データを保持するヘルパクラスを取得します.
     *
     * @return ヘルパクラス
     */
    NTMapGLRendererHelper getRendererHelper();

    /**
     * レイヤデータを保持するヘルパ.
     *
     * @return ヘルパクラス
     */
    NTGLLayerHelper getGLLayerHelper();

    /**
     * フロアデータを保持するヘルパ.
     *
     * @return ヘルパクラス
     */
    NTFloorData getFloorData();

    /**
     * ステータスを保持するヘルパ.
     *
     * @return ステータスヘルパクラス
     */
    NTMapStatusHelper getStatusHelper();
}
