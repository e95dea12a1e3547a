/*
 * Identity configuration for this device type: it passes the device straight to the base
 * IdentityConfiguration constructor and adds nothing else.
 */
package de.telranix.pasw.device.rcm202ab.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.IdentityConfiguration;

public class IdentityConfigurationRcm202 extends IdentityConfiguration {

    @SuppressWarnings("deprecation")
    public IdentityConfigurationRcm202(final IDevice device) {
        super(device);

    }

}
