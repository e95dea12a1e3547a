package de.telranix.pasw.device.rcm201rogo.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaverFactory;
import de.telranix.pasw.device.impl.config.persistence.save.AbstractConfigSaverModbus;

import java.util.List;

import org.openide.util.Lookup;

/**
 * A config-saver for the modbus.
 *
 */
public class ConfigSaverModbus extends AbstractConfigSaverModbus {

    /**
     * Creates a new instance of the saver.
     *
     * @param device the device
     * @param errMessages a list, in which to put error messages
     */
    public ConfigSaverModbus(final IDevice device, final List<String> errMessages) {
        super(device, errMessages);
    }

    @Override
    protected IConfigSaverFactory getConfigSaverFactory() {
        // A new factory per call costs little, because the saver map it returns is static.
        return new ConfigSaverFactory();
    }

    @Override
    protected Lookup getSaveParameters() {
        // No save parameters are passed; the item savers here ignore them anyway.
        return Lookup.EMPTY;
    }
}
