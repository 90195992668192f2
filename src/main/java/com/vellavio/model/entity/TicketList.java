/*
 * Wraps a list of tickets and reports whether it has any.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * チケット一覧
 */
public class TicketList implements Serializable {

    List<Ticket> items;

    public List<Ticket> getItems() {
        return items;
    }

    public boolean hasItems() {
        // False for both a null list and an empty list.
        return items != null && items.size() > 0;
    }
}
