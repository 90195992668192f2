/*
 * Whenever Firebase reports a token refresh, logs the current instance token at debug level; the
 * token is neither stored nor sent anywhere here.
 */
package com.vellavio.gcm;

import com.vellavio.util.Logger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class PlatAlpineFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        Logger.debug(this, "token:" + FirebaseInstanceId.getInstance().getToken());
    }

}
