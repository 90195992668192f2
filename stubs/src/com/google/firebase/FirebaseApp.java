// Stand-in for Firebase (push is a Google service that can't be reached here), written for this
// project from its callers.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    /**
     * The context is ignored; Firebase reads the app's options through it.
     */
    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
