/*
 * Compound button whose background shows a saved state. setIsAlreadySaved stores the flag and
 * switches between the on and off drawables, and isAlreadySaved returns the flag.
 */
package com.vellavio.app.spot.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.vellavio.local.odekakeconcier.R;

public class SaveSpotButton extends CompoundButton {

    /**
     * Starts false, but no background is applied until setIsAlreadySaved is first called, so the
     * first look comes from the XML.
     */
    private boolean alreadySaved;
    private int backgroundOnRes = R.drawable.favorite_circle_on;
    private int backgroundOffRes = R.drawable.favorite_circle_off;

    public SaveSpotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAlreadySaved() {
        return alreadySaved;
    }

    public void setIsAlreadySaved(boolean alreadySaved) {
        this.alreadySaved = alreadySaved;
        this.setBackgroundResource(this.alreadySaved ? backgroundOnRes : backgroundOffRes);
    }
}
