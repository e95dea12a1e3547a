/*
 * Describes the options of the device's serial interface together with their defaults: a single
 * RS485 port, Modbus slave as the only port mode, a list of baud rates, one or two stop bits, and
 * none, odd or even parity. The defaults are 115200 baud, Modbus slave, one stop bit and no
 * parity. Each default is a member of its own option set.
 */
package de.telranix.pasw.device.umg103plus.confighelper;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SerialPortHelper {

    private SerialPortHelper() {
        //utility class
    }

    private static final ComPort COMPORT = ComPort.RS485;
    private static final ComPortBaudRate BAUDRATE_DEFAULT = ComPortBaudRate.BAUD115200;
    /**
     * Assigned in the static block below, which runs after the field initializers above it.
     */
    private static final Set<ComPortBaudRate> BAUDRATES;
    private static final ComPortMode PORTMODE_DEFAULT = ComPortMode.MODE_MODBUSSLAVE;
    /**
     * PORTMODE_DEFAULT must stay declared above this line. Static fields initialize in textual
     * order, so a later declaration would put null into this set.
     */
    private static final Set<ComPortMode> COMPORTMODES_RS485 = Collections.singleton(PORTMODE_DEFAULT);
    private static final ComPortStopBits STOPBITS_DEFAULT = ComPortStopBits.STOPBIT_ONE;
    /**
     * EnumSet iterates in the enum's declaration order, not in the order of the arguments.
     */
    private static final Set<ComPortStopBits> COMPORT_STOPBITS = Collections.unmodifiableSet(EnumSet.of(ComPortStopBits.STOPBIT_ONE, ComPortStopBits.STOPBIT_TWO));
    private static final ComPortParity PARITY_DEFAULT = ComPortParity.PARITY_NONE;
    private static final Set<ComPortParity> COMPORT_PARITY = Collections.unmodifiableSet(EnumSet.of(ComPortParity.PARITY_NONE, ComPortParity.PARITY_ODD, ComPortParity.PARITY_EVEN));

    static {
        // LinkedHashSet keeps AUTODETECT first, followed by the fixed rates in ascending order,
        // for display and iteration.
        final Set<ComPortBaudRate> baudRates = new LinkedHashSet<>();
        baudRates.add(ComPortBaudRate.AUTODETECT);
        baudRates.add(ComPortBaudRate.BAUD9600);
        baudRates.add(ComPortBaudRate.BAUD19200);
        baudRates.add(ComPortBaudRate.BAUD38400);
        baudRates.add(ComPortBaudRate.BAUD57600);
        baudRates.add(ComPortBaudRate.BAUD115200);
        baudRates.add(ComPortBaudRate.BAUD460800);
        baudRates.add(ComPortBaudRate.BAUD921600);
        // Unmodifiable view, so the shared set cannot be altered through getBaudRates.
        BAUDRATES = Collections.unmodifiableSet(baudRates);
    }

    public static ComPort getComPort() {
        return COMPORT;
    }

    public static Set<ComPortBaudRate> getBaudRates() {
        return BAUDRATES;
    }

    public static ComPortBaudRate getBaudrateDefault() {
        return BAUDRATE_DEFAULT;
    }

    public static Set<ComPortMode> getPortModes() {
        return COMPORTMODES_RS485;
    }

    public static ComPortMode getPortModeDefault() {
        return PORTMODE_DEFAULT;
    }

    public static Set<ComPortStopBits> getComPortStopBitSupported() {
        return COMPORT_STOPBITS;
    }

    public static ComPortStopBits getStopBitsDefault() {
        return STOPBITS_DEFAULT;
    }

    public static Set<ComPortParity> getComPortParitySupported() {
        return COMPORT_PARITY;
    }

    public static ComPortParity getParityDefault() {
        return PARITY_DEFAULT;
    }

}
