/*
 * Holds an injected bus and CurationIdHolder for genre requests but defines no request methods;
 * its constructor only runs injection.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class UserDemographyGenreRequester extends BaseHttpRequester {

	@Inject
	Bus bus;
	@Inject
	CurationIdHolder curationIdHolder;


	public UserDemographyGenreRequester(Context context) {
		super(context);
		PlatApplication.from(context).inject(this);
	}

}
