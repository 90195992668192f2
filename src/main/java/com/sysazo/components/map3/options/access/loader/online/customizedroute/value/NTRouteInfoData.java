package com.sysazo.components.map3.options.access.loader.online.customizedroute.value;

import java.util.List;

/**
 * カスタマイズルート1件分の情報(Gson).
 */
public class NTRouteInfoData {

    /** ルートID */
    public String id;

    /** ルートが通るメッシュコード */
    public List<String> meshes;
}
