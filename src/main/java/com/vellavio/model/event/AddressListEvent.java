/*
 * Builds result events for an AddressList: a failure carries only the FAILED result and the
 * holder, a success adds the list as its target, so a failed event's getTarget returns null.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.AddressList;

public class AddressListEvent extends BaseEvent<AddressList> {

    public static AddressListEvent createFailed(Object eventHolder) {
        AddressListEvent event = new AddressListEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(eventHolder);
        return event;
    }

    public static AddressListEvent createSucceeded(AddressList addressList, Object eventHolder) {
        AddressListEvent event = new AddressListEvent();
        event.setResult(Result.SUCCESS);
        event.setTarget(addressList);
        event.setEventHolder(eventHolder);
        return event;
    }

}
