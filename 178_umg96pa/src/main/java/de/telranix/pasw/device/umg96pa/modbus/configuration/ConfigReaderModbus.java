/*
 * Loads a UMG96PA device's configuration over Modbus by plugging two hooks into
 * AbstractConfigLoaderModbus: the factory for item loaders and the Lookup of load parameters
 * derived from the device.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderModbus;
import de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.ConfLoaderFactory;

import java.io.IOException;
import java.util.List;

import org.openide.util.Lookup;

public class ConfigReaderModbus extends AbstractConfigLoaderModbus {

    /**
     * Constructor of ConfigReaderModbus.
     *
     * @param device
     * @param errCollector
     */
    public ConfigReaderModbus(IDevice device, List<String> errCollector) {
        // The device and error list are stored by the base class. getDevice() later returns that
        // device for the parameter lookup.
        super(device, errCollector);
    }

    @Override
    protected IConfigLoaderFactory getConfigLoaderFactory() {
        // A new factory is created on every call, so no state is shared between loads.
        return new ConfLoaderFactory();
    }

    @Override
    protected Lookup getLoadParameters() throws IOException {
        // Delegates to LoadSaveParameterBuilder. Any IOException from reading the device's version
        // info passes straight through to the base class.
        return LoadSaveParameterBuilder.buildLoadParameters(getDevice());
    }
}
