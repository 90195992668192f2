package com.sysazo.components.common.net;

import java.util.Map;

/**
 * 通信時に使用するクエリー情報制御リスナー.
 */
public interface NTWebQueryListener {
    /**
     * 通信時に使用するクエリー情報を取得.
     *
     * @return 取得したクエリー情報MAP
     */
    Map<String, String> getQueries();
}
