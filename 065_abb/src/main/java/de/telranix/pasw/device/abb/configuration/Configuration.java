/*
 * Supplies "ABB" as the device type for the inherited base configuration behaviour.
 */
package de.telranix.pasw.device.abb.configuration;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;

public class Configuration extends BaseConfiguration {

    
    @Override
    protected String getDeviceType() {
        return "ABB";
    }
}
