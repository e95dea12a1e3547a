package de.telranix.pasw.device.jasic.configuration.serialport;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

/**
 * Tools for serial port settings.
 */
public final class SerPortTools {

    /**
     * Each BiMap pairs an enum value with the number the device uses for it. BiMap keeps both
     * sides unique, so inverse() yields one enum per number. put rejects a number that is already
     * bound to another enum value.
     */
    private static final BiMap<ISerialPortConfiguration.ComPortBaudRate, Integer> BAUDRS485TODEVICE;
    private static final BiMap<ComPortMode, Integer> MODERS485TODEVICE_1;
    private static final BiMap<ComPortMode, Integer> MODERS485TODEVICE_2;
    private static final BiMap<ISerialPortConfiguration.ComPortBaudRate, Integer> BAUDRS232TODEVICE;
    private static final BiMap<ComPortMode, Integer> MODERS232TODEVICE;

    static {
        // Baudrates for RS485.
        BiMap<ComPortBaudRate, Integer> baudRS485todevice = EnumHashBiMap.create(ComPortBaudRate.class);
        addBaudEntry(baudRS485todevice, 0, ComPortBaudRate.BAUD9600);
        addBaudEntry(baudRS485todevice, 1, ComPortBaudRate.BAUD19200);
        addBaudEntry(baudRS485todevice, 2, ComPortBaudRate.BAUD38400);
        addBaudEntry(baudRS485todevice, 3, ComPortBaudRate.BAUD57600);
        addBaudEntry(baudRS485todevice, 4, ComPortBaudRate.BAUD115200);
        // 5 (BAUD921600) exists only for RS485. The RS232 table ends at 4, so encoding BAUD921600
        // for RS232 gives null.
        addBaudEntry(baudRS485todevice, 5, ComPortBaudRate.BAUD921600);
        BAUDRS485TODEVICE = baudRS485todevice;

        // Baudrates for RS232.
        BiMap<ComPortBaudRate, Integer> baudRS232todevice = EnumHashBiMap.create(ComPortBaudRate.class);
        addBaudEntry(baudRS232todevice, 0, ComPortBaudRate.BAUD9600);
        addBaudEntry(baudRS232todevice, 1, ComPortBaudRate.BAUD19200);
        addBaudEntry(baudRS232todevice, 2, ComPortBaudRate.BAUD38400);
        addBaudEntry(baudRS232todevice, 3, ComPortBaudRate.BAUD57600);
        addBaudEntry(baudRS232todevice, 4, ComPortBaudRate.BAUD115200);
        BAUDRS232TODEVICE = baudRS232todevice;

        // Mode for rs485 in devices with rs232.
        BiMap<ComPortMode, Integer> modeRS485todevice1 = EnumHashBiMap.create(ComPortMode.class);
        // The numbers have gaps: 3 and 4 are unassigned here, and decoding them gives null.
        addModeEntry(modeRS485todevice1, 0, ComPortMode.MODE_MODBUSSLAVE);
        addModeEntry(modeRS485todevice1, 1, ComPortMode.MODE_MODBUSMASTER);
        addModeEntry(modeRS485todevice1, 2, ComPortMode.MODE_TRANSGATEWAY);
        addModeEntry(modeRS485todevice1, 5, ComPortMode.MODE_BACNET);
        MODERS485TODEVICE_1 = modeRS485todevice1;

        // Mode for rs485 in devices without rs232.
        BiMap<ComPortMode, Integer> modeRS485todevice2 = EnumHashBiMap.create(ComPortMode.class);
        addModeEntry(modeRS485todevice2, 0, ComPortMode.MODE_MODBUSSLAVE);
        addModeEntry(modeRS485todevice2, 1, ComPortMode.MODE_MODBUSMASTER);
        // The same number means different modes per device: 2 is MODE_TRANSGATEWAY when RS232 is
        // present and MODE_PROFIBUS when it is not.
        addModeEntry(modeRS485todevice2, 2, ComPortMode.MODE_PROFIBUS);
        MODERS485TODEVICE_2 = modeRS485todevice2;

        // Mode for rs232.
        BiMap<ComPortMode, Integer> modeRS232todevice = EnumHashBiMap.create(ComPortMode.class);
        addModeEntry(modeRS232todevice, 0, ComPortMode.MODE_MODBUSSLAVE);
        addModeEntry(modeRS232todevice, 1, ComPortMode.MODE_MODBUSMASTER);
        addModeEntry(modeRS232todevice, 2, ComPortMode.MODE_MODEM);
        addModeEntry(modeRS232todevice, 3, ComPortMode.MODE_DEBUG);
        // 4 and 5 are unassigned for RS232.
        addModeEntry(modeRS232todevice, 6, ComPortMode.MODE_SLIP);
        MODERS232TODEVICE = modeRS232todevice;
    }

    private SerPortTools() {
    }

    /**
     * Arguments come as (map, number, enum), while the map is keyed by the enum.
     */
    private static void addBaudEntry(BiMap<ComPortBaudRate, Integer> toDevice, Integer deviceValue, 
        ComPortBaudRate baudrate) {
        
        toDevice.put(baudrate, deviceValue);
    }

    private static void addModeEntry(BiMap<ComPortMode, Integer> toDevice, Integer deviceValue, ComPortMode mode) {
        toDevice.put(mode, deviceValue);
    }

    /**
     * Translates the mode of the selected port and interface to
     * ComPortMode. NULL in case of no translation possible.
     * 
     * @param comPort interface, that holds the port ({@link ComPort#RS485}, 
     * {@link ComPort#RS232}).
     * @param portMode mode of the port.
     * @param devInfo info about the device with support for reading available 
     * ports.
     * @return the port mode translated to a {@link ComPortMode}.
     */
    public static ComPortMode decodePortMode(ComPort comPort, int portMode, 
            IJasicDeviceInformation devInfo) {
        
        // Returns null for an unmapped number, and for any port other than RS485 or RS232,
        // including a null port. devInfo is read only for RS485.
        ComPortMode result;
        
        if (ComPort.RS485.equals(comPort)) {
            // different mode sets, depending on RS232 availability.
            if (devInfo.getComPorts().contains(ComPort.RS232)) {
                result = MODERS485TODEVICE_1.inverse().get(portMode);
            } else {
                result = MODERS485TODEVICE_2.inverse().get(portMode);
            }
        } else if (ComPort.RS232.equals(comPort)) {
            result = MODERS232TODEVICE.inverse().get(portMode);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Translates the {@link ComPortMode} to the parameter value for the device.
     * 
     * @param comPort interface, that holds the port ({@link ComPort#RS485}, 
     * {@link ComPort#RS232}).
     * @param comPortMode port mode to be transformed to a parameter value.
     * @param devInfo info about the device with support for reading available 
     * ports.
     * @return the mode as a parameter value, NULL if both is not valid.
     */
    public static Integer encodePortMode(ComPort comPort, ComPortMode comPortMode, 
                                        IJasicDeviceInformation devInfo) {

        // Returns null when the mode is not in the chosen set. For example, MODE_BACNET on a
        // device without RS232 gives null, and so does MODE_PROFIBUS on one with RS232.
        Integer result;
        
        if (ComPort.RS485.equals(comPort)) {
            // different mode sets, depending on RS232 availability.
            if (devInfo.getComPorts().contains(ComPort.RS232)) {
                result = MODERS485TODEVICE_1.get(comPortMode);
            } else {
                result = MODERS485TODEVICE_2.get(comPortMode);
            }
        } else if (ComPort.RS232.equals(comPort)) {
            result = MODERS232TODEVICE.get(comPortMode);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Transforms the value to the baud rate enum depending on the port.
     * 
     * @param comPort interface, that holds the port ({@link ComPort#RS485}, 
     * {@link ComPort#RS232}).
     * @param baudrate the baudrate parameter value as received from the device.
     * @return the baudrate value as a {@link ComPortBaudRate}, NULL in case of
     * failure.
     */
    public static ComPortBaudRate decodeBaudRate(ComPort comPort, int baudrate) {
        ComPortBaudRate result;
        
        if (ComPort.RS485.equals(comPort)) {
            // The int is boxed for the lookup: 5 gives BAUD921600 here, while on RS232 it gives
            // null.
            result = BAUDRS485TODEVICE.inverse().get(baudrate);
        } else if (ComPort.RS232.equals(comPort)) {
            result = BAUDRS232TODEVICE.inverse().get(baudrate);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Transforms the {@link ComPortBaudRate} to the parameter value for the 
     * device at the given port.
     * 
     * @param comPort interface, that holds the port ({@link ComPort#RS485}, 
     * {@link ComPort#RS232}).
     * @param comPortBaud port baud rate to be transformed to a parameter value.
     * @return the baud rate as a parameter value, NULL if both is not valid.
     */
    public static Integer encodeBaudRate(ComPort comPort, ComPortBaudRate comPortBaud) {
        // Returns null for a rate the port's table lacks, or for a port other than RS485 or RS232.
        Integer result;
        
        if (ComPort.RS485.equals(comPort)) {
            result = BAUDRS485TODEVICE.get(comPortBaud);
        } else if (ComPort.RS232.equals(comPort)) {
            result = BAUDRS232TODEVICE.get(comPortBaud);
        } else {
            result = null;
        }

        return result;
    }

}
