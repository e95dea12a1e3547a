/*
 * Offline configuration service for the LP variant. It reuses the base service and only swaps in
 * the LP configuration, with both the EI1 and ED1 flags set to true.
 */
package de.telranix.pasw.device.umg806lp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg806lp.configuration.Configuration;

public class ConfigurationServiceOffline extends de.telranix.pasw.device.umg806.ConfigurationServiceOffline {

    public ConfigurationServiceOffline(final IDevice device) {
        super(device);
    }

    @Override
    protected Configuration createConfiguration() {
        return new Configuration(getDevice(), true, true);
    }

}
