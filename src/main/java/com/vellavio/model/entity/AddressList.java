/*
 * Pairs an ArrayResponseCount with a list of Address items; both are returned as stored and may be
 * null.
 */
package com.vellavio.model.entity;

import java.util.List;

/**
 * 郵便番号リスト
 */
public class AddressList {
    ArrayResponseCount count;
    List<Address> items;

    public ArrayResponseCount getCount() {
        return count;
    }

    public List<Address> getItems() {
        return items;
    }
}
