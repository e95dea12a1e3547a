/*
 * Supplies, for one serial port, the sets of supported modes, baud rates, stop bits and parity
 * together with the default for each, plus a default device ID and the Modbus master timeout
 * limits; SerialPortConfiguration takes its allowed values and defaults from it.
 */
package de.telranix.pasw.device.pqa.configuration.rs485;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;

import java.util.Set;

public interface ISerialPortConfigParamsProvider {

	ISerialPortConfiguration.ComPort getComPort();

	Set<ISerialPortConfiguration.ComPortMode> getPortModesSupported();

	ISerialPortConfiguration.ComPortMode getPortModeDefault();

	Set<ISerialPortConfiguration.ComPortBaudRate> getBaudRatesSupported();

	ISerialPortConfiguration.ComPortBaudRate getBaudrateDefault();

	Set<ComPortStopBits> getStopBitsSupported();

	ComPortStopBits getStopBitsDefault();

	Set<ComPortParity> getParitySupported();

	ComPortParity getParityDefault();

	Integer getDeviceIdDefault();

	IModbusMasterTimeOutInfo getModbusMasterTimeOutInfo();

}
