package com.sysazo.components.map3.render.manager.common.type;

/**
 * GeoJSONのFeatureの抽象型. geometry/propertiesは各サブクラスが持ち、型はアダプタが"geometry.type"から選ぶ.
 */
public abstract class NTAbstractGeoJsonFeature {
}
