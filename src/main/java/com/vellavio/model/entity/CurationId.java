/*
 * Pairs a curation_id string with an int count, read and written through plain accessors with no
 * validation.
 */
package com.vellavio.model.entity;

public class CurationId {
    String curation_id;
    int count;

    public int getCount() {
        return count;
    }

    public String getCuration_id() {
        return curation_id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCuration_id(String curation_id) {
        this.curation_id = curation_id;
    }
}
