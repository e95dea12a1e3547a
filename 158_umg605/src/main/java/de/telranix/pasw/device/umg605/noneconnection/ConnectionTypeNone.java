package de.telranix.pasw.device.umg605.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.jasic.noneconnection.AbstractConnTypeNone;
import de.telranix.pasw.device.umg605us.services.ValuesService;

/**
 * UMG605 without a connection (offline configuration). Besides the configuration service of the
 * base class it offers the value catalogue, so that values can be named without a device.
 */
public class ConnectionTypeNone extends AbstractConnTypeNone {

    @Override
    protected void registerAdditionalServices(final IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IValueNameResolverService.class, ValuesService.class);
    }
}
