/*
 * Assembles a device's default configuration: an identity item and an input-name mapping item,
 * each set to defaults, initialized from them, then registered under its interface class. All
 * setup happens in the constructor, so the object is complete once built.
 */
package de.telranix.pasw.device.umg96rmm.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.IdentityConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.InputMapperConfigItem;

public class Configuration extends BaseConfiguration implements IConfiguration {

    public Configuration(final IDevice device) {
        final IdentityConfiguration identity = new IdentityConfiguration(device);
        identity.setDefaults();
        identity.initWithDefaults();
        // Registered under the interface IIdentity.class, not the concrete class.
        addConfigurationItem(IIdentity.class, identity);

        final InputMapperConfigItem inputNames = new InputMapperConfigItem(device);
        inputNames.setDefaults();
        inputNames.initWithDefaults();
        addConfigurationItem(IInputNameMapperConfig.class, inputNames);
    }

    @Override
    protected String getDeviceType() {
        // Same string as DeviceInformation's unique name.
        return "UMG96RM-M";
    }
}
