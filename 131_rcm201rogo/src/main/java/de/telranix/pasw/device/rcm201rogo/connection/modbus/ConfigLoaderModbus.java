package de.telranix.pasw.device.rcm201rogo.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderModbus;

import java.util.List;

import org.openide.util.Lookup;

/**
 * A config loader for the modbus.
 *
 */
public class ConfigLoaderModbus extends AbstractConfigLoaderModbus {

    /**
     * Creates a new instance of the loader.
     *
     * @param device the device
     * @param errMessages a list, in which to put error messages
     */
    public ConfigLoaderModbus(final IDevice device, final List<String> errMessages) {
        super(device, errMessages);
    }

    @Override
    protected IConfigLoaderFactory getConfigLoaderFactory() {
        // A new factory per call costs little, because the loader map it returns is static.
        return new ConfigLoaderFactory();
    }

    @Override
    protected Lookup getLoadParameters() {
        // No load parameters are passed; the item loaders here ignore them anyway.
        return Lookup.EMPTY;
    }
}
