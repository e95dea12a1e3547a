/*
 * Binds the generic serial-port saver in AbstractSaverSerialPort to this device family by
 * supplying its two device-specific parts: the Modbus location of the serial settings and the
 * converter between device and configuration values. The location is taken from LoaderSerialPort,
 * so saving and loading address the same setting. The converter is the instance returned by
 * SerialPortLoaderHelper.getInstance, and the save parameters go straight to the base class.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.serialport.SerialPortLoaderHelper;
import de.telranix.pasw.device.umg103plusconfig.modbus.configdeclaration.ISerialPortModbusToConfigConverter;
import de.telranix.pasw.device.umg103plusconfig.modbus.configuration.serialport.AbstractSaverSerialPort;

import org.openide.util.Lookup;

/**
 * Saver für Modbus Serial-Port Einstellungen
 */
public class SaverSerialPort extends AbstractSaverSerialPort {

    private SaverSerialPort(Lookup saveParams) {
        super(saveParams);
    }

    /**
     * Get the factory used to create the saver.
     *
     * @return an appropriate factory instance for this saver/item combination
     */
    public static IItemSaverFactory<ISerialPortConfiguration> getFactory() {
        return new SaverFactory();
    }

    @Override
    public int getModbusRegSerialPortSettings() {
        // Delegating to the loader keeps one source for this value, so a change there applies to
        // both directions.
        return LoaderSerialPort.getModbusRegSerialPortSettingsStatic();
    }

    @Override
    protected ISerialPortModbusToConfigConverter getConverter() {
        return SerialPortLoaderHelper.getInstance();
    }

    /* Factory for this saver */
    private static class SaverFactory implements IItemSaverFactory<ISerialPortConfiguration> {

        @Override
        public Class<ISerialPortConfiguration> getItemClass() {
            return ISerialPortConfiguration.class;
        }

        /**
         * createSaver ignores the device and passes only the save parameters on.
         */
        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverSerialPort(saveParameters);
        }
    }
}
