package de.telranix.pasw.device.umg512.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.jasic.noneconnection.AbstractConnTypeNone;
import de.telranix.pasw.device.umg512.services.ValuesService;

/**
 * Connection type of a UMG512 that is not connected: the configuration is edited offline (the base
 * class registers the configuration service), the value names come from the device's value map.
 * The services that read the device (display, value mapping of the inputs) are left out here.
 */
public class ConnectionTypeNone extends AbstractConnTypeNone {

    @Override
    protected void registerAdditionalServices(final IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IValueNameResolverService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
    }

}
