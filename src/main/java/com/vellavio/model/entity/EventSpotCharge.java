/*
 * Holds the main charge text, which EventSpot.convertToSpotDetail copies into its charge row.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class EventSpotCharge implements Serializable {
    String main;
}
