/*
 * Moves the RS485 settings between the configuration item and the device's Modbus registers. The
 * device ID and a baud-rate code are stored as two consecutive 16-bit values starting at
 * ADDRESS_DEVICE_ID. The loader and saver factories each create a new stateless instance. Loading
 * reads the registers, turns the baud code into an enum through the BiMap and sets initial values.
 * Saving does the reverse and sends the two values in one write. Either direction throws
 * IllegalArgumentException for a baud rate or code that has no mapping.
 */
package de.telranix.pasw.device.rcm201rogo.configuration.serialport;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class SerialPortConfigurationSerializer implements IConfigDeviceLoaderModbus, IConfigDeviceSaverModbus {

    private static final Logger LOGGER = Logger.getLogger(SerialPortConfigurationSerializer.class.getName());

    private static final short ADDRESS_DEVICE_ID = 0x006d;
    /**
     * The two register values are one short each, so a read or write covers 4 bytes.
     */
    private static final int BYTES_DEVICE_ID = Short.BYTES;
    private static final int BYTES_BAUDRATE = Short.BYTES;

    /**
     * A bidirectional map, so one table serves both directions. For example, code 2 maps to
     * BAUD38400, and the inverse maps BAUD19200 to code 1.
     */
    private static final BiMap<Short, ComPortBaudRate> BAUD_RATE_CODE_MAPPING = new ImmutableBiMap.Builder<Short, ComPortBaudRate>()
            .put((short) 0, ComPortBaudRate.BAUD9600)
            .put((short) 1, ComPortBaudRate.BAUD19200)
            .put((short) 2, ComPortBaudRate.BAUD38400)
            .put((short) 3, ComPortBaudRate.BAUD57600)
            .put((short) 4, ComPortBaudRate.BAUD115200)
            .build();

    public static IItemLoaderFactory<ISerialPortConfiguration> getLoaderFactory() {
        return new IItemLoaderFactory<ISerialPortConfiguration>() {
            @Override
            public Class<ISerialPortConfiguration> getItemClass() {
                return ISerialPortConfiguration.class;
            }

            @Override
            public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters) {
                return new SerialPortConfigurationSerializer();
            }
        };
    }

    public static IItemSaverFactory<ISerialPortConfiguration> getSaverFactory() {
        return new IItemSaverFactory<ISerialPortConfiguration>() {
            @Override
            public Class<ISerialPortConfiguration> getItemClass() {
                return ISerialPortConfiguration.class;
            }

            @Override
            public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
                return new SerialPortConfigurationSerializer();
            }
        };
    }

    @Override
    public void loadDeviceConfig(final IConfiguration configuration, final IModbusService modbusService, final ByteBuffer inBuffer, final List<String> errMessages) throws IOException {
        if (configuration.hasConfigurationItem(ISerialPortConfiguration.class)) {

            // The method allocates its own 4-byte buffer instead of using inBuffer. A newly
            // allocated ByteBuffer is big-endian, which matches the byte order the saver uses.
            ByteBuffer byteBuffer = ByteBuffer.allocate(BYTES_DEVICE_ID + BYTES_BAUDRATE);
            modbusService.readData(ADDRESS_DEVICE_ID, byteBuffer, null);
            // The device ID comes first and the baud code second, the same order the saver writes
            // them.
            short deviceId = byteBuffer.getShort();
            ComPortBaudRate baudrate = map(byteBuffer.getShort());

            ISerialPortConfiguration config = configuration.getConfigurationItem(ISerialPortConfiguration.class);
            // The mode is not read from the device; it is always set to Modbus slave because that
            // is the only mode supported.
            config.getComPortMode(ComPort.RS485).setInitialValue(ComPortMode.MODE_MODBUSSLAVE);
            config.getComPortBaudRate(ComPort.RS485).setInitialValue(baudrate);
            // The short is widened to int for the Integer element. A register value above 32767
            // would arrive here as a negative number.
            config.getDeviceID(ComPort.RS485).setInitialValue((int) deviceId);
        }
    }

    /**
     * For example, code 4 gives BAUD115200, while code 7 has no entry and makes the load fail with
     * an exception.
     */
    private ComPortBaudRate map(short baudCode) {
        ComPortBaudRate baudRate = BAUD_RATE_CODE_MAPPING.get(baudCode);
        if (baudRate == null) {
            throw new IllegalArgumentException("Baudrate code not supported: " + baudCode);
        }
        return baudRate;
    }

    @Override
    public void saveDeviceConfig(IConfiguration configuration, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (configuration.hasConfigurationItem(ISerialPortConfiguration.class)) {
            ISerialPortConfiguration config = configuration.getConfigurationItem(ISerialPortConfiguration.class);
            // The Integer is narrowed to a short. Values in the validated range 1 to 255 fit
            // unchanged.
            short deviceId = config.getDeviceID(ComPort.RS485).getValue().shortValue();
            ComPortBaudRate baudRate = config.getComPortBaudRate(ComPort.RS485).getValue();
            // Resets position and limit so the buffer holds only this item's 4 bytes, whatever a
            // previous item left in it.
            outBuffer.clear();
            outBuffer.order(ByteOrder.BIG_ENDIAN);
            outBuffer.putShort(deviceId);
            outBuffer.putShort(map(baudRate));
            // flip() sets the limit to 4 and the position to 0, so sendData sees exactly the
            // device ID and baud code.
            outBuffer.flip();
            modbusService.sendData(ADDRESS_DEVICE_ID, outBuffer, null);
            LOGGER.info("Saving Config to ROGO");
        }
    }

    private short map(ComPortBaudRate comPortBaudRate) {
        // Looks up the rate in the inverse map. A rate outside the five mapped values, or a null
        // value, gives null and leads to the exception below.
        Short baudCode = BAUD_RATE_CODE_MAPPING.inverse().get(comPortBaudRate);
        if (baudCode == null) {
            throw new IllegalArgumentException("Baudrate not supported: " + comPortBaudRate);
        }
        return baudCode;
    }
}
