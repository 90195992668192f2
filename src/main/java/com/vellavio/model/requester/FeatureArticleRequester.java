/*
 * Builds a requester whose bus is injected and whose baseUrl is fixed at construction to the
 * article/featureList path, using the application's resources. No request method is declared here,
 * so any sending uses what BaseHttpRequester provides.
 */
package com.vellavio.model.requester;

import android.content.Context;
import android.content.res.Resources;

import com.vellavio.PlatApplication;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class FeatureArticleRequester extends BaseHttpRequester {
    @Inject
    Bus bus;

    public FeatureArticleRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
        Resources res = PlatApplication.getAppContext().getResources();
        this.baseUrl = this.buildUrl(res, "article/featureList");
    }
}
