package de.telranix.pasw.device.umg511.serviceadder;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDisplayService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.jasic.s0InMapping.ValuesMapperService;
import de.telranix.pasw.device.jasic.services.GraphicalDisplayService;
import de.telranix.pasw.device.umg511.services.ValuesService;

/**
 * Registers the UMG511 services that every connection type (except none) adds to the shared Jasic
 * services. Holds only the static registration; the private constructor prevents instances.
 */
public final class ServiceAdderUMG511 {

    private ServiceAdderUMG511() {
    }

    /**
     * Registers the graphical display, the value catalogue of the UMG511 (for the values and for
     * the name resolution) and the S0 value mapper.
     *
     * @param device
     *            the device the connection type sets up
     */
    public static void addDeviceServices(final IDevice device) {
        device.registerService(IDisplayService.class, GraphicalDisplayService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IValueNameResolverService.class, ValuesService.class);
        device.registerService(ValuesMapperService.class, ValuesMapperService.class);
    }
}
