/*
 * Sets up the services for a device used without a connection. When setupServices runs, it
 * registers the values, offline configuration, module and configuration-overwrite services by
 * their implementation classes. It then injects an identity type mapping built for this device.
 */
package de.telranix.pasw.device.umg806.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.umg806.ConfigurationServiceOffline;
import de.telranix.pasw.device.umg806.noneconnection.services.ModuleService;
import de.telranix.pasw.device.umg806.services.ConfigurationOverwriteService;
import de.telranix.pasw.device.umg806.services.IModuleService;
import de.telranix.pasw.device.umg806.services.ValuesService;

public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

    @Override
    public void setupServices(IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IConfigurationService.class, ConfigurationServiceOffline.class);
        device.registerService(IModuleService.class, ModuleService.class);
        device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
        // Unlike the services above, the type mapping is supplied as a ready instance, so it is
        // constructed here with the device passed in directly.
        device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
    }
}
