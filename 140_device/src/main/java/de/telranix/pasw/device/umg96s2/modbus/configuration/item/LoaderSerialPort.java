package de.telranix.pasw.device.umg96s2.modbus.configuration.item;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plusconfig.modbus.configdeclaration.ISerialPortModbusToConfigConverter;
import de.telranix.pasw.device.umg103plusconfig.modbus.configuration.serialport.AbstractLoaderSerialPort;
import de.telranix.pasw.device.umg96s2.modbus.configuration.item.serialport.SerialPortLoaderHelper;

import org.openide.util.Lookup;

/**
 * loading the serial-port via modbus
 *
 */
public class LoaderSerialPort extends AbstractLoaderSerialPort {

    /**
     * modbus-register holding the serial port settings
     */
    private static final int MODBUS_REG_SERIALPORT_SETTINGS = 1;

    /**
     * constructor
     *
     * @param loadParams additional parameters possibly needed to load the configuration (lookup-contents is specific to the
     *                   device)
     */
    private LoaderSerialPort(final Lookup loadParams) {
        // Unlike the other loaders, this one keeps the load-parameter Lookup and hands it to the
        // base class.
        super(loadParams);
    }

    /**
     * factory-method to get an appropriate factory-instance
     *
     * @return an appropriate factory-instance
     */
    public static IItemLoaderFactory<ISerialPortConfiguration> getFactory() {
        return new LoaderFactory();
    }

    /**
     * {@inheritDoc}
     *
     * @return Device specific converter
     */
    @Override
    protected ISerialPortModbusToConfigConverter getConverter() {
        // The UMG96S2-specific converter turns the register contents into serial-port settings.
        return SerialPortLoaderHelper.getInstance();
    }

    /**
     * {@inheritDoc}
     *
     * @see AbstractLoaderSerialPort#getModbusRegSerialPortSettings()
     */
    @Override
    public int getModbusRegSerialPortSettings() {
        // Returns the same register 1 as the static getter, so callers that have no instance still
        // get the same address.
        return getModbusRegSerialPortSettingsStatic();
    }

    /**
     * @return static Getter for Modbus-register-number
     * @see #getModbusRegSerialPortSettings()
     */
    @SuppressWarnings("WeakerAccess")
    public static int getModbusRegSerialPortSettingsStatic() {
        return MODBUS_REG_SERIALPORT_SETTINGS;
    }

    /**
     * factory-instance - creating SerialPort-loaders
     */
    private static class LoaderFactory implements IItemLoaderFactory<ISerialPortConfiguration> {

        @Override
        public Class<ISerialPortConfiguration> getItemClass() {
            return ISerialPortConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters) {
            // The factory passes the load parameters on to the loader, because this loader needs
            // them.
            return new LoaderSerialPort(loadParameters);
        }
    }
}
