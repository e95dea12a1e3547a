/*
 * Supplies the device-specific port, the supported sets and defaults for mode, baud rate, stop
 * bits and parity, and the Modbus master timeout limits. SerialPortConfiguration draws its allowed
 * values, defaults and validation ranges from these.
 */
package de.telranix.pasw.device.umg801.configuration.rs485.configdeclaration;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;

import java.util.Set;

/**
 * defines the device specific parameters of the serial port configuration
 *
 */
public interface ISerialPortConfigParamsProvider {

	/**
	 * The one port the configuration exposes. Its name is appended to every element key, and only
	 * RS485 yields non-null elements.
	 */
	ISerialPortConfiguration.ComPort getComPort();

	Set<ISerialPortConfiguration.ComPortMode> getPortModesSupported();

	ISerialPortConfiguration.ComPortMode getPortModeDefault();

	Set<ISerialPortConfiguration.ComPortBaudRate> getBaudRatesSupported();

	ISerialPortConfiguration.ComPortBaudRate getBaudrateDefault();

	Set<ComPortStopBits> getStopBitsSupported();

	ComPortStopBits getStopBitsDefault();

	Set<ComPortParity> getParitySupported();

	ComPortParity getParityDefault();

	IModbusMasterTimeOutInfo getModbusMasterTimeOutInfo();

}
