package com.sysazo.components.common.fileaccessor;

/**
 * 地図データファイルへのアクセス手段(ディレクトリ、Zipなど)を表すインターフェース.
 */
public interface NTFileAccessor {

    /**
     * ファイルのリーダーを生成する. ファイルが無い場合も生成し、読み込み結果がnullになる.
     *
     * @param path アクセス元からの相対パス
     * @return リーダー(使用後はcloseすること)
     */
    NTFileReader createReader(String path);

    /**
     * アクセスを終了する.
     */
    void close();
}
