package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Serial port settings keyed by ComPort. The modes and baud rates each port accepts come from
 * getComPortModes and getComPortBaudRates, not from the full enums.
 */
public interface ISerialPortConfiguration extends IConfigurationItem {

    /**
     * The display text uses the bundle key "ComPortConfig." plus the name, e.g.
     * "ComPortConfig.RS485_1". A missing key is logged and the key itself is shown.
     */
    public enum ComPort {
        RS485,
        RS232,
        RS485_1,
        RS485_2,
        RS232_1,
        RS232_2;

        @Override
        public String toString() {
            final String keyI18N = "ComPortConfig." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(ISerialPortConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // A null lookup result also falls back to the key, so toString never returns null.
            return (retI18N != null) ? retI18N : keyI18N;
        }
    };

    /**
     * Key prefix "ComPortConfig.Mode.": e.g. MODE_MBUS looks up "ComPortConfig.Mode.MODE_MBUS".
     * Adding a mode needs a new bundle entry, or the raw key is shown.
     */
    public enum ComPortMode {
        MODE_MODBUSSLAVE,
        MODE_MODBUSMASTER,
        MODE_TRANSGATEWAY,
        MODE_MODEM,
        MODE_DEBUG,
        MODE_MODBUSGATEWAY,
        MODE_PROFIBUS,
        MODE_MBUS,
        MODE_BACNET,
        MODE_SLIP;

        @Override
        public String toString() {
            final String keyI18N = "ComPortConfig.Mode." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(ISerialPortConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            return (retI18N != null) ? retI18N : keyI18N;
        }
    };

    /**
     * Key prefix "ComPortConfig.BaudRate.". AUTODETECT is the only constant without a rate in its
     * name, so no rate can be read from it.
     */
    public enum ComPortBaudRate {
        BAUD9600,
        BAUD19200,
        BAUD38400,
        BAUD57600,
        BAUD76800,
        BAUD115200,
        BAUD921600,
        AUTODETECT;

        @Override
        public String toString() {
            final String keyI18N = "ComPortConfig.BaudRate." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(ISerialPortConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            return (retI18N != null) ? retI18N : keyI18N;
        }
    };

    /**
     * Keys for the per-port Elements below. The unit of the Modbus master timeout is not fixed
     * here; it comes from getModbusMasterTimeOutUnit.
     */
    public static final String PROPERTY_COMPORTMODE = "COMPORT_MODE";
    public static final String PROPERTY_COMPORTBAUDRATE = "COMPORT_BAUDRATE";
    public static final String PROPERTY_DEVICEID = "COMPORT_DEVICEID";
    public static final String PROPERTY_COMPORTMODBUSMASTERTIMEOUT = "COMPORT_MODBUSMASTERTIMEOUT";

    /**
     * Returns the Mode of the Port
     * @param comPort the ComPort for which the Mode should be set
     * @return the Mode of the Port
     */
    Element<ISerialPortConfiguration.ComPortMode> getComPortMode(ComPort comPort);

    /**
     * Returns the Baudrate of the Port
     * @param comPort the ComPort for which the Baudrate should be set
     * @return the Baudrate of the Port
     */
    Element<ISerialPortConfiguration.ComPortBaudRate> getComPortBaudRate(ComPort comPort);

    /**
     * Returns the ComPorts for the Device
     * @return the ComPorts for the Device
     */
    Set<ComPort> getComPorts();

    /**
     * Returns which modes are available for comPort
     * @param comPort the ComPort for which the Mode should be set
     * @return the Set of modes available for comPort
     */
    Set<ComPortMode> getComPortModes(ComPort comPort);

    /**
     * Returns which BaudRates are available for comPort
     * @param comPort the ComPort for which the Baudrate should be set
     * @return the Set of BaudRates available for comPort
     */
    Set<ComPortBaudRate> getComPortBaudRates(ComPort comPort);

    /**
     * Returns the Element containing DeviceID
     * @param comPort the ComPort for which the DeviceID is returned
     * @return the Element containing DeviceID
     */
    Element<Integer> getDeviceID(ComPort comPort);

    /**
     * Returns the Element containing the Modbus master timeout
     * @param comPort the ComPort for which the Modbus master timeout is returned
     * @return the Element containing the Modbus master timeout
     */
    Element<Integer> getModbusMasterTimeOut(ComPort comPort);

    /**
     * Returns the Unit for the ModbusTimeout
     * @param port the ComPort for which the Unit is returned
     * @return the Unit for the ModbusTimeout
     */
    String getModbusMasterTimeOutUnit(ComPort port);

    /**
     * Returns the hint for mode and/or baudrate and/or deviceID
     * @param comPort the ComPort for which the hint should be returned
     * @return the hint for mode and/or baudrate and/or deviceID
     */
    String getSettingsHint(ComPort comPort);
}
