/*
 * Sets up a BaseHttpRequester with an injected Otto bus; the constructor fills it from the
 * application graph, and the class declares no request methods.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class VersionUpRequester extends BaseHttpRequester {

    @Inject
    Bus bus;

    public VersionUpRequester(Context appContext) {
        super(appContext);

        PlatApplication.from(appContext).inject(this);
    }
}
