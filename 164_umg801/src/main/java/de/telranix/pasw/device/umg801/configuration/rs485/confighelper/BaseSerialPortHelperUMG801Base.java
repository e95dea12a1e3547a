/*
 * Completes the common RS485 parameter provider by adding baud rates: five rates from 9600 to
 * 115200, with 115200 as default. The set is built once and shared by every instance.
 */
package de.telranix.pasw.device.umg801.configuration.rs485.confighelper;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class BaseSerialPortHelperUMG801Base extends SerialPortHelperCommon {

	// baudrate settings
	private static final ISerialPortConfiguration.ComPortBaudRate BAUDRATE_DEFAULT = ISerialPortConfiguration.ComPortBaudRate.BAUD115200;
	/**
	 * Filled once in the static block, then wrapped unmodifiable, so any add or remove by a caller
	 * throws UnsupportedOperationException.
	 */
	private static final Set<ISerialPortConfiguration.ComPortBaudRate> BAUDRATES_SUPPORTED;
	static {
		// A LinkedHashSet keeps the rates in ascending order from 9600 to 115200 for anyone
		// iterating the set.
		final Set<ISerialPortConfiguration.ComPortBaudRate> baudRates = new LinkedHashSet<>(); // keeps insertion order
		baudRates.add(ISerialPortConfiguration.ComPortBaudRate.BAUD9600);
		baudRates.add(ISerialPortConfiguration.ComPortBaudRate.BAUD19200);
		baudRates.add(ISerialPortConfiguration.ComPortBaudRate.BAUD38400);
		baudRates.add(ISerialPortConfiguration.ComPortBaudRate.BAUD57600);
		baudRates.add(ISerialPortConfiguration.ComPortBaudRate.BAUD115200);
		BAUDRATES_SUPPORTED = Collections.unmodifiableSet(baudRates);
	}

	@Override
	public Set<ISerialPortConfiguration.ComPortBaudRate> getBaudRatesSupported() {
		return BAUDRATES_SUPPORTED;
	}


	@Override
	public ISerialPortConfiguration.ComPortBaudRate getBaudrateDefault() {
		return BAUDRATE_DEFAULT;
	}

}
