/*
 * Supplies the baud rates offered for a device's serial ports, on top of the inherited serial port
 * configuration. A single fixed, read-only set of rates is built once when the class loads. It is
 * returned only for the RS485 port, and every other port gets an empty set.
 */
package de.telranix.pasw.device.umg96pamid.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.SerialPortConfigurationUMG103Plus;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Enthält Details zu den verfügbaren Baudraten der COM-Ports.
 */
public class SerialPortConfigurationUMG96PA extends SerialPortConfigurationUMG103Plus {

    /**
     * Insertion order is kept by the LinkedHashSet, so callers iterate AUTODETECT first and then
     * the rates in ascending order; the set is wrapped read-only so this one shared instance can
     * be handed out directly.
     */
    private static final Set<ISerialPortConfiguration.ComPortBaudRate> BAUDRATES;
    
    static {
        Set<ISerialPortConfiguration.ComPortBaudRate> baudRates = new LinkedHashSet<>();
        baudRates.add(ISerialPortConfiguration.ComPortBaudRate.AUTODETECT);
        baudRates.add(ISerialPortConfiguration.ComPortBaudRate.BAUD9600);
        baudRates.add(ISerialPortConfiguration.ComPortBaudRate.BAUD19200);
        baudRates.add(ISerialPortConfiguration.ComPortBaudRate.BAUD38400);
        baudRates.add(ISerialPortConfiguration.ComPortBaudRate.BAUD57600);
        baudRates.add(ISerialPortConfiguration.ComPortBaudRate.BAUD115200);
        BAUDRATES = Collections.unmodifiableSet(baudRates);
    }
    
    @Override
    public Set<ISerialPortConfiguration.ComPortBaudRate> getComPortBaudRates(ISerialPortConfiguration.ComPort comport) {
        Set<ISerialPortConfiguration.ComPortBaudRate> baudRates;
        // A null or non-RS485 port falls through to the empty set, so such a port offers no baud
        // rate at all.
        if (isRS485(comport)) {
            baudRates = BAUDRATES;
        } else {
            //Keine Baudraten für andere Schnittstellen als RS485
            baudRates = Collections.emptySet();
        }
        return baudRates;
    }
    
    /*
     * Verwendete Hilfsmethoden
     */

    private static boolean isRS485(ISerialPortConfiguration.ComPort comport) {
        // Calling equals on the constant rather than on the argument keeps a null port from
        // throwing and makes it count as not RS485.
        return ISerialPortConfiguration.ComPort.RS485.equals(comport);
    }
}
