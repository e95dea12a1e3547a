/*
 * Loads this device's configuration over Modbus by plugging a device-specific item loader factory
 * and load parameters into AbstractConfigLoaderModbus.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderModbus;
import de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.ConfLoaderFactory;

import java.io.IOException;
import java.util.List;

import org.openide.util.Lookup;

public class ConfigReaderModbus extends AbstractConfigLoaderModbus {

    public ConfigReaderModbus(IDevice device, List<String> errMessages) {
        super(device, errMessages);
    }

    @Override
    protected IConfigLoaderFactory getConfigLoaderFactory() {
        // A new factory is created on each call; none is cached.
        return new ConfLoaderFactory();
    }

    @Override
    protected Lookup getLoadParameters() throws IOException {
        // Load parameters are built fresh from the device each time, and building them can fail
        // with IOException.
        return new LoadSaveParameterBuilder().buildLoadParameters(getDevice());
    }
}
