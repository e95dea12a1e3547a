/*
 * Injects an input mapping configuration item only for devices whose information reports a
 * non-empty set of I/O types, so the item's constructor always finds at least one type.
 */
package de.telranix.pasw.device.ui.configuration.inputmapping;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;

import java.util.Optional;

public class InputMapperCfgItemInjector implements IConfigItemInjector {

    @Override
    public void injectConfigItems(IConfiguration config, IDevice device) {

        // A null device, null information or a null or empty type set each leave the Optional
        // empty, and then nothing is injected.
        if (Optional.ofNullable(device).map(IDevice::getDeviceInformation).map(IDeviceInformation::getIOTypes).filter(types -> !types.isEmpty()).isPresent()) {
            config.injectConfigurationItem(InputMapperConfigItem.class, new InputMapperConfigItem(device));
        }
    }
}
