/*
 * Configuration item for one RS485 serial port, adding stop bits, parity, device ID and Modbus
 * master timeout elements to the mode and baud rate elements inherited from the base class.
 * Allowed values and defaults come from a SerialPortConfigParamsProvider. One shared
 * ValidationListener re-checks the item on any change, and a second listener on the mode enables
 * the timeout only in Modbus gateway mode and then revalidates. Per-port getters return the
 * element or set for RS485 and null or an empty set for any other port.
 */
package de.telranix.pasw.device.pqa.configuration.rs485;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSerialPortConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public class SerialPortConfiguration extends BaseSerialPortConfiguration implements IConfigItemDefaultSetter, IConfigItemFactory<ISerialPortConfiguration> {

	private final Element<ComPortStopBits> m_StopBits;
	private final Element<ComPortParity> m_Parity;
	/** The modbus master timeOut. */
	private final Element<Integer> m_ModbusTimeout;
	private final Element<Integer> m_DeviceID;

	private static final String MODBUS_TIMEOUT_UNIT = "ms";

	/**
	 * Source of the supported sets and defaults; fixed to the RS485 provider, so getComPorts
	 * yields RS485 alone.
	 */
	private final ISerialPortConfigParamsProvider m_ParamProvider = new SerialPortConfigParamsProvider();

	public SerialPortConfiguration() {
		super(false);
		// Called before getComPortMode and getComPortBaudRate are used on the port below.
		createElements();

		ComPort comPort = m_ParamProvider.getComPort();

		ValidationListener validationListener = new ValidationListener(this);

		// Element keys append the port name: COMPORT_STOPBITS plus RS485 gives
		// COMPORT_STOPBITSRS485.
		m_StopBits = new Element<>("COMPORT_STOPBITS" + comPort.name());
		putElement(m_StopBits);
		m_Parity = new Element<>("COMPORT_PARITY" + comPort.name());
		putElement(m_Parity);
		m_DeviceID = new Element<>("COMPORT_DEVICEID" + comPort.name());
		putElement(m_DeviceID);
		m_ModbusTimeout = new Element<>("COMPORT_MODBUSMASTERTIMEOUT" + comPort.name());
		putElement(m_ModbusTimeout);

		// Add listeners
		getComPortMode(comPort).addPropertyChangeListener(validationListener);
		getComPortBaudRate(comPort).addPropertyChangeListener(validationListener);

		m_StopBits.addPropertyChangeListener(validationListener);
		m_Parity.addPropertyChangeListener(validationListener);
		m_DeviceID.addPropertyChangeListener(validationListener);
		m_ModbusTimeout.addPropertyChangeListener(validationListener);

		// Registered after the validation listener; on each mode change it sets whether the
		// timeout element is enabled and calls validate again.
		getComPortMode(comPort).addPropertyChangeListener(this::comPortModeChangeListener);
	}

	public Set<ComPort> getComPorts() {

		return Collections.singleton(m_ParamProvider.getComPort());
	}

	public Set<ComPortMode> getComPortModes(ComPort comport) {

		// Any port other than RS485, including null, gets an empty set, which validate then passes
		// as the allowed values.
		return isRS485(comport) ? m_ParamProvider.getPortModesSupported() : Collections.emptySet();
	}

	private static boolean isRS485(ComPort comport) {

		// equals is called on the constant, so a null port yields false rather than an exception.
		return ComPort.RS485.equals(comport);
	}

	public Set<ComPortBaudRate> getComPortBaudRates(ComPort comport) {

		return isRS485(comport) ? m_ParamProvider.getBaudRatesSupported() : Collections.emptySet();
	}

	@Override
	public Element<Integer> getDeviceID(ComPort comport) {

		// Returns null for other ports; setDefaults and validate only pass ports from getComPorts,
		// which holds RS485 alone.
		return isRS485(comport) ? m_DeviceID : null;
	}

	public Class<ISerialPortConfiguration> getConfigClass() {

		return ISerialPortConfiguration.class;
	}

	@Override
	public ISerialPortConfiguration getItem() {

		return this;
	}

	@Override
	public void setDefaults() {

		// getComPorts holds only RS485, so each getter here returns its element and the chained
		// setDefaultValue calls never meet null.
		getComPorts().forEach(comport -> {
			getComPortMode(comport).setDefaultValue(m_ParamProvider.getPortModeDefault());
			getComPortBaudRate(comport).setDefaultValue(m_ParamProvider.getBaudrateDefault());
			getComPortStopBits(comport).setDefaultValue(m_ParamProvider.getStopBitsDefault());
			getComPortParitySetting(comport).setDefaultValue(m_ParamProvider.getParityDefault());
			getModbusMasterTimeOut(comport).setDefaultValue(m_ParamProvider.getModbusMasterTimeOutInfo().getTimeOutMSekDefault());
			getDeviceID(comport).setDefaultValue(m_ParamProvider.getDeviceIdDefault());
		});
	}

	public Set<ComPortParity> getComPortParitySupported(ComPort comport) {

		return isRS485(comport) ? m_ParamProvider.getParitySupported() : Collections.emptySet();
	}

	@Override
	public Element<ComPortParity> getComPortParitySetting(ComPort comport) {

		return isRS485(comport) ? m_Parity : null;
	}

	public Set<ComPortStopBits> getComPortStopBitsSupported(ComPort comport) {

		return isRS485(comport) ? m_ParamProvider.getStopBitsSupported() : Collections.emptySet();
	}

	@Override
	public Element<ComPortStopBits> getComPortStopBits(ComPort comport) {

		return isRS485(comport) ? m_StopBits : null;
	}

	@Override
	public Element<Integer> getModbusMasterTimeOut(ComPort comport) {

		return isRS485(comport) ? m_ModbusTimeout : null;
	}

	public String getModbusMasterTimeOutUnit(ComPort comport) {

		return isRS485(comport) ? MODBUS_TIMEOUT_UNIT : null;
	}

	@Override
	public boolean validate() {

		boolean result = true;
		for (ComPort comPort : getComPorts()) {

			result &= CheckTools.validateOneFromSet(getComPortBaudRate(comPort), getComPortBaudRates(comPort));
			result &= CheckTools.validateOneFromSet(getComPortMode(comPort), getComPortModes(comPort));

			boolean isStopBitsOK = CheckTools.validateOneFromSet(getComPortStopBits(comPort), getComPortStopBitsSupported(comPort));
			boolean isParityOK = CheckTools.validateOneFromSet(getComPortParitySetting(comPort), getComPortParitySupported(comPort));
			// && short-circuits: the stop bit and parity combination is checked only when both
			// values are in their supported sets. Example: two stop bits with even parity passes
			// both set checks, then fails the mix check, which marks both elements.
			result &= isStopBitsOK && isParityOK && checkStopBitParityMix(comPort);

			result &= CheckTools.validateIntegerRange(getDeviceID(comPort), 1, 247, "");

			IModbusMasterTimeOutInfo modbusMasterTimeOutInfo = m_ParamProvider.getModbusMasterTimeOutInfo();
			// the timeout is only validated while it is enabled
			if (getModbusMasterTimeOut(comPort).isEnabled()) {
				result &= CheckTools.validateIntegerRange(getModbusMasterTimeOut(comPort), modbusMasterTimeOutInfo.getTimeOutMSekMin(),
				        modbusMasterTimeOutInfo.getTimeOutMSekMax(), getModbusMasterTimeOutUnit(comPort));
			} else {
				// A disabled timeout has any earlier failure cleared, so an out-of-range value
				// does not stay flagged after leaving gateway mode.
				getModbusMasterTimeOut(comPort).resetFailure();
			}
		}
		return result;
	}

	/** Two stop bits are only valid together with parity none. */
	private boolean checkStopBitParityMix(ComPort comPort) {

		// Each Optional stays empty when the element or its value is null; the method then returns
		// true and sets no failure.
		Element<ComPortStopBits> stopBitsEle = getComPortStopBits(comPort);
		Optional<Boolean> hasTwoStopBits = Optional.ofNullable(stopBitsEle).map(Element::getValue) //
		        .map(ComPortStopBits.STOPBIT_TWO::equals);
		Element<ComPortParity> parityEle = getComPortParitySetting(comPort);
		Optional<Boolean> hasParityNone = Optional.ofNullable(parityEle).map(Element::getValue) //
		        .map(ComPortParity.PARITY_NONE::equals);

		boolean result;
		if ((stopBitsEle != null) && (parityEle != null)) {
			if (hasTwoStopBits.isPresent() && hasParityNone.isPresent()) {
				// Fails only for two stop bits with a parity other than none, e.g. STOPBIT_TWO
				// with PARITY_ODD, and both elements get the same hint text; one stop bit passes
				// with any parity.
				if (hasTwoStopBits.get().booleanValue() && (!hasParityNone.get().booleanValue())) {
					String errText = Bundle.UMG811PQA_SerialPortConfig_StopBitsParityHint();
					stopBitsEle.setFailure(true, errText);
					parityEle.setFailure(true, errText);
					result = false;
				} else {
					result = true;
				}
			} else {
				result = true;
			}
		} else {
			result = true;
		}
		return result;
	}

	private void comPortModeChangeListener(PropertyChangeEvent event) {

		Object newValue = event.getNewValue();
		// Events whose new value is not a ComPortMode, including null, are ignored.
		if (newValue instanceof ComPortMode newComPortMode) {

			// Example: switching to MODE_MODBUSSLAVE disables the timeout, and the following
			// validate clears its failure instead of range-checking it.
			boolean shouldEnable = ComPortMode.MODE_MODBUSGATEWAY.equals(newComPortMode);

			m_ModbusTimeout.setEnabled(shouldEnable);

			validate();
		}
	}

}
