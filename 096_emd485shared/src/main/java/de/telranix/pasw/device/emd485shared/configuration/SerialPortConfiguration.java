/*
 * Serial port item for a single RS-485 port that carries mode, baud rate, parity and stop bits
 * from the base class plus a device ID element added here. The constructor disables all of these
 * elements, so their values come from setDefaults: Modbus slave, 9600 baud, one stop bit, no
 * parity and device ID 1. validate checks each value against the supported sets returned by the
 * getters, then rejects two stop bits combined with a parity. The getters answer only for RS485;
 * other ports get empty sets or null.
 */
package de.telranix.pasw.device.emd485shared.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSerialPortConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

public class SerialPortConfiguration extends BaseSerialPortConfiguration implements IConfigItemDefaultSetter, IConfigItemFactory<ISerialPortConfiguration> {

	/**
	 * The only port; getComPorts returns it and isRS485 compares against it.
	 */
	private final static ISerialPortConfiguration.ComPort COMPORT = ISerialPortConfiguration.ComPort.RS485;

    /**
     * Baud rates accepted by validate for RS485; the default BAUD9600 is among them.
     */
    private final static Set<ISerialPortConfiguration.ComPortBaudRate> SUPPORTED_BAUDRATES = ImmutableSet.of(ISerialPortConfiguration.ComPortBaudRate.BAUD2400,
                                                                                                            ISerialPortConfiguration.ComPortBaudRate.BAUD4800,
                                                                                                            ISerialPortConfiguration.ComPortBaudRate.BAUD9600,
                                                                                                            ISerialPortConfiguration.ComPortBaudRate.BAUD19200,
                                                                                                            ISerialPortConfiguration.ComPortBaudRate.BAUD38400,
                                                                                                            ISerialPortConfiguration.ComPortBaudRate.BAUD115200);

    /**
     * Parity options for RS485; PARITY_ODD and PARITY_EVEN are only valid together with one stop
     * bit.
     */
    private final static Set<ComPortParity> SUPPORTED_PARITY = ImmutableSet.of(ComPortParity.PARITY_NONE,
                                                                               ComPortParity.PARITY_ODD,
                                                                               ComPortParity.PARITY_EVEN);

    /**
     * STOPBIT_TWO is allowed here, but checkStopBitParityMix accepts it only together with
     * PARITY_NONE.
     */
    private final static Set<ComPortStopBits> SUPPORTED_STOPBITS = ImmutableSet.of(ComPortStopBits.STOPBIT_ONE,
                                                                                   ComPortStopBits.STOPBIT_TWO);

	/**
	 * Device ID element, not among the base features, so it is created and registered in the
	 * constructor.
	 */
	private final Element<Integer> m_DeviceID;

	// Validierung von Baudrate, StopBits und Parity
    private final ValidationListener m_ValidationLstnr;

	public SerialPortConfiguration() {
        super(false, EnumSet.of(BaseSerialPortConfiguration.ConfigFeatures.PORT_MODE, BaseSerialPortConfiguration.ConfigFeatures.PORT_BAUDRATE, BaseSerialPortConfiguration.ConfigFeatures.PORT_PARITY, BaseSerialPortConfiguration.ConfigFeatures.PORT_STOPBITS));
		// createElements() runs before the getters below fetch the COMPORT elements to disable
		// them.
		createElements();

        m_ValidationLstnr = new ValidationListener(this);

        // Nur als Modbus RTU am Display EMD485
		getComPortMode(COMPORT).setEnabled(false);
		
		getComPortBaudRate(COMPORT).setEnabled(false);
		getComPortStopBits(COMPORT).setEnabled(false);
		getComPortParitySetting(COMPORT).setEnabled(false);
        // The key is the prefix plus the port name, giving "COMPORT_DEVICEIDRS485".
        m_DeviceID = new Element<>("COMPORT_DEVICEID" + COMPORT.name());
        m_DeviceID.setEnabled(false);
		// putElement registers the device ID element with this item.
		putElement(m_DeviceID);
	}

	@Override
	public Class<ISerialPortConfiguration> getConfigClass() {
		return ISerialPortConfiguration.class;
	}

	@Override
	public ISerialPortConfiguration getItem() {
		return this;
	}

	@Override
	public void setDefaults() {
		// getComPorts yields only RS485, so this loop sets the defaults once.
		getComPorts().stream().forEach(comport -> {
            getDeviceID(comport).setDefaultValue(1);
            getComPortMode(comport).setDefaultValue(ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE);
            getComPortBaudRate(comport).setDefaultValue(ISerialPortConfiguration.ComPortBaudRate.BAUD9600);
            getComPortStopBits(comport).setDefaultValue(ComPortStopBits.STOPBIT_ONE);
            getComPortParitySetting(comport).setDefaultValue(ComPortParity.PARITY_NONE);
        });
	}

	@Override
	public boolean validate() {
		// &= always evaluates its right side, so every check runs and marks its element even after
		// an earlier failure.
		boolean result = true;

		for (ISerialPortConfiguration.ComPort comPort : getComPorts()) {
			result &= CheckTools.validateOneFromSet(getComPortBaudRate(comPort), getComPortBaudRates(comPort));
			result &= CheckTools.validateOneFromSet(getComPortMode(comPort), getComPortModes(comPort));

			// StopBits und Parity müssen plausibel vorliegen
            boolean isStopBitsOK = CheckTools.validateOneFromSet(getComPortStopBits(comPort), getComPortStopBitsSupported(comPort));
            boolean isParityOK = CheckTools.validateOneFromSet(getComPortParitySetting(comPort), getComPortParitySupported(comPort));

            // The && short-circuits: the combination check runs only when stop bits and parity are
            // both in their supported sets.
            result &= isStopBitsOK && isParityOK && checkStopBitParityMix(comPort);
        }

		return result;
	}

    private boolean checkStopBitParityMix(final ISerialPortConfiguration.ComPort comPort) {
        /*
         * Prüfung (jeweils für den übergebenen comPort):
         *  - StopBits.ONE(1) oder Parity <none>  => gültig
         *  - sonst (StopBits nicht ONE und Parity even/odd) => beide Elemente werden als fehlerhaft markiert
         */

        Element<ComPortStopBits> stopBitsEle = getComPortStopBits(comPort);
        // Empty when the element or its value is null, otherwise whether two stop bits are set;
        // only its presence is used below.
        Optional<Boolean> hasTwoStopBits = Optional.ofNullable(stopBitsEle).map(Element::getValue).map(ComPortStopBits.STOPBIT_TWO::equals);
        Element<ComPortParity> parityEle = getComPortParitySetting(comPort);
        Optional<Boolean> hasParityNone = Optional.ofNullable(parityEle).map(Element::getValue).map(ComPortParity.PARITY_NONE::equals);

        // Prüfungen mit ungültigem Ausgangszustand sind OK!
        boolean result;
        if (stopBitsEle == null || parityEle == null)
            result = true;
        else if (hasTwoStopBits.isPresent() && hasParityNone.isPresent()) {
            boolean hasStopBitsSetAndIsOne = Optional.ofNullable(stopBitsEle).map(Element::getValue).map(ComPortStopBits.STOPBIT_ONE::equals).orElse(false);
            boolean hasParitySetAndIsNone = hasParityNone.orElse(false);
            // Example: ONE with EVEN passes, TWO with NONE passes, TWO with ODD fails.
            if (hasStopBitsSetAndIsOne || hasParitySetAndIsNone) {
                result = true;
            }
            else {
                String errText = Bundle.EMD485_SerialPortConfig_StopBitsParityHint();
                // Both elements are marked with the same hint text, so the failure shows on each.
                stopBitsEle.setFailure(true, errText);
                parityEle.setFailure(true, errText);
                result = false;
            }
        }
        else
            result = true;   // verwendeter Ausgangszustand ist problemlos, da "checkStopBitParityMix()" erst nach "CheckTools.validateOneFromSet()" gerufen wird

        return result;
    }

	@Override
	public Set<ISerialPortConfiguration.ComPort> getComPorts() {
		return Collections.singleton(COMPORT);
	}

	@Override
    public Set<ISerialPortConfiguration.ComPortMode> getComPortModes(ISerialPortConfiguration.ComPort comport) {
		// A non-RS485 port gets null here, while the other set getters return an empty set.
		return isRS485(comport) ? (Collections.singleton(ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE)) : null;
    }

	@Override
	public Set<ISerialPortConfiguration.ComPortBaudRate> getComPortBaudRates(ISerialPortConfiguration.ComPort comport) {
        return isRS485(comport) ? SUPPORTED_BAUDRATES : Collections.emptySet();
	}

    @Override
    public Set<ComPortParity> getComPortParitySupported(final ISerialPortConfiguration.ComPort comport) {
        return isRS485(comport) ? SUPPORTED_PARITY : Collections.emptySet();
    }

    @Override
    public Set<ComPortStopBits> getComPortStopBitsSupported(final ISerialPortConfiguration.ComPort comport) {
        return isRS485(comport) ? SUPPORTED_STOPBITS : Collections.emptySet();
    }

    private static boolean isRS485(final ISerialPortConfiguration.ComPort comport) { return COMPORT.equals(comport); }

	@Override
	public Element<Integer> getDeviceID(ISerialPortConfiguration.ComPort comport)
	{
		// Returns null for any port other than RS485.
		return isRS485(comport) ? m_DeviceID : null;
	}

}
