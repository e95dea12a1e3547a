package de.telranix.pasw.device.umg511.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.jasic.noneconnection.AbstractConnTypeNone;
import de.telranix.pasw.device.umg511.services.ValuesService;

/**
 * Connection type of a UMG511 without a connection: besides the configuration service of the base
 * class the device keeps its value catalogue.
 */
public class ConnectionTypeNone extends AbstractConnTypeNone {

    @Override
    protected void registerAdditionalServices(final IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IValueNameResolverService.class, ValuesService.class);
    }
}
