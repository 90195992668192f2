/*
 * Hosts only the navicon send error dialog and ends once that dialog is dismissed.
 */
package com.vellavio.app.navicon.ui;

import android.os.Bundle;

import com.vellavio.app.common.ui.PlatActivity;

/**
 * Opened through the app's URL scheme when the car-navigation app returns after a failed send. It
 * shows the send error dialog and closes when that dialog is dismissed.
 */
public class NaviconSchemeActivity extends PlatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the dialog fragment is restored by the fragment manager.
        if (savedInstanceState == null) {
            NaviconSendErrorDialogFragment.showAllowBackGroundAllow(getSupportFragmentManager());
        }
    }

    /**
     * Ends the activity; it sets no content view of its own to fall back to.
     */
    public void onSendErrorDialogDismissed() {
        finish();
    }
}
