/*
 * Saves a UMG96PA device's configuration over Modbus by plugging two hooks into
 * AbstractConfigSaverModbus: the factory for item savers and the Lookup of save parameters derived
 * from the device.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaverFactory;
import de.telranix.pasw.device.impl.config.persistence.save.AbstractConfigSaverModbus;
import de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.ConfSaverFactory;

import java.io.IOException;
import java.util.List;

import org.openide.util.Lookup;

public class ConfigSaverModbus extends AbstractConfigSaverModbus {

    /**
     * Constructor of ConfigSaverModbus.
     *
     * @param device
     * @param errMessageCollector
     */
    public ConfigSaverModbus(IDevice device, List<String> errMessageCollector) {
        // The device and message list are stored by the base class. getDevice() later returns that
        // device for the parameter lookup.
        super(device, errMessageCollector);
    }

    @Override
    protected IConfigSaverFactory getConfigSaverFactory() {
        // A new factory is created on every call, so no state is shared between saves.
        return new ConfSaverFactory();
    }

    @Override
    protected Lookup getSaveParameters() throws IOException {
        // Delegates to LoadSaveParameterBuilder. Any IOException from reading the device's version
        // info passes straight through to the base class.
        return LoadSaveParameterBuilder.buildSaveParameters(getDevice());
    }
}
