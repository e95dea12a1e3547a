/*
 * Supplies this device type's serial-port settings through one shared instance. The two overrides
 * hand the common helper base a fixed set of selectable baud rates and a default rate. The set and
 * the instance are built once at class initialization and never change afterward.
 */
package de.telranix.pasw.device.umg103plus.configuration.serialport;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.umg103plusconfig.confighelper.SerialPortHelperCommon;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SerialPortHelperUMG103Plus extends SerialPortHelperCommon{

    private static final ComPortBaudRate BAUDRATE_DEFAULT = ComPortBaudRate.AUTODETECT;
    private static final Set<ComPortBaudRate> BAUDRATES_SUPPORTED;
    private static final SerialPortHelperUMG103Plus INSTANCE;

    static {
        // A LinkedHashSet keeps insertion order, so callers iterating the set see autodetect first
        // and then the rates rising from 9600 to 115200.
        Set<ComPortBaudRate> baudRates = new LinkedHashSet<>();
        baudRates.add(ComPortBaudRate.AUTODETECT);
        baudRates.add(ComPortBaudRate.BAUD9600);
        baudRates.add(ComPortBaudRate.BAUD19200);
        baudRates.add(ComPortBaudRate.BAUD38400);
        baudRates.add(ComPortBaudRate.BAUD57600);
        baudRates.add(ComPortBaudRate.BAUD115200);
        BAUDRATES_SUPPORTED = Collections.unmodifiableSet(baudRates);
        INSTANCE = new SerialPortHelperUMG103Plus();
    }

    private SerialPortHelperUMG103Plus() {
    }

    @Override
    public Set<ComPortBaudRate> getBaudRatesSupported() {
        return BAUDRATES_SUPPORTED;
    }

    @Override
    public ComPortBaudRate getBaudrateDefault() {
        return BAUDRATE_DEFAULT;
    }

    public static SerialPortHelperUMG103Plus getInstance() {
        return INSTANCE;
    }

}
