/*
 * Holds one message string, exposed read-only through getMessage.
 */
package com.vellavio.model.entity;

public class Errors {
    String message;

    public String getMessage() {
        return message;
    }
}
