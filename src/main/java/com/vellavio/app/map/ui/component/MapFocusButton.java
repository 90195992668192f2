/*
 * Declares a compound button usable from XML layouts, relying entirely on CompoundButton's
 * checked-state behavior.
 */
package com.vellavio.app.map.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class MapFocusButton extends CompoundButton {

    public MapFocusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
