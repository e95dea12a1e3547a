package de.telranix.pasw.device.umg605.serviceadder;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDisplayService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.jasic.s0InMapping.ValuesMapperService;
import de.telranix.pasw.device.jasic.services.DisplayService;
import de.telranix.pasw.device.umg605us.services.ValuesService;

/**
 * Registers the UMG605 services that every connection type (except none) adds to the shared Jasic
 * services. The private constructor prevents instances.
 */
public final class ServiceAdderUMG605 {

    private ServiceAdderUMG605() {
    }

    /**
     * Registers the display (two-button display on the large device image), the value catalogue
     * of the UMG605 family and the S0 value mapper.
     *
     * @param device
     *            the device the connection type sets up
     */
    public static void addDeviceServices(final IDevice device) {
        device.registerService(IDisplayService.class, DisplayService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IValueNameResolverService.class, ValuesService.class);
        device.registerService(ValuesMapperService.class, ValuesMapperService.class);
    }
}
