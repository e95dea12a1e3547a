/*
 * Supplies the SWK-105's connection type for the state with no connection. setupServices registers
 * three services: the shared swk105base values service, a dummy supported-values service, and the
 * configuration service of this package. ConfigurationService is not imported, so it resolves to
 * that same-package class.
 */
package de.telranix.pasw.device.swk105.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.impl.swk105base.services.ValuesService;

/**
 * Connection type of the SWK-105 without a connection.
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

    /**
     * Values and the offline configuration of this package; everything else needs the REST
     * connection.
     */
    @Override
    public void setupServices(final IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        // This binds the same-package offline ConfigurationService, not a connection-bound one.
        device.registerService(IConfigurationService.class, ConfigurationService.class);
    }
}
