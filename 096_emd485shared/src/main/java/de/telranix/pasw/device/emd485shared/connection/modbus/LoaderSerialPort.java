/*
 * Loads the device's RS485 serial port settings into the serial port configuration item: device
 * ID, baud rate, and the combined stop bits and parity setting. Each setting is one float read
 * from its own Modbus register, decoded into the matching enum, and stored as the item's initial
 * value. Codes are compared with a small tolerance. An unknown code is logged and stored as null
 * instead of failing the load. Instances come only from the nested factory.
 */
package de.telranix.pasw.device.emd485shared.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.tuple.Pair;
import org.openide.util.Lookup;

public class LoaderSerialPort implements IConfigDeviceLoaderModbus {

    private LoaderSerialPort() {
        // Only factory can create instances of this class
    }

    public static IItemLoaderFactory<ISerialPortConfiguration> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(ISerialPortConfiguration.class)) {
            ISerialPortConfiguration serPortConfig = config.getConfigurationItem(ISerialPortConfiguration.class);

            // Each read first clears the buffer and limits it to four bytes, one float, so every
            // read starts from a fresh four-byte window.
            inBuffer.clear();
            inBuffer.limit(4);
            modbusService.readData((short) MODBUS_REG_DEVICEID, inBuffer, null);
            // The device ID float is truncated to an int, so 17.0 gives 17 and 17.9 also gives 17.
            serPortConfig.getDeviceID(COMPORT).setInitialValue(readIntAsFloat(inBuffer));

            inBuffer.clear();
            inBuffer.limit(4);
            modbusService.readData((short) MODBUS_REG_BAUDRATE, inBuffer, null);
            float baudRateCode = readFloat(inBuffer);
            ISerialPortConfiguration.ComPortBaudRate baudRate = decodeBaudrate(baudRateCode);
            serPortConfig.getComPortBaudRate(COMPORT).setInitialValue(baudRate);

            inBuffer.clear();
            inBuffer.limit(4);
            // Registers are read in the order device ID (20), baud rate (28), then parity and stop
            // bits (18); if a read throws IOException, the later settings are not set.
            modbusService.readData((short) MODBUS_REG_PARITY_AND_STOPBITS, inBuffer, null);
            float stopBitsAndParityCode = readFloat(inBuffer);
            Pair<ComPortStopBits, ComPortParity> stopBitsAndParity = decodeStopBitsAndParity(stopBitsAndParityCode);
            serPortConfig.getComPortStopBits(COMPORT).setInitialValue(stopBitsAndParity.getLeft());
            // For an unknown code both parts of the pair are null, so stop bits and parity both
            // get a null initial value.
            serPortConfig.getComPortParitySetting(COMPORT).setInitialValue(stopBitsAndParity.getRight());
        }
    }

    /**
     * Every value read by this loader is stored for this single port.
     */
    public static final ISerialPortConfiguration.ComPort COMPORT = ISerialPortConfiguration.ComPort.RS485;
    public static final int MODBUS_REG_DEVICEID = 20;
    public static final int MODBUS_REG_PARITY_AND_STOPBITS = 18;
    public static final int MODBUS_REG_BAUDRATE = 28;

    private float readFloat(ByteBuffer inBuffer) {
        return inBuffer.getFloat();
    }

    private int readIntAsFloat(ByteBuffer inBuffer) {
        return (int) inBuffer.getFloat();
    }

    private boolean isNearly(float value, int expected) {
        // True when the value is within 1e-5 of the integer code: 2.000001 matches 2, while 2.0001
        // does not.
        return (Math.abs(value - expected) < 1e-05);
    }

    /**
     * Code 5 has no constant, so a device value of 5.0 is treated as undecodable.
     */
    static int BAUDRATE_CODE_2400 = 0;
    static int BAUDRATE_CODE_4800 = 1;
    static int BAUDRATE_CODE_9600 = 2;
    static int BAUDRATE_CODE_19200 = 3;
    static int BAUDRATE_CODE_38400 = 4;
    static int BAUDRATE_CODE_115200 = 6;

    private ISerialPortConfiguration.ComPortBaudRate decodeBaudrate(float baudRateCode) {
        ISerialPortConfiguration.ComPortBaudRate baudRate;
        if (isNearly(baudRateCode, BAUDRATE_CODE_2400)) {
            baudRate = ISerialPortConfiguration.ComPortBaudRate.BAUD2400;
        } else if (isNearly(baudRateCode, BAUDRATE_CODE_4800)) {
            baudRate = ISerialPortConfiguration.ComPortBaudRate.BAUD4800;
        } else if (isNearly(baudRateCode, BAUDRATE_CODE_9600)) {
            baudRate = ISerialPortConfiguration.ComPortBaudRate.BAUD9600;
        } else if (isNearly(baudRateCode, BAUDRATE_CODE_19200)) {
            baudRate = ISerialPortConfiguration.ComPortBaudRate.BAUD19200;
        } else if (isNearly(baudRateCode, BAUDRATE_CODE_38400)) {
            baudRate = ISerialPortConfiguration.ComPortBaudRate.BAUD38400;
        } else if (isNearly(baudRateCode, BAUDRATE_CODE_115200)) {
            baudRate = ISerialPortConfiguration.ComPortBaudRate.BAUD115200;
        } else {
            // Reached for codes with no match, such as 5.0 or 7.0; the null result becomes the
            // baud rate's initial value.
            baudRate = null;
            // The message is built by a supplier, so the string is only assembled if WARNING is
            // enabled for this logger.
            Logger.getLogger(LoaderSerialPort.class.getName()).log(Level.WARNING, () -> "baud rate could not be decoded. device returned value=" + baudRateCode);
        }
        return baudRate;
    }

    private Pair<ComPortStopBits, ComPortParity> decodeStopBitsAndParity(float stopBitsAndParityCode) {
        Pair<ComPortStopBits, ComPortParity> stopBitsAndParity;
        // Codes 0 to 2 all mean one stop bit, with no, even and odd parity in turn; code 3 is the
        // only two-stop-bit case, with no parity.
        if (isNearly(stopBitsAndParityCode, 0)) {
            stopBitsAndParity = Pair.of(ComPortStopBits.STOPBIT_ONE, ComPortParity.PARITY_NONE);
        } else if (isNearly(stopBitsAndParityCode, 1)) {
            stopBitsAndParity = Pair.of(ComPortStopBits.STOPBIT_ONE, ComPortParity.PARITY_EVEN);
        } else if (isNearly(stopBitsAndParityCode, 2)) {
            stopBitsAndParity = Pair.of(ComPortStopBits.STOPBIT_ONE, ComPortParity.PARITY_ODD);
        } else if (isNearly(stopBitsAndParityCode, 3)) {
            stopBitsAndParity = Pair.of(ComPortStopBits.STOPBIT_TWO, ComPortParity.PARITY_NONE);
        } else {
            stopBitsAndParity = Pair.of(null, null);
            Logger.getLogger(LoaderSerialPort.class.getName()).log(Level.WARNING, () -> "stop bits and parity could not be decoded. device returned value=" + stopBitsAndParityCode);
        }
        return stopBitsAndParity;
    }

    private static class LoaderFactory implements IItemLoaderFactory<ISerialPortConfiguration> {

        @Override
        public Class<ISerialPortConfiguration> getItemClass() {
            return ISerialPortConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            // Each call returns a new loader; the device and load parameters are unused.
            return new LoaderSerialPort();
        }
    }
}
