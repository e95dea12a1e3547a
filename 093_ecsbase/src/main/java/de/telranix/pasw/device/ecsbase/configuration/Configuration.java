/*
 * Plugs the fixed device-type text into the inherited base configuration by overriding its hook.
 */
package de.telranix.pasw.device.ecsbase.configuration;

import de.telranix.pasw.device.configuration.impl.BaseConfiguration;

public class Configuration extends BaseConfiguration {

    @Override
    protected String getDeviceType() {
        return "EM 3-5 Series";
    }

}
