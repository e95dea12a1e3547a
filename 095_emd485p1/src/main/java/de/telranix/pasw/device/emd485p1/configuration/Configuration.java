/*
 * Device configuration that starts from the shared configuration and adds a measuring-circuit item
 * limited to single-phase two-wire voltage connection.
 */
package de.telranix.pasw.device.emd485p1.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;

public class Configuration extends de.telranix.pasw.device.emd485shared.configuration.Configuration {

    public Configuration(IDevice device) {
        super(device);
        addConfigurationItem(IMeasCircuitConfig2.class, initConfiguration(new MeasCircuitUIConfig()));
    }

}
