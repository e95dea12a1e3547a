/*
 * Holds the serial settings of a device that has one RS485 port. Device ID, parity and stop bits
 * are elements created here, while baud rate and mode come from the base class. A change to
 * parity, stop bits, baud rate or mode runs validate(). It checks each value against a fixed
 * allowed set and rejects even or odd parity combined with two stop bits. Per-port accessors log a
 * severe message and return null or an empty set for any port other than RS485. setDefaults fills
 * default values, and resetToDefaults restores every mapped element except the device ID.
 */
package de.telranix.pasw.device.umg806.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSerialPortConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import static de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort.RS485;
import static de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate.BAUD115200;
import static de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate.BAUD19200;
import static de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate.BAUD38400;
import static de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate.BAUD57600;
import static de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate.BAUD9600;
import static de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode.MODE_MODBUSMASTER;
import static de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE;
import static de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity.PARITY_EVEN;
import static de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity.PARITY_NONE;
import static de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity.PARITY_ODD;
import static de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits.STOPBIT_ONE;
import static de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits.STOPBIT_TWO;

public class SerialPortConfiguration extends BaseSerialPortConfiguration implements IConfigItemDefaultSetter {

    private static final Logger LOGGER = Logger.getLogger(SerialPortConfiguration.class.getName());

    /**
     * Allowed values for mode, baud rate, parity and stop bits. validate() and
     * checkStopBitsAndParity() test the current element values against these sets, and the
     * matching getters hand them out.
     */
    private static final Set<ComPortMode> COMPORT_MODES = ImmutableSet.of(MODE_MODBUSSLAVE, MODE_MODBUSMASTER);
    private static final Set<ComPortBaudRate> BAUD_RATES = ImmutableSet.of(BAUD9600, BAUD19200, BAUD38400, BAUD57600, BAUD115200);
    private static final Set<ComPortParity> COMPORT_PARITY = ImmutableSet.of(PARITY_NONE, PARITY_ODD, PARITY_EVEN);
    private static final Set<ComPortStopBits> COMPORT_STOPBITS = ImmutableSet.of(STOPBIT_ONE, STOPBIT_TWO);
    /**
     * Field initializers run before the constructor body, so these three elements already exist
     * and are registered when the constructor attaches listeners.
     */
    private final Element<Integer> m_DeviceID = createElement("COMPORT_DEVICEID");
    private final Element<ComPortParity> m_Parity = createElement("COMPORT_PARITY");
    private final Element<ComPortStopBits> m_StopBits = createElement("COMPORT_STOPBITS");

    public SerialPortConfiguration() {
        m_DeviceID.setEnabled(false);

        // Each listener reruns the whole validate(), not just a check of the changed element.
        // Changing parity can therefore clear or raise a failure on the stop-bits element, and the
        // reverse.
        m_Parity.addPropertyChangeListener(new ValueChangeListener((PropertyChangeEvent e) -> {
            validate();
        }));
        m_StopBits.addPropertyChangeListener(new ValueChangeListener((PropertyChangeEvent e) -> {
            validate();
        }));
        // Baud rate and mode elements belong to the base class but are watched here too, so edits
        // to them also refresh the failure states.
        getComPortBaudRate(RS485).addPropertyChangeListener(new ValueChangeListener((PropertyChangeEvent e) -> {
            validate();
        }));
        getComPortMode(RS485).addPropertyChangeListener(new ValueChangeListener((PropertyChangeEvent e) -> {
            validate();
        }));
    }

    /**
     * Builds the element name from the prefix plus the enum constant name, e.g. "COMPORT_PARITY"
     * becomes "COMPORT_PARITYRS485", and registers it before returning. The raw Element type lets
     * each typed field accept it.
     */
    private Element createElement(final String namePrefix) {
        final Element element = new Element(namePrefix + RS485.name());
        putElement(element);
        return element;
    }

    /**
     * The &= operator (not &&) makes every check run even after an earlier one has failed. The
     * result is true only if all three pass.
     */
    public boolean validate() {
        boolean result = true;
        result &= checkStopBitsAndParity();
        result &= CheckTools.validateOneFromSet(getComPortBaudRate(RS485), BAUD_RATES);
        result &= CheckTools.validateOneFromSet(getComPortMode(RS485), COMPORT_MODES);
        return result;
    }

    /**
     * The device exposes exactly one port.
     */
    public Set<ComPort> getComPorts() {
        return EnumSet.of(RS485);
    }

    public Set<ComPortMode> getComPortModes(final ComPort comport) {
        if (!isRS485(comport)) {
            LOGGER.log(Level.SEVERE, "Trying to access non existing com port");
            return Collections.emptySet();
        }
        return COMPORT_MODES;
    }

    /**
     * Unlike the other per-port getters, this one does no port check and returns the same set for
     * any argument, null included.
     */
    public Set<ComPortBaudRate> getComPortBaudRates(final ComPort comport) {
        return BAUD_RATES;
    }

    /**
     * Returns null for any port other than RS485. setDefaults and resetToDefaults always pass
     * RS485, so they get the element.
     */
    public Element<Integer> getDeviceID(final ComPort comport) {
        if (!isRS485(comport)) {
            LOGGER.log(Level.SEVERE, "Trying to access non existing com port");
            return null;
        }
        return m_DeviceID;
    }

    /**
     * Not needed in UMG806
     *
     * @param comport
     * @return null
     */
    public Element<Integer> getModbusMasterTimeOut(final ComPort comport) {
        // The port check only decides whether the severe message is logged. Both branches return
        // null.
        if (!isRS485(comport)) {
            LOGGER.log(Level.SEVERE, "Trying to access non existing com port");
            return null;
        }
        return null;
    }

    /**
     * We have only one fixed Comport. To make this function work we just check on RS485
     *
     * @param comport
     * @return the supported parities, or an empty set for any other port
     */
    public Set<ComPortParity> getComPortParitySupported(final ComPort comport) {
        if (!isRS485(comport)) {
            LOGGER.log(Level.SEVERE, "Trying to access non existing com port");
            return Collections.emptySet();
        }
        return COMPORT_PARITY;
    }

    /**
     * Returns null for other ports, so callers must pass RS485 to get the parity element.
     */
    public Element<ComPortParity> getComPortParitySetting(final ComPort comport) {
        if (!isRS485(comport)) {
            LOGGER.log(Level.SEVERE, "Trying to access non existing com port");
            return null;
        }
        return m_Parity;
    }

    public Set<ComPortStopBits> getComPortStopBitsSupported(final ComPort comport) {
        if (!isRS485(comport)) {
            LOGGER.log(Level.SEVERE, "Trying to access non existing com port");
            return Collections.emptySet();
        }
        return COMPORT_STOPBITS;
    }

    /**
     * Same rule as the parity getter: the element for RS485, null otherwise.
     */
    public Element<ComPortStopBits> getComPortStopBits(final ComPort comport) {
        if (!isRS485(comport)) {
            LOGGER.log(Level.SEVERE, "Trying to access non existing com port");
            return null;
        }
        return m_StopBits;
    }

    private boolean checkStopBitsAndParity() {
        // Values are read before the set checks. The combination test below uses them only when
        // both set checks have passed.
        final ComPortParity parity = m_Parity.getValue();
        final ComPortStopBits stopBits = m_StopBits.getValue();
        boolean result = CheckTools.validateOneFromSet(m_Parity, COMPORT_PARITY);
        result &= CheckTools.validateOneFromSet(m_StopBits, COMPORT_STOPBITS);
        // While either value is unset or outside its set, the failure state is left as the set
        // checks left it. A passed set check means the value is present.
        if (result) {
            // Example: PARITY_ODD with STOPBIT_TWO flags both elements with the same hint and
            // returns false. PARITY_NONE with STOPBIT_TWO, or PARITY_EVEN with STOPBIT_ONE, takes
            // the else branch.
            if ((ComPortParity.PARITY_EVEN.equals(parity)
                    || ComPortParity.PARITY_ODD.equals(parity))
                    && ComPortStopBits.STOPBIT_TWO.equals(stopBits)) {
                m_Parity.setFailure(true, Bundle.UMG806_SerialPortConfig_StopBitsParityHint());
                m_StopBits.setFailure(true, Bundle.UMG806_SerialPortConfig_StopBitsParityHint());
                result = false;
            } else {
                // Clearing both elements removes a combination failure left from an earlier call
                // once either value changes to a legal pair.
                m_Parity.resetFailure();
                m_StopBits.resetFailure();
            }
        }
        return result;
    }

    private static boolean isRS485(final ComPort comport) {
        // Calling equals on the constant makes a null port simply return false.
        return RS485.equals(comport);
    }

    @Override
    public void setDefaults() {
        // Defaults are Modbus slave, device ID 1, 115200 baud, one stop bit and no parity. That
        // pair passes the stop-bits-and-parity check.
        getComPortMode(RS485).setDefaultValue(MODE_MODBUSSLAVE);
        getDeviceID(RS485).setDefaultValue(1);
        getComPortBaudRate(RS485).setDefaultValue(BAUD115200);
        getComPortStopBits(RS485).setDefaultValue(STOPBIT_ONE);
        getComPortParitySetting(RS485).setDefaultValue(PARITY_NONE);
    }

    public void resetToDefaults() {
        // Compares each mapped element with the device ID element and skips it, so a reset never
        // changes the configured device ID. Every other element is set back to its default.
        m_ElementsMap.values().stream().filter((ele) -> !(ele.equals(getDeviceID(RS485)))).forEach((ele) -> {
            ele.setToDefault();
        });
    }
}
