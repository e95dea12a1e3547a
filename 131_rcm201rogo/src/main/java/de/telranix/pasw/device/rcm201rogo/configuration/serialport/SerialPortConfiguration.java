/*
 * Configures one RS485 serial port that can only run as a Modbus slave, with five selectable baud
 * rates and a device ID. The constructor disables the mode element and registers the device ID
 * element. The getters report the allowed choices, and validate() checks the current values
 * against those choices. setDefaults() fills in a device ID of 1, 9600 baud and Modbus slave mode,
 * which validate() accepts. SerialPortConfigurationSerializer reads and writes these same elements
 * over Modbus.
 */
package de.telranix.pasw.device.rcm201rogo.configuration.serialport;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSerialPortConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Implementation of the kernelItem used for configuring the com port (RS485 as Modbus slave).
 *
 */
public class SerialPortConfiguration extends BaseSerialPortConfiguration implements IConfigItemDefaultSetter {

    /**
     * RS485 is the only port, so every loop over getComPorts() runs exactly once.
     */
    private static final Set<ISerialPortConfiguration.ComPort> SUPPORTED_COM_PORTS = Collections.singleton(ISerialPortConfiguration.ComPort.RS485);
    private static final Set<ISerialPortConfiguration.ComPortMode> SUPPORTED_MODES = Collections.singleton(ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE);
    /**
     * The LinkedHashSet keeps the baud rates in ascending order for callers that iterate them. It
     * matches the five codes in SerialPortConfigurationSerializer and the five rates in
     * ConnectionTypeModbusRTU.
     */
    private static final Set<ISerialPortConfiguration.ComPortBaudRate> SUPPORTED_BAUDRATES = Collections.unmodifiableSet(
            new LinkedHashSet<ISerialPortConfiguration.ComPortBaudRate>(Arrays.asList(
                    ISerialPortConfiguration.ComPortBaudRate.BAUD9600,
                    ISerialPortConfiguration.ComPortBaudRate.BAUD19200,
                    ISerialPortConfiguration.ComPortBaudRate.BAUD38400,
                    ISerialPortConfiguration.ComPortBaudRate.BAUD57600,
                    ISerialPortConfiguration.ComPortBaudRate.BAUD115200)));

    /**
     * Holds the single device ID, whose valid range is 1 to 255. It is returned by getDeviceID
     * only for RS485.
     */
    private final Element<Integer> m_DeviceId;

    public SerialPortConfiguration() {
        super(true);

        // Modbus slave is the only mode, so the mode element is disabled rather than offered as a
        // choice.
        final Element<ISerialPortConfiguration.ComPortMode> mode = getComPortMode(ISerialPortConfiguration.ComPort.RS485);
        mode.setEnabled(false);

        // The key becomes "COMPORT_DEVICEIDRS485". putElement registers it alongside the elements
        // created by the base class.
        m_DeviceId = new Element<>("COMPORT_DEVICEID" + ISerialPortConfiguration.ComPort.RS485.name());
        putElement(m_DeviceId);
    }

    @Override
    public Set<ISerialPortConfiguration.ComPort> getComPorts() {
        return SUPPORTED_COM_PORTS;
    }

    @Override
    public Set<ISerialPortConfiguration.ComPortMode> getComPortModes(ISerialPortConfiguration.ComPort comport) {
        return SUPPORTED_MODES;
    }

    @Override
    public Set<ISerialPortConfiguration.ComPortBaudRate> getComPortBaudRates(ISerialPortConfiguration.ComPort comport) {
        // Any port other than RS485, including null, gets an empty set of allowed rates.
        if (!SUPPORTED_COM_PORTS.contains(comport)) {
            return Collections.emptySet();
        }

        return SUPPORTED_BAUDRATES;
    }

    @Override
    public Element<Integer> getDeviceID(ISerialPortConfiguration.ComPort comport) {
        // For ports other than RS485 this returns null, so callers must pass RS485 to get an
        // element.
        if (!SUPPORTED_COM_PORTS.contains(comport)) {
            return null;
        }

        return m_DeviceId;
    }

    @Override
    public boolean validate() {
        // Uses non-short-circuit &= so that every check still runs after one fails.
        boolean result = true;

        for (ISerialPortConfiguration.ComPort comPort : getComPorts()) {
            result &= CheckTools.validateOneFromSet(getComPortBaudRate(comPort), getComPortBaudRates(comPort));
            result &= CheckTools.validateOneFromSet(getComPortMode(comPort), getComPortModes(comPort));
            // A device ID of 0 or 256 fails here; 1 and 255 pass.
            result &= CheckTools.validateIntegerRange(getDeviceID(comPort), 1, 255, "");
        }
        return result;
    }

    @Override
    public void setDefaults() {
        // These defaults match the first entry of each supported set, so a freshly defaulted item
        // passes validate().
        m_DeviceId.setDefaultValue(1);
        getComPortBaudRate(ISerialPortConfiguration.ComPort.RS485).setDefaultValue(ISerialPortConfiguration.ComPortBaudRate.BAUD9600);
        getComPortMode(ISerialPortConfiguration.ComPort.RS485).setDefaultValue(ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE);
    }
}
