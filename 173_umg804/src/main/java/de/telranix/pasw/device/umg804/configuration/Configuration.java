/*
 * Plugs this device into the shared configuration base class by reporting "umg804" as its type.
 */
package de.telranix.pasw.device.umg804.configuration;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;

public class Configuration  extends BaseConfiguration {

    @Override
    protected String getDeviceType() {
        return "umg804";
    }

}
