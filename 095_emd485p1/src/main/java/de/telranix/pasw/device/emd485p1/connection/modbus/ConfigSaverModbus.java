/*
 * Modbus config saver for this device; it differs from the shared saver only in supplying the
 * filtering ConfigSaverFactory, so blacklisted items are skipped when saving.
 */
package de.telranix.pasw.device.emd485p1.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaverFactory;

import java.util.List;

public class ConfigSaverModbus extends de.telranix.pasw.device.emd485shared.connection.modbus.ConfigSaverModbus {

    public ConfigSaverModbus(IDevice device, List<String> errMessages) {
        super(device, errMessages);
    }

    @Override
    protected IConfigSaverFactory getConfigSaverFactory() {
        return new ConfigSaverFactory();
    }

}
