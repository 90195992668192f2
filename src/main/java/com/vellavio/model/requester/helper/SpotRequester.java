package com.vellavio.model.requester.helper;

import android.content.Context;
import android.content.res.Resources;

import com.vellavio.PlatApplication;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Points the inherited requester at the keyword search endpoint.
 */
public class SpotRequester extends BaseHttpRequester {
    @Inject
    Bus bus;

    public SpotRequester(Context context) {
        super(context);
        // Fills @Inject fields such as bus; it runs after super(), so the superclass constructor
        // cannot use them.
        PlatApplication.from(context).inject2(this);
        Resources resources = context.getResources();
        baseUrl = buildUrl(resources, "spot/g/keywordSearch");
    }
}
