/*
 * Holds an injected Otto bus on top of HttpRequester; injection runs in the constructor right
 * after the superclass is built.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.oss.aquery.HttpRequester;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class EditableTabRequester extends HttpRequester {
    @Inject Bus bus;

    public EditableTabRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
    }
}
