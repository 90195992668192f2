/*
 * Adapts AsyncTask to a no-argument, no-result form: the varargs callback runs the subclass's
 * doInBackground and returns null.
 */
package com.vellavio.util;

import android.os.AsyncTask;

public abstract class SimpleAsyncTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        doInBackground();
        return null;
    }

    protected abstract void doInBackground();
}
