/*
 * Supplies this module's saver factory and the save parameters that item savers look up. These are
 * a PasswordSetter tied to the device and the current Modbus service, an executor for
 * password-protected actions, and the error registry the base class creates for this save.
 */
package de.telranix.pasw.device.emd485shared.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.emd485shared.configuration.password.IPasswordProtectedAction;
import de.telranix.pasw.device.emd485shared.configuration.password.IPasswordProtectedActionExecutor;
import de.telranix.pasw.device.emd485shared.configuration.password.PasswordSetter;
import de.telranix.pasw.device.impl.config.persistence.save.ItemSaveErrorRegistry;

import java.io.IOException;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class ConfigSaverModbus extends AbstractConfigSaverModbus {
    public ConfigSaverModbus(IDevice device, List<String> errMessages) {
        super(device, errMessages);
    }

    @Override
    protected IConfigSaverFactory getConfigSaverFactory() {
        return new ConfigSaverFactory();
    }

    @Override
    protected Lookup getSaveParameters(ItemSaveErrorRegistry saveErrorRegistry, IModbusService modbusService) throws IOException {
        InstanceContent instanceContent = new InstanceContent();
        instanceContent.add(new PasswordSetter(
            getDevice(),
            modbusService));
        // The cast gives the method reference a functional target type, since InstanceContent.add
        // takes an Object; the executor only calls performAction on the action it receives, with
        // no extra handling.
        instanceContent.add((IPasswordProtectedActionExecutor) IPasswordProtectedAction::performAction);
        instanceContent.add(saveErrorRegistry);
        return new AbstractLookup(instanceContent);
    }
}
