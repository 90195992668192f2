package com.sysazo.components.map3.options.access.loader.online.satellite.value;

import java.util.List;
import java.util.Map;

/**
 * 衛星画像スペックAPIのレスポンス(Gson).
 */
public class NTMapSatelliteSpec {

    /** データのシリアル */
    public String serial;

    /** 取得可能なタイルサイズ(先頭がデフォルト) */
    public List<String> tilesize;

    /** ズームレベルごとのコピーライト */
    public Map<String, List<String>> copyright;
}
