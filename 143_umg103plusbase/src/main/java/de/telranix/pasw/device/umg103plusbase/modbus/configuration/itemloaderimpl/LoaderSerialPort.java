package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.serialport.SerialPortLoaderHelper;
import de.telranix.pasw.device.umg103plusconfig.modbus.configdeclaration.ISerialPortModbusToConfigConverter;
import de.telranix.pasw.device.umg103plusconfig.modbus.configuration.serialport.AbstractLoaderSerialPort;

import org.openide.util.Lookup;

/**
 * The subclass of {@link AbstractLoaderSerialPort} to load serial port
 * configuration for devices with the base-modbus protocol loader.
 */
public class LoaderSerialPort extends AbstractLoaderSerialPort {

    /**
     * Load parameters are handed to the base class; the subclass adds only the converter and the
     * register number.
     */
    private LoaderSerialPort(Lookup loadParams) {
        super(loadParams);
    }

    /**
     * @return the factory for this {@link IItemLoaderFactory}
     */
    public static IItemLoaderFactory<ISerialPortConfiguration> getFactory() {
        return new LoaderFactory();
    }

    /** {@inheritDoc} */
    @Override
    protected ISerialPortModbusToConfigConverter getConverter() {
        // Supplies the mapping between device codes and configuration values used by the shared
        // base loader.
        return SerialPortLoaderHelper.getInstance();
    }

    /**
     * One register holds both the unit address and the baud rate.
     */
    private static final int MODBUS_REG_SERIALPORT_SETTINGS = 60;

    /** {@inheritDoc} */
    @Override
    public int getModbusRegSerialPortSettings() {
        // Delegates to the static accessor, so instance and static callers always get the same
        // register.
        return getModbusRegSerialPortSettingsStatic();
    }

    /**
     * @return The modbus register to read/write the serial port unit address and
     *         baud rate
     */
    public static int getModbusRegSerialPortSettingsStatic() {
        // Static so code without a loader instance can address the same register.
        return MODBUS_REG_SERIALPORT_SETTINGS;
    }

    /**
     * Factory to create {@link LoaderSerialPort}
     */
    private static class LoaderFactory implements IItemLoaderFactory<ISerialPortConfiguration> {
        /** {@inheritDoc} */
        @Override
        public Class<ISerialPortConfiguration> getItemClass() {
            return ISerialPortConfiguration.class;
        }

        /** {@inheritDoc} */
        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderSerialPort(loadParameters);
        }
    }

}
