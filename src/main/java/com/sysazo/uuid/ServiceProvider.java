package com.sysazo.uuid;

/**
 * アプリ間でUUIDの連携を行うための{@link ContentProvider}のkeyを定義します。
 * keyはContent ProviderのauthorityとDB名に利用されます。<br>
 * Content Provider authority: {アプリケーションパッケージ名}.{KEY}<br>
 * DB name: {KEY}<br>
 */
public enum ServiceProvider {

    /**
     * アプリ間連携を行わない。
     */
    NotIntegration("uuid_integration_private"),
    /**
     * 共通のContent Provider。
     */
    Sysazo("uuid_integration"),
    Kddi("uuid_integration_kddi"),
    Docomo("uuid_integration_docomo");

    /**
     * Used both as the authority suffix and as the database file name, so renaming a key leaves
     * data stored under the old name unread.
     */
    private final String name;

    private ServiceProvider(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

}
