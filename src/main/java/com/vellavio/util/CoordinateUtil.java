/*
 * Converts an integer coordinate to degrees by dividing by 3,600,000, so 3,600,000 gives 1.0.
 */
package com.vellavio.util;

public class CoordinateUtil {
    public static double microDegreesToDegrees(int microDegrees) {
        return ((double) microDegrees) / (60 * 60 * 1000);
    }
}
