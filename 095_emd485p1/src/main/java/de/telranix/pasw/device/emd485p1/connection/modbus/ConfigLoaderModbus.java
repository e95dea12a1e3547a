/*
 * Modbus config loader for this device; it differs from the shared loader only in supplying the
 * filtering ConfigLoaderFactory, so blacklisted items are skipped when loading.
 */
package de.telranix.pasw.device.emd485p1.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoaderFactory;

import java.util.List;

public class ConfigLoaderModbus extends de.telranix.pasw.device.emd485shared.connection.modbus.ConfigLoaderModbus {

    public ConfigLoaderModbus(IDevice device, List<String> errMessages) {
        super(device, errMessages);
    }

    @Override
    protected IConfigLoaderFactory getConfigLoaderFactory() {
        return new ConfigLoaderFactory();
    }
}
