package com.sysazo.components.map3.options.access.loader.online.customizedroute.value;

import java.util.List;

/**
 * カスタマイズルート一覧APIのレスポンス(Gson).
 */
public class NTRouteInfoList {

    /** ルート情報一覧 */
    public List<NTRouteInfoData> items;
}
