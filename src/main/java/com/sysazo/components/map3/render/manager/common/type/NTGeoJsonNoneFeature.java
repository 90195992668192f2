package com.sysazo.components.map3.render.manager.common.type;

/**
 * 対応していないデータをデシリアライズするためのクラス
 */
public class NTGeoJsonNoneFeature extends NTAbstractGeoJsonFeature {
}
