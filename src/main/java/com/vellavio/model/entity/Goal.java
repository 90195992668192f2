/*
 * Holds one Coordinate, exposed read-only through getCoord.
 */
package com.vellavio.model.entity;

public class Goal {
    Coordinate coord;

    public Coordinate getCoord() {
        return coord;
    }
}
