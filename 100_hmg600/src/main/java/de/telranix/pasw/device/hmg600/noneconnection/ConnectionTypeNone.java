package de.telranix.pasw.device.hmg600.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.hmg600.services.ValuesService;
import de.telranix.pasw.device.jasic.noneconnection.AbstractConnTypeNone;

/**
 * Connection type of an HMG600 without a connection: besides the configuration service of the base
 * class the device keeps its value catalogue.
 */
public class ConnectionTypeNone extends AbstractConnTypeNone {

    @Override
    protected void registerAdditionalServices(final IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IValueNameResolverService.class, ValuesService.class);
    }
}
