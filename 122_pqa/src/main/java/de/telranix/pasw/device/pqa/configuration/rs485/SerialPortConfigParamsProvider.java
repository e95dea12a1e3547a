/*
 * Fixed parameter set for the RS485 port: each supported set is an unmodifiable EnumSet built once
 * at class load, and each getter returns a constant, so repeated calls yield the same instances.
 * SerialPortConfiguration uses the sets as allowed values in validate and the single values in
 * setDefaults.
 */
package de.telranix.pasw.device.pqa.configuration.rs485;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class SerialPortConfigParamsProvider implements ISerialPortConfigParamsProvider {

	/**
	 * The default of 115200 is a member of BAUDRATES, so the defaulted baud rate is among the
	 * allowed ones.
	 */
	private static final ComPortBaudRate BAUDRATE_DEFAULT = ISerialPortConfiguration.ComPortBaudRate.BAUD115200;
	private static final java.util.Set<ComPortBaudRate> BAUDRATES = Collections
	        .unmodifiableSet(EnumSet.of(ISerialPortConfiguration.ComPortBaudRate.BAUD9600,
	                ISerialPortConfiguration.ComPortBaudRate.BAUD19200, ISerialPortConfiguration.ComPortBaudRate.BAUD38400,
	                ISerialPortConfiguration.ComPortBaudRate.BAUD57600, ISerialPortConfiguration.ComPortBaudRate.BAUD115200));

	/**
	 * Default Modbus device ID; SerialPortConfiguration accepts IDs from 1 to 247.
	 */
	private static final Integer DEVICE_ID_DEFAULT = 1;
	private static final ComPort COMPORT = ISerialPortConfiguration.ComPort.RS485;
	/**
	 * Gateway mode is the default and also the one mode in which SerialPortConfiguration enables
	 * the Modbus master timeout.
	 */
	private static final ComPortMode PORTMODE_DEFAULT = ISerialPortConfiguration.ComPortMode.MODE_MODBUSGATEWAY;
	private static final Set<ComPortMode> COMPORTMODES_RS485 = Collections
	        .unmodifiableSet(EnumSet.of(ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE,
	                ISerialPortConfiguration.ComPortMode.MODE_MODBUSGATEWAY));
	/**
	 * Defaults of one stop bit and no parity meet the rule that two stop bits need parity none.
	 */
	private static final ComPortStopBits STOPBITS_DEFAULT = ComPortStopBits.STOPBIT_ONE;
	private static final Set<ComPortStopBits> COMPORT_STOPBITS = Collections
	        .unmodifiableSet(EnumSet.of(ComPortStopBits.STOPBIT_ONE, ComPortStopBits.STOPBIT_TWO));
	private static final ComPortParity PARITY_DEFAULT = ComPortParity.PARITY_NONE;
	private static final Set<ComPortParity> COMPORT_PARITY = Collections
	        .unmodifiableSet(EnumSet.of(ComPortParity.PARITY_NONE, ComPortParity.PARITY_ODD, ComPortParity.PARITY_EVEN));

	/** The modbus master timeout info. */
	private static final IModbusMasterTimeOutInfo MODBUS_MASTER_TIMEOUT_INFO = new IModbusMasterTimeOutInfo() {

		// Timeout limits in milliseconds run from 1 to 450, with the default set at the upper
		// limit of 450.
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

	/**
	 * Only RS485 is reported, and SerialPortConfiguration builds its single port from this value.
	 */
	@Override
	public ComPort getComPort() {

		return COMPORT;
	}

	@Override
	public Set<ComPortMode> getPortModesSupported() {

		return COMPORTMODES_RS485;
	}

	@Override
	public ComPortMode getPortModeDefault() {

		return PORTMODE_DEFAULT;
	}

	@Override
	public Set<ComPortBaudRate> getBaudRatesSupported() {

		return BAUDRATES;
	}

	@Override
	public ComPortBaudRate getBaudrateDefault() {

		return BAUDRATE_DEFAULT;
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
	public Integer getDeviceIdDefault() {

		return DEVICE_ID_DEFAULT;
	}

	@Override
	public IModbusMasterTimeOutInfo getModbusMasterTimeOutInfo() {

		return MODBUS_MASTER_TIMEOUT_INFO;
	}

}
