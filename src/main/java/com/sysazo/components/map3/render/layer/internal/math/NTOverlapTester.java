/*
 * Tests whether a point lies inside a rectangle, edges included, assuming non-negative width and
 * height.
 */
package com.sysazo.components.map3.render.layer.internal.math;

public class NTOverlapTester {

    public static boolean containsPoint(NTRectangle r1, NTVector2 p2) {
        return r1.origin.x <= p2.x && r1.origin.x + r1.width >= p2.x
                && r1.origin.y <= p2.y && r1.origin.y + r1.height >= p2.y;
    }

}
