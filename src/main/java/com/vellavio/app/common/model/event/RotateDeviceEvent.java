/*
 * Wraps a device configuration change as a bus event. create stores the sender as the event holder
 * and the new Configuration as the target, so the caller can publish it at once.
 */
package com.vellavio.app.common.model.event;

import android.content.res.Configuration;

import com.vellavio.model.event.BaseEvent;

public class RotateDeviceEvent extends BaseEvent<Configuration> {

    public static RotateDeviceEvent create(Object holder, Configuration configuration) {
        RotateDeviceEvent rotateDeviceEvent = new RotateDeviceEvent();
        rotateDeviceEvent.setEventHolder(holder);
        rotateDeviceEvent.setTarget(configuration);
        return rotateDeviceEvent;
    }
}
