package de.telranix.pasw.device.umg96s2.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderModbus;
import de.telranix.pasw.device.umg96s2.configuration.serialportconfiguration.SerialPortHelperUMG96S2;
import de.telranix.pasw.device.umg96s2.modbus.configuration.item.ConfigLoaderFactory;

import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * loading the device configuration via modbus
 */
public class ConfigReaderModbus extends AbstractConfigLoaderModbus {

    /**
     * constructor
     *
     * @param device     reference to device - must not be null
     * @param errMessages list of error-messages. Each error message must be
     *                    prefixed with a keyword "KEY=" followed by an i18n
     *                    key String (which gets translated before display).
     *                    May be concatenated with a second keyword "PAR="
     *                    followed by a parameter-string.
     *                    <b>Empty</b> if no errors occured.
     *                    <br>
     *                    must not be null.
     */
    public ConfigReaderModbus(IDevice device, List<String> errMessages) {
        super(device, errMessages);
    }

    /**
     * @return a factory for device-specific config-loaders
     */
    @Override
    protected IConfigLoaderFactory getConfigLoaderFactory() {
        // A new factory on every call costs little, because the loader map it serves is static and
        // built once for all instances.
        return new ConfigLoaderFactory();
    }

    /**
     * @return a Lookup containing parameters (specific to the device) for Loader-classes
     */
    @Override
    protected Lookup getLoadParameters() {
        // A fixed Lookup holds exactly this one object and cannot change afterwards. Loaders that
        // take a Lookup, such as LoaderSerialPort, can find the UMG96S2 serial-port helper in it.
        return Lookups.fixed(SerialPortHelperUMG96S2.getInstance());
    }

}
