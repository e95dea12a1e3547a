package de.telranix.pasw.device.umg512.serviceadder;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDisplayService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.jasic.s0InMapping.ValuesMapperService;
import de.telranix.pasw.device.jasic.services.GraphicalDisplayService;
import de.telranix.pasw.device.umg512.services.ValuesService;

/**
 * Holds only the static service registration of the UMG512 specific services, which every
 * connected connection type of the device adds to the common Jasic services.
 */
public final class ServiceAdderUMG512 {

    private ServiceAdderUMG512() {
    }

    /**
     * Device initialization and service registration
     *
     * @param device
     *            The initialized device driver for PASW
     */
    public static void addDeviceServices(final IDevice device) {
        device.registerService(IDisplayService.class, GraphicalDisplayService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IValueNameResolverService.class, ValuesService.class);
        device.registerService(ValuesMapperService.class, ValuesMapperService.class);
    }

}
