package com.sysazo.components.map3.options.access.loader.online.customizedroute.value;

/**
 * DBに保存したカスタマイズルート形状.
 */
public class NTRouteShapeData {

    /** ルートID */
    public String routeId;

    /** 形状データ */
    public byte[] routeData;
}
