/*
 * Holds an EditableTabRequester that the constructor obtains by having the PlatApplication inject
 * this object, so the field is set once construction returns.
 */
package com.vellavio.cache;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.requester.EditableTabRequester;

import javax.inject.Inject;

public class StrongCacher {
    @Inject
    EditableTabRequester requester;

    /**
     * Throws ClassCastException unless the application context is a PlatApplication.
     */
    public StrongCacher(Context context) {
        super();
        ((PlatApplication) context.getApplicationContext()).inject(this);
    }

    public void reset() {
        // Intentionally does nothing
    }
}
