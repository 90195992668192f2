/*
 * Gives the zip variant of the Volley request wrapper the same priority and cancel-callback
 * behaviour as the plain map request. The map request handler can therefore queue both kinds alike
 * through the common request interface.
 */
package com.sysazo.components.map3.net;

import com.android.volley.DefaultRetryPolicy;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.internal.net.volley.NTVolleyZipRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;

public abstract class NTAbstractMapZipRequest<T> extends NTVolleyZipRequest<T> implements
        INTMapRequest {

    private NTOnCancelListener mOnCancelListener;

    /**
     * Defaults to NORMAL; change it before enqueueing, since the handler places the request in its
     * pending list by this value.
     */
    private NTMapRequestPriority mPriority = NTMapRequestPriority.NORMAL;

    public NTAbstractMapZipRequest(String url, NTWebHeaderListener webHeaderListener, NTOnSuccessListener<T> onSuccessListener, NTOnErrorListener onErrorListener,
                                   NTOnCancelListener onCancelListener) {
        super(url, webHeaderListener, onSuccessListener, onErrorListener);
        mOnCancelListener = onCancelListener;
        // Volley policy: 20 second timeout and one retry; multiplier 1.0 keeps the retry's timeout
        // at 20 seconds.
        setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
    }

    @Override
    public void cancel() {
        super.cancel();
        // Runs on every cancel call, after the Volley cancel, on the caller's thread.
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
    }

    @Override
    public NTMapRequestPriority getMapRequestPriority() {
        return mPriority;
    }

    public void setMapRequestPriority(NTMapRequestPriority priority) {
        mPriority = priority;
    }

}
