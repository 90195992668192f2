package com.sysazo.components.map3.options.access.loader.online.mapicon.value;

/**
 * マップアイコンAPIのエラーレスポンス(Gson).
 */
public class NTMapIconContentsError {

    /** エラーコード */
    public String code;
}
