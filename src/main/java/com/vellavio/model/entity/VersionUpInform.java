/*
 * Three values read only through getters: a dialog flag, a store URL and a cancel flag.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class VersionUpInform implements Serializable {

    boolean verupDialog;
    String storeUrl;
    boolean permitCancel;

    public boolean isVerupDialog() {
        return verupDialog;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public boolean isPermitCancel() {
        return permitCancel;
    }


}
