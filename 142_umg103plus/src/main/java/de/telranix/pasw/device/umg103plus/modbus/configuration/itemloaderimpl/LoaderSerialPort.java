/*
 * Fills the baud rate, stop bits and parity of one COM port from a four-byte device read at 60, if
 * the configuration holds the serial-port item. The first two-byte word is a baud-rate code. The
 * second is a combined code that SerialPortLoaderHelper decodes twice, once for stop bits and once
 * for parity. Each result is set on its element only when that element exists. A static factory
 * creates new, stateless instances.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.confighelper.SerialPortHelper;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.serialport.SerialPortLoaderHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

/**
 * Loader for all configuration items for config item "ISerialPortConfiguration"
 *
 *
 */
public class LoaderSerialPort implements IConfigDeviceLoaderModbus {

    /**
     * The port comes from SerialPortHelper once at class load, so every element lookup addresses
     * the same port.
     */
    private static final ComPort COM_PORT = SerialPortHelper.getComPort();

    private LoaderSerialPort() {}

    public static IItemLoaderFactory<ISerialPortConfiguration> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
            final ByteBuffer inBuffer, final List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(ISerialPortConfiguration.class)) {
            ISerialPortConfiguration serPortConfig = config.getConfigurationItem(ISerialPortConfiguration.class);

            // get baudrate
            inBuffer.clear();
            // Four bytes cover both words; clear first resets the position to zero and the limit
            // to capacity.
            inBuffer.limit(4);
            modbusService.readData((short) 60, inBuffer, null);

            // readUInt16bit consumes bytes relatively, so this call must come before the stop-bit
            // read to get the first word.
            int baudRateCode = readUInt16bit(inBuffer);
            // An unknown code yields null, which is still set as the initial value.
            ComPortBaudRate baudRate = SerialPortLoaderHelper.getBaudrateSetting(baudRateCode).orElse(null);
            Optional.ofNullable(serPortConfig.getComPortBaudRate(COM_PORT))
                    .ifPresent(ele -> ele.setInitialValue(baudRate));

            // get parity and stop bits
            int stopBitParityCode = readUInt16bit(inBuffer);
            ComPortStopBits stopBits = SerialPortLoaderHelper.getStopBitSetting(stopBitParityCode).orElse(null);
            ComPortParity parity = SerialPortLoaderHelper.getParitySetting(stopBitParityCode).orElse(null);
            Optional.ofNullable(serPortConfig.getComPortStopBits(COM_PORT))
                    .ifPresent(ele -> ele.setInitialValue(stopBits));
            Optional.ofNullable(serPortConfig.getComPortParitySetting(COM_PORT))
                    .ifPresent(ele -> ele.setInitialValue(parity));
        }
    }

    /**
     * Reads two bytes at the current position and masks them to an unsigned value, so 0x8000 gives
     * 32768, not -32768.
     */
    private int readUInt16bit(final ByteBuffer inBuffer) {
        return inBuffer.getShort() & 0x0000FFFF;
    }

    private static class LoaderFactory implements IItemLoaderFactory<ISerialPortConfiguration> {

        @Override
        public Class<ISerialPortConfiguration> getItemClass() {
            return ISerialPortConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader() {
            return new LoaderSerialPort();
        }
    }
}
