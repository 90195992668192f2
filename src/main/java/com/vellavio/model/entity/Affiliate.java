/*
 * Serializable holder for an affiliate's LinkBack and Provider plus the display_required flag,
 * each with a getter and a setter.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class Affiliate implements Serializable{
    LinkBack linkBack;
    Provider provider;
    /**
     * As a primitive, the flag reads false until it is set.
     */
    boolean display_required; // コンテンツ利用時のアフィリエイト符号表示が必須の場合に表示されるフラグ

    public void setDisplay_required(boolean display_required) {
        this.display_required = display_required;
    }

    public boolean isDisplay_required() {
        return display_required;
    }

    public LinkBack getLinkBack() {
        return linkBack;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setLinkBack(LinkBack linkBack) {
        this.linkBack = linkBack;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }
}
