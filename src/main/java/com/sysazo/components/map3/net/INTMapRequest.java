/*
 * Contract that lets the map request handler queue, prioritize, tag and cancel a request.
 */
package com.sysazo.components.map3.net;

public interface INTMapRequest {

    void cancel();

    NTMapRequestPriority getMapRequestPriority();

    Object getTag();

    public interface NTOnCancelListener {

        void onCancel();
    }
}
