/*
 * Supplies fixed serial port parameters that subclasses share. The port is RS485 and supports only
 * Modbus slave mode. It offers one or two stop bits and no, odd or even parity, with one stop bit
 * and no parity as the defaults. Baud rates and the default baud rate are not implemented here, so
 * each concrete subclass must provide them. No Modbus master timeout information is reported.
 */
package de.telranix.pasw.device.umg103plusconfig.confighelper;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.umg103plusconfig.configdeclaration.IModbusMasterTimeOutInfo;
import de.telranix.pasw.device.umg103plusconfig.configdeclaration.ISerialPortConfigParamsProvider;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public abstract class SerialPortHelperCommon implements ISerialPortConfigParamsProvider {
    
    private static final ISerialPortConfiguration.ComPort COMPORT = ISerialPortConfiguration.ComPort.RS485;
    
    private static final ISerialPortConfiguration.ComPortMode PORTMODE_DEFAULT = ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE;
    
    /**
     * A single-element set built from the default, so the supported modes and the default mode
     * always agree.
     */
    private static final Set<ISerialPortConfiguration.ComPortMode> COMPORTMODES_RS485 = Collections.singleton(PORTMODE_DEFAULT);
    
    private static final ComPortStopBits STOPBITS_DEFAULT = ComPortStopBits.STOPBIT_ONE;
    
    /**
     * Wrapped as unmodifiable because this static set is handed to every caller of every instance.
     */
    private static final Set<ComPortStopBits> COMPORT_STOPBITS = 
            Collections.unmodifiableSet(EnumSet.of(ComPortStopBits.STOPBIT_ONE, ComPortStopBits.STOPBIT_TWO));
    
    private static final ComPortParity PARITY_DEFAULT = ComPortParity.PARITY_NONE;

    private static final Set<ComPortParity> COMPORT_PARITY = 
            Collections.unmodifiableSet(EnumSet.of(ComPortParity.PARITY_NONE, ComPortParity.PARITY_ODD, ComPortParity.PARITY_EVEN));
    
    @Override
    public ISerialPortConfiguration.ComPort getComPort() {
        return COMPORT;
    }
    
    /**
     * Lets callers read the port without an instance and returns the same constant as getComPort.
     */
    public static ISerialPortConfiguration.ComPort getComPortStatic() {
        return COMPORT;
    }

    @Override
    public Set<ISerialPortConfiguration.ComPortMode> getPortModesSupported() {
        return COMPORTMODES_RS485;
    }
    
    @Override
    public ISerialPortConfiguration.ComPortMode getPortModeDefault() {
        return PORTMODE_DEFAULT;
    }

    @Override
    public Set<ComPortStopBits> getStopBitsSupported() {
        return COMPORT_STOPBITS;
    }

    @Override
    public ComPortStopBits getStopBitsDefault() {
        return STOPBITS_DEFAULT;
    }

    @Override
    public Set<ComPortParity> getParitySupported() {
        return COMPORT_PARITY;
    }

    @Override
    public ComPortParity getParityDefault() {
        return PARITY_DEFAULT;
    }

    @Override
    public IModbusMasterTimeOutInfo getModbusMasterTimeOutInfo() {
        // Returns null, so callers must treat the timeout object as absent; the provider interface
        // describes it as optional.
        return null;
    }
    
}
