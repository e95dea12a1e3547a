/*
 * Saves this device's configuration over Modbus by giving AbstractConfigSaverModbusMID a
 * device-specific item saver factory and the save parameters for each save.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.persistence.save.ItemSaveErrorRegistry;
import de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.ConfSaverFactory;
import de.telranix.pasw.device.umg96pamid.modbus.configurationshared.AbstractConfigSaverModbusMID;

import java.io.IOException;
import java.util.List;

import org.openide.util.Lookup;

public class ConfigSaverModbus extends AbstractConfigSaverModbusMID {

    public ConfigSaverModbus(IDevice device, List<String> errMessages) {
        super(device, errMessages);

    }

    @Override
    protected IConfigSaverFactory getConfigSaverFactory() {
        // A fresh saver factory is created per call, matching ConfigReaderModbus.
        return new ConfSaverFactory();
    }

    @Override
    protected Lookup getSaveParameters(ItemSaveErrorRegistry saveErrorRegistry, IModbusService modbusService) throws IOException {
        // Unlike loading, saving passes the caller's error registry and Modbus service through to
        // the parameter builder along with the device. A failure while building them surfaces as
        // IOException.
        return new LoadSaveParameterBuilder().buildSaveParameters(getDevice(), saveErrorRegistry, modbusService);
    }
}
