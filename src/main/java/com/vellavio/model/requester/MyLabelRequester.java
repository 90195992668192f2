/*
 * Only passes the context to BaseHttpRequester; it sets no URL, params or requests of its own.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.oss.okhttp.BaseHttpRequester;

/**
 * Requester for the user's saved labels; AppModule provides it.
 */
public class MyLabelRequester extends BaseHttpRequester {

    public MyLabelRequester(Context context) {
        super(context);
    }
}
