/*
 * Subclass of the library UUID provider whose static block selects the Sysazo service provider
 * when the class first loads.
 */
package com.vellavio.provider;

import com.sysazo.uuid.AbstractSysazoUuidProvider;
import com.sysazo.uuid.ServiceProvider;
import com.sysazo.uuid.UuidProperty;

public class UuidProvider extends AbstractSysazoUuidProvider {

    static {
        UuidProperty.setServiceProvider(ServiceProvider.Sysazo);
    }
}
