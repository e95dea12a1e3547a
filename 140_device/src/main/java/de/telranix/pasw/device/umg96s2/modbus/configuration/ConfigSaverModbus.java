package de.telranix.pasw.device.umg96s2.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaverFactory;
import de.telranix.pasw.device.impl.config.persistence.save.AbstractConfigSaverModbus;
import de.telranix.pasw.device.umg96s2.configuration.serialportconfiguration.SerialPortHelperUMG96S2;
import de.telranix.pasw.device.umg96s2.modbus.configuration.item.ConfigSaverFactory;

import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * saving the device configuration via modbus
 */
public class ConfigSaverModbus extends AbstractConfigSaverModbus {

    /**
     * constructor
     *
     * @param device       reference to device - must not be null
     * @param errMessages  list of error-messages. Each error message must be
     *                     prefixed with a keyword "KEY=" followed by an i18n
     *                     key String (which gets translated before display).
     *                     May be concatenated with a second keyword "PAR="
     *                     followed by a parameter-string.
     *                     <b>Empty</b> if no errors occured.
     *                     <br>
     *                     must not be null.
     */
    public ConfigSaverModbus(IDevice device, List<String> errMessages) {
        super(device, errMessages);
    }

    /**
     * @return a reference to the device-specific factory producing saver-classes related to configuration-items
     */
    @Override
    protected IConfigSaverFactory getConfigSaverFactory() {
        // A new factory on every call costs little, because the saver map it serves is static and
        // built once for all instances.
        return new ConfigSaverFactory();
    }

    /**
     * @return a Lookup containing parameters (specific to the device) for Saver-classes
     */
    @Override
    protected Lookup getSaveParameters() {
        // A fixed Lookup holds exactly this one object and cannot change afterwards. Savers that
        // take a Lookup can find the UMG96S2 serial-port helper in it.
        return Lookups.fixed(SerialPortHelperUMG96S2.getInstance());
    }
}
