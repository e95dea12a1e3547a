/*
 * Supplies the serial-port baud rates offered for this device family and the default rate. Both
 * are built once in a static block and returned as shared constants by the two overrides.
 */
package de.telranix.pasw.device.umg103plusbase.confighelper;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.umg103plusconfig.confighelper.SerialPortHelperCommon;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class BaseSerialPortHelperUMG103PlusBase extends SerialPortHelperCommon {

    private static final ComPortBaudRate BAUDRATE_DEFAULT;
    private static final Set<ComPortBaudRate> BAUDRATES_SUPPORTED;
    
    static {
        // A LinkedHashSet keeps insertion order, so callers iterating the set see AUTODETECT first
        // and then the rates ascending from 9600 to 115200.
        Set<ComPortBaudRate> baudRates = new LinkedHashSet<>();
        
        baudRates.add(ComPortBaudRate.AUTODETECT);
        baudRates.add(ComPortBaudRate.BAUD9600);
        baudRates.add(ComPortBaudRate.BAUD19200);
        baudRates.add(ComPortBaudRate.BAUD38400);
        baudRates.add(ComPortBaudRate.BAUD57600);
        baudRates.add(ComPortBaudRate.BAUD115200);
        
        BAUDRATES_SUPPORTED = Collections.unmodifiableSet(baudRates);
        // The default is the fastest listed rate, not AUTODETECT.
        BAUDRATE_DEFAULT = ComPortBaudRate.BAUD115200;
    }
    
    @Override
    public Set<ComPortBaudRate> getBaudRatesSupported() {
        return BAUDRATES_SUPPORTED;
    }

    @Override
    public ComPortBaudRate getBaudrateDefault() {
        return BAUDRATE_DEFAULT;
    }
}
