/*
 * Pairs a position with a touch type for layers' onTouchEvent; neither field can be replaced after
 * construction.
 */
package com.sysazo.components.map3.render.internal;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

public class NTTouchEvent {

    /**
     * Shared by every event built with the no-argument constructor, so all of those events hold
     * this same vector object.
     */
    public static final NTVector2 defaultPosition = new NTVector2();

    private NTVector2 position;
    private NTTouchType type;

    public NTTouchEvent() {
        this.position = defaultPosition;
        this.type = NTTouchType.NONE;
    }

    public NTTouchEvent(NTVector2 position, NTTouchType type) {
        this.position = position;
        this.type = type;
    }

    public NTVector2 getPosition() {
        return position;
    }

    public NTTouchType getType() {
        return type;
    }

    public enum NTTouchType {
        NONE,
        TOUCH_DOWN,
        TOUCH_LONG_PRESS,
        TOUCH_UP,
        TOUCH_DRAG,
        CLEAR
    }
}
