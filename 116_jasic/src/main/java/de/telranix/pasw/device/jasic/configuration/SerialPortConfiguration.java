/*
 * Configures the device's serial ports: for each port a mode and a baud rate, and for RS485 only,
 * a Modbus master timeout. loadDeviceConfig and saveDeviceConfig move these values between the
 * elements and integer entries of the device config text under per-port keys. SerPortTools
 * converts between those integers and the enum values. The constructor adds two listeners on RS485
 * elements: a mode change enables the timeout only in Modbus master mode, and a timeout change
 * re-runs the check that marks an empty timeout as a failure. loadConfig maps a 76800 baud value
 * to 57600 and fills in a missing timeout after the base load.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSerialPortConfiguration;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.configuration.firmwarehint.FirmwareHintHelper;
import de.telranix.pasw.device.jasic.configuration.serialport.SerPortTools;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class SerialPortConfiguration extends BaseSerialPortConfiguration implements IConfigItemJasicDevice, IConfigDeviceFile {
	// Mindest-Firmware-Release für den Modbus Master Timeout
	private static final float RELEASEMIN_TIMEOUT = 3.012f;

	/**
	 * Keys of the integer entries in the device config text. Only RS485 has a timeout key,
	 * matching the timeout element that exists only for RS485.
	 */
	private static final String KEY_RS485MODE = "_MODE485";
	private static final String KEY_RS485BAUD = "_BAUD485";
	private static final String KEY_RS232MODE = "_MODE232";
	private static final String KEY_RS232BAUD = "_BAUD232";
	private static final String KEY_RS485TIMEOUT = "_Master_Timeout";

	/**
	 * Returned by getComPortBaudRates for RS485. It differs from the RS232 set only by BAUD921600.
	 * It is unmodifiable because the same static instance is handed to every caller.
	 */
	private static final Set<ComPortBaudRate> COMPORTBAUDRATES_RS485 = Collections.unmodifiableSet(EnumSet.of(
		ComPortBaudRate.BAUD9600,
		ComPortBaudRate.BAUD19200,
		ComPortBaudRate.BAUD38400,
		ComPortBaudRate.BAUD57600,
		ComPortBaudRate.BAUD115200,
		ComPortBaudRate.BAUD921600
		));

	/**
	 * RS232 choices: the RS485 set without BAUD921600.
	 */
	private static final Set<ComPortBaudRate> COMPORTBAUDRATES_RS232 = Collections.unmodifiableSet(EnumSet.of(
		ComPortBaudRate.BAUD9600,
		ComPortBaudRate.BAUD19200,
		ComPortBaudRate.BAUD38400,
		ComPortBaudRate.BAUD57600,
		ComPortBaudRate.BAUD115200
		));

	// Default-Einstellungen der seriell Schnittstellen
	private static final ComPortMode DEFAULT_PORTMODE = ComPortMode.MODE_MODBUSSLAVE;
	/**
	 * Applied by setDefaults to each port's baud rate element.
	 */
	private static final ComPortBaudRate DEFAULT_BAUDRATE = ComPortBaudRate.BAUD115200;
	/**
	 * Also used when the device text holds a negative timeout, and when loadConfig finds no
	 * timeout value.
	 */
	private static final int DEFAULT_TIMEOUT = 350; // Default-Timeout für Modbus Master
	private static final int DEFAULT_SLAVEID = 1;

	/**
	 * Supplies the port set and the supported modes per port. It also decides in the constructor
	 * whether the timeout element is created.
	 */
	private final IJasicDeviceInformation m_DeviceInfo;
	// der Timeout für den Modbus Master
	private final Element<Integer> m_ModbusMasterTimeOut;

	public SerialPortConfiguration(IJasicDeviceInformation deviceInfo) {
		super(false);
		m_DeviceInfo = deviceInfo;
		createElements();
		if (deviceInfo.getComPorts().contains(ComPort.RS485)) {
			// The timeout element is created only when the device has an RS485 port. Its hint text
			// states the minimum firmware release RELEASEMIN_TIMEOUT, and putElement registers it
			// with the other elements.
			m_ModbusMasterTimeOut = new Element<>("COMPORT_MODBUSMASTERTIMEOUT" + ComPort.RS485.name()); // NON-NLS
			m_ModbusMasterTimeOut.setHintText(FirmwareHintHelper.getFWMinRelHintText(RELEASEMIN_TIMEOUT));
			putElement(m_ModbusMasterTimeOut);
		} else {
			// Without RS485, getModbusMasterTimeOut returns null for every port.
			// validateComPortSettings, setDefaults and loadConfig all check for that null.
			m_ModbusMasterTimeOut = null;
		}
		if (m_ModbusMasterTimeOut != null) {
			m_ModbusMasterTimeOut.addPropertyChangeListener(new ValidationListener(this, ComPort.RS485));
		}
		// Only registered if the base supplies an RS485 mode element. Each value change of the
		// mode then enables or disables the timeout.
		if (getComPortMode(ComPort.RS485) != null) {
			getComPortMode(ComPort.RS485).addPropertyChangeListener(new PortModeListener(this, ComPort.RS485));
		}
	}

	@Override
	public boolean validate() {
		final IConfigurationItem confItem = this;
		if (!(confItem instanceof ISerialPortConfiguration)) {
			throw new IllegalArgumentException(String.format("Must be of Type '%s'!", ISerialPortConfiguration.class.getName()));
		}
		ISerialPortConfiguration serPortCfg = (ISerialPortConfiguration) confItem;
		// Validation comes down to the timeout check for each port.
		return validateSettings(serPortCfg);
	}

	private boolean validateSettings(ISerialPortConfiguration serPortCfg) {
		boolean result = true;
		for (ComPort comPort : serPortCfg.getComPorts()) {
			// The &= does not short-circuit, so every port is checked and gets its failure flag
			// set or cleared even after an earlier port has failed. For example, ports RS485 and
			// RS232 give true & true.
			result &= validateComPortSettings(serPortCfg, comPort);
		}
		return result;
	}

	private boolean validateComPortSettings(ISerialPortConfiguration serPortCfg, ComPort comPort) {
		boolean result = true;
		// Only the timeout is checked. RS232, or a device without RS485, yields a null element and
		// passes.
		Element<Integer> timeOutEle = serPortCfg.getModbusMasterTimeOut(comPort);
		// A present element with no value is marked failed with a message and makes the result
		// false. A value such as 350 clears any earlier failure.
		if (timeOutEle != null && timeOutEle.getValue() == null) {
			result &= false;
			String errtext = Bundle
				.Configuration_NoValueSpecified();
			timeOutEle.setFailure(true, errtext);
		} else if (timeOutEle != null) {
			timeOutEle.resetFailure();
		}
		return result;
	}

	@Override
	public Set<ComPort> getComPorts() {
		return m_DeviceInfo.getComPorts();
	}

	@Override
	public Set<ComPortMode> getComPortModes(ComPort comport) {
		return m_DeviceInfo.getSupportedComPortModes(comport);
	}

	@Override
	public Set<ComPortBaudRate> getComPortBaudRates(ComPort comport) {
		final Set<ComPortBaudRate> result;
		// Any port other than RS485 and RS232 yields null.
		if (ComPort.RS485.equals(comport)) {
			result = COMPORTBAUDRATES_RS485;
		} else if (ComPort.RS232.equals(comport)) {
			result = COMPORTBAUDRATES_RS232;
		} else {
			result = null;
		}
		return result;
	}

	@Override
	public Element<Integer> getDeviceID(ComPort comport) {
		// Bei MODBUSDEVICEID gibt es nur einen Wert für die mögliche Deviceadressen sodass eine ID für den COMPORT nicht nötig ist
		// somit wird null zurückgegeben
		return null;
	}

	@Override
	public Element<Integer> getModbusMasterTimeOut(ComPort comport) {
		// Every port except RS485 gets null, because only RS485 carries a timeout.
		return ComPort.RS485.equals(comport) ? m_ModbusMasterTimeOut : null;
	}

	@Override
	@SuppressWarnings("checkstyle:NoWhitespaceAfter")
	public String getModbusMasterTimeOutUnit(ComPort comPort) {
		// The same unit text is returned whatever the port.
		return Bundle.SerialPortConfig_TimeOutMillisecs();
	}

	@Override
	public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {
		// Each port present on the passed device reads its own keys. RS232 has no timeout to read.
		if (devInfo.getComPorts().contains(ComPort.RS485)) {
			readRS485Params(configText, devInfo);
		}
		if (devInfo.getComPorts().contains(ComPort.RS232)) {
			readRS232Params(configText, devInfo);
		}
	}

	@Override
	public void setDefaults() {
		Set<ComPort> comports = getComPorts();
		for (ComPort comport : comports) {
			// setElementDefault skips null elements. So RS232 gets no timeout default, and the
			// device ID default is not set, because getDeviceID returns null.
			setElementDefault(getComPortMode(comport), DEFAULT_PORTMODE);
			setElementDefault(getComPortBaudRate(comport), DEFAULT_BAUDRATE);
			setElementDefault(getModbusMasterTimeOut(comport), DEFAULT_TIMEOUT);
			setElementDefault(getDeviceID(comport), DEFAULT_SLAVEID);
		}
	}

	private <T> void setElementDefault(Element<T> ele, T defaultValue) {
		if (ele != null) {
			ele.setDefaultValue(defaultValue);
		}
	}

	/**
	 * Order per port: mode, baud rate, then the timeout, which only RS485 has.
	 */
	private void readRS485Params(IConfigurationTextInput configText, IJasicDeviceInformation devInfo) {
		readPortMode(configText, KEY_RS485MODE, ComPort.RS485, devInfo);
		readBaudRate(configText, KEY_RS485BAUD, ComPort.RS485);
		readTimeOut(configText, KEY_RS485TIMEOUT, ComPort.RS485);
	}

	private void readRS232Params(IConfigurationTextInput configText, IJasicDeviceInformation devInfo) {
		readPortMode(configText, KEY_RS232MODE, ComPort.RS232, devInfo);
		readBaudRate(configText, KEY_RS232BAUD, ComPort.RS232);
	}

	@Override
	public void saveDeviceConfig(IConfigurationTextOutput result, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
		// Mirrors loadDeviceConfig. Only ports present on the passed device are written.
		if (devInfo.getComPorts().contains(ComPort.RS485)) {
			saveRS485Params(result, devInfo);
		}
		if (devInfo.getComPorts().contains(ComPort.RS232)) {
			saveRS232Params(result, devInfo);
		}
	}


	private void saveRS485Params(IConfigurationTextOutput result, IJasicDeviceInformation devInfo) {
		savePortMode(result, KEY_RS485MODE, ComPort.RS485, devInfo);
		saveBaudRate(result, KEY_RS485BAUD, ComPort.RS485);
		saveTimeOut(result, KEY_RS485TIMEOUT, ComPort.RS485);
	}

	private void saveRS232Params(IConfigurationTextOutput result, IJasicDeviceInformation devInfo) {
		savePortMode(result, KEY_RS232MODE, ComPort.RS232, devInfo);
		saveBaudRate(result, KEY_RS232BAUD, ComPort.RS232);
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		super.loadConfig(reader, errList);
		// wenn Baudrate 76800 zurückgegeben wird, muss sie von Hand auf 57600 gesetzt werden
		for (ComPort comport : getComPorts()) {
			Element<ComPortBaudRate> baudrateele = getComPortBaudRate(comport);
			// 76800 is in neither supported baud set, so it is replaced by the nearest listed rate
			// below it.
			if (ComPortBaudRate.BAUD76800.equals(baudrateele.getValue())) {
				baudrateele.setValue(ComPortBaudRate.BAUD57600);
			}
			Element<Integer> timeOutEle = getModbusMasterTimeOut(comport);
			// Filling in 350 here means a config stored without a timeout passes
			// validateComPortSettings instead of being flagged as empty.
			if (timeOutEle != null && timeOutEle.getValue() == null) {
				timeOutEle.setValue(DEFAULT_TIMEOUT);
			}
		}
	}

	// Portmode

	private void readPortMode(IConfigurationTextInput configText, String saveKey, ComPort comPort, IJasicDeviceInformation devInfo) {
		// The stored integer is decoded for the port and device. If decoding gives null, the mode
		// element keeps its current value.
		int mode = configText.findLastInt(saveKey);
		ComPortMode portMode = SerPortTools.decodePortMode(comPort, mode, devInfo);
		if (portMode != null) {
			Element<ComPortMode> portModeEle = getComPortMode(comPort);
			portModeEle.setInitialValue(portMode);
		}
	}

	private void savePortMode(IConfigurationTextOutput result, String saveKey, ComPort comPort, IJasicDeviceInformation devInfo) {
		Element<ComPortMode> modeEle = getComPortMode(comPort);
		ComPortMode portMode = modeEle.getValue();
		if (portMode != null) {
			// A mode with no device encoding (null) writes no entry.
			Integer deviceValue = SerPortTools.encodePortMode(comPort, portMode, devInfo);
			if (deviceValue != null) {
				result.setIntEntry(saveKey, deviceValue);
			}
		}
	}

	// BaudRate

	private void readBaudRate(IConfigurationTextInput configText, String saveKey, ComPort comPort) {
		int baudrate = configText.findLastInt(saveKey);
		// The same pattern as the port mode: an undecodable value leaves the baud rate element
		// unchanged.
		ComPortBaudRate comPortBaud = SerPortTools.decodeBaudRate(comPort, baudrate);
		if (comPortBaud != null) {
			Element<ComPortBaudRate> baudRateEle = getComPortBaudRate(comPort);
			baudRateEle.setInitialValue(comPortBaud);
		}
	}

	private void saveBaudRate(IConfigurationTextOutput result, String saveKey, ComPort comPort) {
		Element<ComPortBaudRate> baudRateEle = getComPortBaudRate(comPort);
		ComPortBaudRate comPortBaud = baudRateEle.getValue();
		if (comPortBaud != null) {
			// A rate that cannot be encoded for this port writes no entry.
			Integer deviceValue = SerPortTools.encodeBaudRate(comPort, comPortBaud);
			if (deviceValue != null) {
				result.setIntEntry(saveKey, deviceValue);
			}
		}
	}

	// Modbus Master Timeout

	private void readTimeOut(IConfigurationTextInput configText, String saveKey, ComPort comPort) {
		int timeOutDevice = configText.findLastInt(saveKey);
		// Negative values fall back to the default. For example, -1 becomes 350, while 0 is kept
		// as 0.
		int timeOut = timeOutDevice < 0 ? DEFAULT_TIMEOUT : timeOutDevice;
		Element<Integer> timeOutEle = getModbusMasterTimeOut(comPort);
		// There is no null check. This method is only reached through readRS485Params, and the
		// element exists when m_DeviceInfo lists RS485.
		timeOutEle.setInitialValue(timeOut);
	}

	private void saveTimeOut(IConfigurationTextOutput result, String saveKey, ComPort comPort) {
		Element<Integer> timeOutEle = getModbusMasterTimeOut(comPort);
		Integer timeOut = timeOutEle.getValue();
		// An empty timeout writes no entry.
		if (timeOut != null) {
			result.setIntEntry(saveKey, timeOut);
		}
	}

	private static class PortModeListener implements PropertyChangeListener {
		private final SerialPortConfiguration m_SerPortConfig;
		private final ComPort m_ComPort;

		private PortModeListener(SerialPortConfiguration serPortConfig, ComPort comPort) {
			m_SerPortConfig = serPortConfig;
			m_ComPort = comPort;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			String evtPropName = evt.getPropertyName();
			// Events whose names end in :Enabled, :Failure or :HintText only change the element's
			// state, not its value, and are ignored.
			final boolean valueChange = !(evtPropName.endsWith(":Enabled") || evtPropName.endsWith(":Failure") || evtPropName.endsWith(":HintText"));
			if (valueChange) {
				Element<Integer> timeOutEle = m_SerPortConfig.getModbusMasterTimeOut(m_ComPort);
				if (timeOutEle != null) {
					ComPortMode comPortMode = m_SerPortConfig.getComPortMode(m_ComPort).getValue();
					// MODE_MODBUSMASTER enables the timeout. Any other mode, or no mode, disables
					// it.
					boolean enbld = ComPortMode.MODE_MODBUSMASTER.equals(comPortMode);
					timeOutEle.setEnabled(enbld);
				}
			}
		}
	}

	private static class ValidationListener implements PropertyChangeListener {
		private final SerialPortConfiguration m_SerPortConfig;
		private final ComPort m_ComPort;

		private ValidationListener(SerialPortConfiguration serPortConfig, ComPort comPort) {
			m_SerPortConfig = serPortConfig;
			m_ComPort = comPort;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			String evtPropName = evt.getPropertyName();
			// validateComPortSettings sets or clears the failure of the very element this listens
			// on. Skipping :Failure names keeps such a change from starting another validation if
			// it is reported here.
			final boolean valueChange = !(evtPropName.endsWith(":Failure") || evtPropName.endsWith(":Enabled") || evtPropName.endsWith(":HintText"));
			if (valueChange) {
				m_SerPortConfig.validateComPortSettings(m_SerPortConfig, m_ComPort);
			}
		}
	}
}
