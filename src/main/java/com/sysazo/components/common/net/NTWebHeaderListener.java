package com.sysazo.components.common.net;

import java.util.Map;

/**
 * 通信時に使用するヘッダー情報制御リスナー.
 */
public interface NTWebHeaderListener {
    /**
     * 通信時に使用するヘッダー情報を取得.
     *
     * @return 取得したヘッダー情報MAP
     */
    Map<String, String> getHeaders();
}
