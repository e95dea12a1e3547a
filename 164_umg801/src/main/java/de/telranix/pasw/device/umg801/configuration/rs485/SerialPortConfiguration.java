/*
 * Configures a single serial port for the UMG801, taking the port, the allowed values and the
 * defaults from an injected ISerialPortConfigParamsProvider. The constructor creates four elements
 * whose keys end in the port name, registers them, and attaches one ValidationListener to them and
 * to the inherited mode and baud-rate elements. A mode change also enables or disables the Modbus
 * timeout element and reruns validate. Every getter returns its element, set or unit only for
 * RS485, and null or an empty set otherwise. validate and setDefaults both go through these
 * getters.
 */
package de.telranix.pasw.device.umg801.configuration.rs485;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSerialPortConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg801.configuration.rs485.configdeclaration.IModbusMasterTimeOutInfo;
import de.telranix.pasw.device.umg801.configuration.rs485.configdeclaration.ISerialPortConfigParamsProvider;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * 
 * default implementation for Interfaces of ISerialPortConfiguration, can be customized with class
 * ISerialPortConfigParamsProvider
 * 
 */
public class SerialPortConfiguration extends BaseSerialPortConfiguration
		implements IConfigItemDefaultSetter, IConfigItemFactory<ISerialPortConfiguration> {

	private static final int DEFAULT_DEVICE_ID = 1;
	private static final String MODBUS_TIMEOUT_UNIT = "ms";

	private final Element<ComPortStopBits> m_StopBits;
	private final Element<ComPortParity> m_Parity;
	private final Element<Integer> m_DeviceID;
	private final Element<Integer> m_ModbusTimeout;
	private final ValidationListener m_ValidationLstnr;

	private final ISerialPortConfigParamsProvider m_ParamProvider;

	public SerialPortConfiguration(ISerialPortConfigParamsProvider paramProvider) {
		// Base element setup runs first, because the listener wiring below reads the port's mode
		// and baud-rate elements through inherited getters.
		super(false);
		m_ParamProvider = paramProvider;
		this.createElements();

		final ComPort comPort = m_ParamProvider.getComPort();

		m_ValidationLstnr = new ValidationListener(this);

		// Keys append the enum constant name: for RS485 this gives "COMPORT_STOPBITSRS485", so
		// each port's elements get distinct keys.
		m_StopBits = new Element<>("COMPORT_STOPBITS" + comPort.name());
		this.putElement(m_StopBits);
		m_Parity = new Element<>("COMPORT_PARITY" + comPort.name());
		this.putElement(m_Parity);
		m_DeviceID = new Element<>("COMPORT_DEVICEID" + comPort.name());
		this.putElement(m_DeviceID);
		m_ModbusTimeout = new Element<>("COMPORT_MODBUSMASTERTIMEOUT" + comPort.name());
		this.putElement(m_ModbusTimeout);

		getComPortMode(comPort).addPropertyChangeListener(m_ValidationLstnr);
		getComPortBaudRate(comPort).addPropertyChangeListener(m_ValidationLstnr);
		m_StopBits.addPropertyChangeListener(m_ValidationLstnr);
		m_Parity.addPropertyChangeListener(m_ValidationLstnr);
		m_DeviceID.addPropertyChangeListener(m_ValidationLstnr);
		m_ModbusTimeout.addPropertyChangeListener(m_ValidationLstnr);

		// Registered after the validation listener so that mode changes also switch the timeout
		// element on or off.
		getComPortMode(comPort).addPropertyChangeListener(this::comPortModeChangeListener);
	}

	public Set<ComPort> getComPorts() {
		return Collections.singleton(m_ParamProvider.getComPort());
	}

	public Set<ComPortMode> getComPortModes(ComPort comport) {
		return isRS485(comport) ? m_ParamProvider.getPortModesSupported() : Collections.emptySet();
	}

	public Set<ComPortBaudRate> getComPortBaudRates(ComPort comport) {
		return isRS485(comport) ? m_ParamProvider.getBaudRatesSupported() : Collections.emptySet();
	}

	@Override
	public Element<Integer> getDeviceID(ComPort comport) {
		// Returns null for any port but RS485. setDefaults and validate call methods on these
		// results directly, so they assume the provider's port is RS485.
		return isRS485(comport) ? m_DeviceID : null;
	}

	@Override
	public boolean validate() {
		// The &= operator always evaluates its right side, so every check runs and marks its own
		// element even after an earlier check has failed.
		boolean result = true;
		for (final ComPort comPort : getComPorts()) {
			result &= CheckTools.validateOneFromSet(getComPortBaudRate(comPort), getComPortBaudRates(comPort));
			result &= CheckTools.validateOneFromSet(getComPortMode(comPort), getComPortModes(comPort));
			// Stop bits and parity are checked into separate variables first, so both elements get
			// marked. The combination check on the next line runs only when both checks pass,
			// because && short-circuits.
			final boolean isStopBitsOK = CheckTools.validateOneFromSet(getComPortStopBits(comPort),
					getComPortStopBitsSupported(comPort));
			final boolean isParityOK = CheckTools.validateOneFromSet(getComPortParitySetting(comPort),
					getComPortParitySupported(comPort));
			result &= isStopBitsOK && isParityOK && checkStopBitParityMix(comPort);
			// Device ID must lie in 1..247. The unit text is empty because an ID has no unit.
			result &= CheckTools.validateIntegerRange(getDeviceID(comPort), 1, 247, "");

			final IModbusMasterTimeOutInfo modbusMasterTimeOutInfo = m_ParamProvider.getModbusMasterTimeOutInfo();
			// The timeout is enabled only in gateway mode. Otherwise, resetFailure clears any
			// failure left from an earlier gateway setting, so a hidden field keeps no error.
			if (getModbusMasterTimeOut(comPort).isEnabled()) {
				result &= CheckTools.validateIntegerRange(getModbusMasterTimeOut(comPort),
						modbusMasterTimeOutInfo.getTimeOutMSekMin(), modbusMasterTimeOutInfo.getTimeOutMSekMax(),
						getModbusMasterTimeOutUnit(comPort));
			} else {
				getModbusMasterTimeOut(comPort).resetFailure();
			}

		}
		return result;
	}

	/**
	 * Rejects two stop bits combined with any parity other than none. STOPBIT_TWO with PARITY_EVEN
	 * marks both elements with the hint text and returns false, while STOPBIT_TWO with PARITY_NONE
	 * returns true.
	 */
	private boolean checkStopBitParityMix(ComPort comPort) {
		final Element<ComPortStopBits> stopBitsEle = getComPortStopBits(comPort);
		final Optional<Boolean> hasTwoStopBits = Optional.ofNullable(stopBitsEle)
				.map(Element::getValue)
				.map(ComPortStopBits.STOPBIT_TWO::equals);

		final Element<ComPortParity> parityEle = getComPortParitySetting(comPort);
		final Optional<Boolean> hasParityNone = Optional.ofNullable(parityEle)
				.map(Element::getValue)
				.map(ComPortParity.PARITY_NONE::equals);

		final boolean result;
		// Null elements, meaning a port other than RS485, pass.
		if (stopBitsEle == null || parityEle == null) {
			result = true;
		} else {
			// An element with no value yet gives an empty Optional, which also passes.
			if (hasTwoStopBits.isPresent() && hasParityNone.isPresent()) {
				if (hasTwoStopBits.get().booleanValue() && !hasParityNone.get().booleanValue()) {
					final String errText = Bundle.UMG801_SerialPortConfig_StopBitsParityHint();
					stopBitsEle.setFailure(true, errText);
					parityEle.setFailure(true, errText);
					result = false;
				} else {
					result = true;
				}
			} else {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void setDefaults() {
		// Runs for the single provider port. The timeout default comes from the provider, and the
		// device ID defaults to 1.
		getComPorts().forEach((comport) -> {
			getComPortMode(comport).setDefaultValue(m_ParamProvider.getPortModeDefault());
			getComPortBaudRate(comport).setDefaultValue(m_ParamProvider.getBaudrateDefault());
			getComPortStopBits(comport).setDefaultValue(m_ParamProvider.getStopBitsDefault());
			getComPortParitySetting(comport).setDefaultValue(m_ParamProvider.getParityDefault());
			getModbusMasterTimeOut(comport).setDefaultValue(
					m_ParamProvider.getModbusMasterTimeOutInfo().getTimeOutMSekDefault());
			getDeviceID(comport).setDefaultValue(DEFAULT_DEVICE_ID);
		});
	}

	public Class<ISerialPortConfiguration> getConfigClass() {
		return ISerialPortConfiguration.class;
	}

	@Override
	public ISerialPortConfiguration getItem() {
		return this;
	}

	public Set<ComPortStopBits> getComPortStopBitsSupported(ComPort comport) {
		return isRS485(comport) ? m_ParamProvider.getStopBitsSupported() : Collections.emptySet();
	}

	@Override
	public Element<ComPortStopBits> getComPortStopBits(ComPort comport) {
		return isRS485(comport) ? m_StopBits : null;
	}

	public Set<ComPortParity> getComPortParitySupported(ComPort comport) {
		return isRS485(comport) ? m_ParamProvider.getParitySupported() : Collections.emptySet();
	}

	@Override
	public Element<ComPortParity> getComPortParitySetting(ComPort comport) {
		return isRS485(comport) ? m_Parity : null;
	}

	@Override
	public Element<Integer> getModbusMasterTimeOut(ComPort comport) {
		return isRS485(comport) ? m_ModbusTimeout : null;
	}

	public String getModbusMasterTimeOutUnit(ComPort comport) {
		return isRS485(comport) ? MODBUS_TIMEOUT_UNIT : null;
	}

	private static boolean isRS485(ComPort comport) {
		return ComPort.RS485.equals(comport);
	}

	/**
	 * Events whose new value is not a ComPortMode, including null, are ignored. Calling validate
	 * after toggling the element reruns the timeout branch, so disabling it clears its failure.
	 */
	private void comPortModeChangeListener(PropertyChangeEvent event) {
		final Object newValue = event.getNewValue();
		if (newValue instanceof ComPortMode) {
			final ComPortMode newComPortMode = (ComPortMode) newValue;
			final boolean shouldEnable = ComPortMode.MODE_MODBUSGATEWAY.equals(newComPortMode);
			m_ModbusTimeout.setEnabled(shouldEnable);
			validate();
		}
	}

}
