/*
 * Holds a ticket list under the name tickets and exposes it as stored.
 */
package com.vellavio.model.entity;

import java.util.List;

public class TicketSales {
    List<Ticket> tickets;

    public List<Ticket> getTickets() {
        return tickets;
    }
}
