package de.telranix.pasw.device.umg96s2.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.umg103plusconfig.configuration.SerialPortConfigurationUMG103PlusConfig;
import de.telranix.pasw.device.umg96s2.configuration.serialportconfiguration.SerialPortHelperUMG96S2;

/**
 * Implementation of serial port configuration class, get serial port configuration of UMG 96 S2
 *
 *
 */
public class SerialPortConfigurationUMG96S2 extends SerialPortConfigurationUMG103PlusConfig {

    /**
     * Creates an instance of SerialPortConfigurationUMG96S2
     */
    public SerialPortConfigurationUMG96S2() {
        // Reuses the UMG 103 Plus serial port configuration, parameterised with the UMG 96 S2
        // helper.
        super(SerialPortHelperUMG96S2.getInstance());
    }

    /**
     * Get reference to serial port configuration.
     * @return reference to serial port configuration.
     */
    @Override
    public ISerialPortConfiguration getItem() {
        // The configuration is itself the item that gets registered.
        return this;
    }
}
