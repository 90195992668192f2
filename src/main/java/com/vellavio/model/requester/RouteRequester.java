/*
 * Declares an HTTP requester whose constructor only passes the context on; it sets no base URL and
 * adds no request of its own.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.oss.okhttp.BaseHttpRequester;

/**
 * Route requester; ModelModule lists it among its injects.
 */
public class RouteRequester extends BaseHttpRequester {

    public RouteRequester(Context context) {
        super(context);
    }
}
