/*
 * Builds the configuration for this device: it calls the parent constructor with the device, then
 * passes addConfigItem four items, each with its interface class. The items are an Identity bound
 * to the device and new display, IP and measuring-circuit configurations from this package.
 */
package de.telranix.pasw.device.umg96el.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.umg96el.configuration.meascircuit.MeasCircuitConfig;

public class Configuration extends de.telranix.pasw.device.umg96rmel.configuration.Configuration {
  
    public Configuration(final IDevice device) {
        super(device);
        addConfigItem(IIdentity.class, new Identity(device));
        addConfigItem(IDisplayConfiguration.class, new DisplayConfiguration());
        addConfigItem(IIPConfiguration.class, new IPConfiguration());
        addConfigItem(IMeasCircuitConfig2.class, new MeasCircuitConfig());
    }

}
