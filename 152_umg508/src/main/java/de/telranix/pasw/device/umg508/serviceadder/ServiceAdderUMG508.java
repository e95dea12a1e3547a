/*
 * Registers on a given device the implementation class for each service interface it offers:
 * graphical display, values, supported values, value-name resolution and value mapping.
 */
package de.telranix.pasw.device.umg508.serviceadder;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDisplayService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.jasic.s0InMapping.ValuesMapperService;
import de.telranix.pasw.device.jasic.services.GraphicalDisplayService;
import de.telranix.pasw.device.umg508.services.ValuesService;

public final class ServiceAdderUMG508 {

   /**
    * Private constructor, so the class is used only through its static method.
    */
   private ServiceAdderUMG508() {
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
      // The same ValuesService class is registered both as values provider and as value-name
      // resolver.
      device.registerService(IValueNameResolverService.class, ValuesService.class);
      // The mapper is registered under its own class as key rather than an interface.
      device.registerService(ValuesMapperService.class, ValuesMapperService.class);
   }

}
