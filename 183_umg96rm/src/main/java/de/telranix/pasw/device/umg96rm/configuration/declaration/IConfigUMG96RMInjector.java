/*
 * Declares a hook that adds configuration items to a given configuration for a given device.
 */
package de.telranix.pasw.device.umg96rm.configuration.declaration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;

public interface IConfigUMG96RMInjector {

    public void injectConfigItems(IConfiguration configuration, IDevice device);
    
}
