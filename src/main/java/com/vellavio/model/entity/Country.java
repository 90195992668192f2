/*
 * Holds one read-only country code string, null until set within the package.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

/**
 * code "JP" marks a domestic spot.
 */
public class Country implements Serializable {
    String code;

    public String getCode() {
        return code;
    }
}
