/*
 * Abstract provider that fixes every serial parameter except baud rates, which subclasses supply.
 * It pins the port to RS485 and allows Modbus slave and gateway modes, with slave as default. It
 * allows one or two stop bits with one as default, and parity none, odd or even with none as
 * default. The Modbus master timeout ranges from 1 to 450 ms and defaults to 450. The defaults of
 * one stop bit and no parity pass the stop-bits and parity combination check. All sets are shared
 * unmodifiable constants.
 */
package de.telranix.pasw.device.umg801.configuration.rs485.confighelper;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.umg801.configuration.rs485.configdeclaration.IModbusMasterTimeOutInfo;
import de.telranix.pasw.device.umg801.configuration.rs485.configdeclaration.ISerialPortConfigParamsProvider;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public abstract class SerialPortHelperCommon implements ISerialPortConfigParamsProvider {

	/**
	 * getComPort and the static getComPortStatic both return this constant, so the port can be
	 * read without an instance.
	 */
	private static final ISerialPortConfiguration.ComPort COMPORT = ISerialPortConfiguration.ComPort.RS485;

	private static final ISerialPortConfiguration.ComPortMode PORTMODE_DEFAULT = ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE;
	/**
	 * EnumSet iterates in enum declaration order. The unmodifiable wrapper stops callers from
	 * altering the shared set.
	 */
	private static final Set<ISerialPortConfiguration.ComPortMode> COMPORTMODES_RS485 = Collections.unmodifiableSet(EnumSet.of(
			ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE,
			ISerialPortConfiguration.ComPortMode.MODE_MODBUSGATEWAY));

	private static final ComPortStopBits STOPBITS_DEFAULT = ComPortStopBits.STOPBIT_ONE;
	private static final Set<ComPortStopBits> COMPORT_STOPBITS = Collections.unmodifiableSet(EnumSet.of(
			ComPortStopBits.STOPBIT_ONE,
			ComPortStopBits.STOPBIT_TWO));
	private static final ComPortParity PARITY_DEFAULT = ComPortParity.PARITY_NONE;
	private static final Set<ComPortParity> COMPORT_PARITY = Collections.unmodifiableSet(EnumSet.of(
			ComPortParity.PARITY_NONE,
			ComPortParity.PARITY_ODD,
			ComPortParity.PARITY_EVEN));

	/**
	 * The default equals the maximum, so a defaulted timeout of 450 passes the 1..450 range check
	 * in validate.
	 */
	private static final IModbusMasterTimeOutInfo MODBUS_MASTER_TIMEOUT_INFO = new IModbusMasterTimeOutInfo() {
		@Override
		public int getTimeOutMSekMin() {
			return 1;
		}

		@Override
		public int getTimeOutMSekMax() {
			return 450;
		}

		@Override
		public int getTimeOutMSekDefault() {
			return 450;
		}
	};

	@Override
	public ISerialPortConfiguration.ComPort getComPort() {
		return COMPORT;
	}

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
		return MODBUS_MASTER_TIMEOUT_INFO;
	}

}
