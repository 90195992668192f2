/*
 * Wraps a JSON list of parking records with a response count.
 */
package com.vellavio.model.entity;

import java.util.ArrayList;
import java.util.List;

public class ParkingList {
    ArrayResponseCount count;
    List<Parking> items;

    public List<Parking> getItems() {
        // A missing list yields a new empty list on each call, so additions made to it are not
        // stored.
        return items ==null ? new ArrayList<>() : items;
    }

}
