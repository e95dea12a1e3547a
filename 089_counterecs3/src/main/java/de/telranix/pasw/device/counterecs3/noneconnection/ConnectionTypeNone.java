/*
 * Sets up a device that has no connection by registering three services on it: a configuration
 * service, a values service that reports the default device subtype, and a dummy supported-values
 * service.
 */
package de.telranix.pasw.device.counterecs3.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.ecsbase.noneconnection.AbstractConnTypeNone;
import de.telranix.pasw.device.ecsbase.services.ConfigurationService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;

/**
 * Connection type none
 *
 */
public class ConnectionTypeNone extends AbstractConnTypeNone {

    
    public ConnectionTypeNone() {
        super();
    }


    @Override
    public void setupServices(IDevice device) {
    	
    	// configuration service
		device.registerService(IConfigurationService.class, ConfigurationService.class);
        
		// values service
        device.registerService(IValuesService.class, NoneConnValuesService.class);

        // supported values service
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
    }
}
