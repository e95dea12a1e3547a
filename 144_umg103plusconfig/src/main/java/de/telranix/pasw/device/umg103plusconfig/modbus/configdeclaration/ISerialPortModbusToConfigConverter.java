/*
 * Converts between Modbus register codes and serial port settings in both directions. Lookups
 * return an empty Optional when a code or setting has no counterpart. Stop bits and parity are
 * encoded together into one code but decoded separately.
 */
package de.telranix.pasw.device.umg103plusconfig.modbus.configdeclaration;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;

import java.util.Optional;

public interface ISerialPortModbusToConfigConverter {

    public Optional<ISerialPortConfiguration.ComPortBaudRate> getBaudrateSetting(final int modbusBaudCode);

    public Optional<Integer> getBaudrateCode(final ISerialPortConfiguration.ComPortBaudRate baudRate);
    
    public int getBaudrateDefaultCode();
    
    public Optional<Integer> getStopBitParityCode(final ComPortStopBits stopbits, final ComPortParity parity);
    
    public Optional<ComPortParity> getParitySetting(final int parityCode);
    
    public Optional<ComPortStopBits> getStopBitSetting(final int stopbitCode);
    
}
