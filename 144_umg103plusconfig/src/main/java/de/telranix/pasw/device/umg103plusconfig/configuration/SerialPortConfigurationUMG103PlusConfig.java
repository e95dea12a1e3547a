/*
 * Holds the serial port settings for the one port named by a parameter provider, adding stop bit
 * and parity elements to the base configuration's mode and baud rate. The constructor registers a
 * single ValidationListener on the mode, baud rate, stop bit and parity elements. setDefaults
 * copies the provider's defaults into those elements. validate checks each value against the
 * provider's supported sets and also rejects two stop bits combined with any parity other than
 * none. Only RS485 is recognised: for any other port the getters return null or empty sets.
 */
package de.telranix.pasw.device.umg103plusconfig.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSerialPortConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusconfig.configdeclaration.ISerialPortConfigParamsProvider;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public abstract class SerialPortConfigurationUMG103PlusConfig
        extends BaseSerialPortConfiguration
        implements IConfigItemDefaultSetter, IConfigItemFactory<ISerialPortConfiguration> {

    private final Element<ComPortStopBits> m_StopBits;
    private final Element<ComPortParity> m_Parity;

    private final ValidationListener m_ValidationLstnr;
    
    private final ISerialPortConfigParamsProvider m_ParamProvider;
    
    public SerialPortConfigurationUMG103PlusConfig(ISerialPortConfigParamsProvider paramProvider) {
        super(false);
        m_ParamProvider = paramProvider;
        // Runs before the mode and baud rate elements are fetched below to receive the listener.
        createElements();
        final ComPort comPort = m_ParamProvider.getComPort();
        m_ValidationLstnr = new ValidationListener(this);
        // Element keys append the port name, so the RS485 port gives COMPORT_STOPBITSRS485 and
        // COMPORT_PARITYRS485.
        m_StopBits = new Element<>("COMPORT_STOPBITS" + comPort.name());
        putElement(m_StopBits);
        m_Parity = new Element<>("COMPORT_PARITY" + comPort.name());
        putElement(m_Parity);
        // The same listener instance watches all four elements, so a change to any of them reaches
        // it.
        getComPortMode(comPort).addPropertyChangeListener(m_ValidationLstnr);
        getComPortBaudRate(comPort).addPropertyChangeListener(m_ValidationLstnr);
        m_StopBits.addPropertyChangeListener(m_ValidationLstnr);
        m_Parity.addPropertyChangeListener(m_ValidationLstnr);
    }
    
    public Class<ISerialPortConfiguration> getConfigClass() {
        return ISerialPortConfiguration.class;
    }
    
    /**
     * Only the mode element is passed to initWithDefault here; baud rate, stop bits and parity
     * receive a default value without that call.
     */
    public void setDefaults() {
        // getComPorts is a singleton set, so this body runs once, for the provider's port.
        getComPorts().stream().forEach(
                comport -> {
                    getComPortMode(comport).setDefaultValue(m_ParamProvider.getPortModeDefault());
                    getComPortMode(comport).initWithDefault();
                    getComPortBaudRate(comport).setDefaultValue(m_ParamProvider.getBaudrateDefault());
                    getComPortStopBits(comport).setDefaultValue(m_ParamProvider.getStopBitsDefault());
                    getComPortParitySetting(comport).setDefaultValue(m_ParamProvider.getParityDefault());
                });
    }

    /**
     * Uses &= instead of a short-circuit so that every check runs even after an earlier one has
     * failed.
     */
    public boolean validate() {
        boolean result = true;
        for (final ComPort comPort : getComPorts()) {
            result &= CheckTools.validateOneFromSet(getComPortBaudRate(comPort), getComPortBaudRates(comPort));
            result &= CheckTools.validateOneFromSet(getComPortMode(comPort), getComPortModes(comPort));
            final boolean isStopBitsOK = CheckTools.validateOneFromSet(getComPortStopBits(comPort), getComPortStopBitsSupported(comPort));
            final boolean isParityOK = CheckTools.validateOneFromSet(getComPortParitySetting(comPort), getComPortParitySupported(comPort));
            // The stop bit and parity combination is checked only when both values are
            // individually valid; if either is invalid, the port counts as invalid.
            result &= (isStopBitsOK && isParityOK)
                    ? checkStopBitParityMix(this, comPort)
                    : false;
        }
        return result;
    }
    
    /**
     * Returns false only when both elements exist, both hold a value, stop bits are two and parity
     * is not none; a missing element or a null value passes. For example, two stop bits with even
     * parity fails and marks both elements with the same hint text, while two stop bits with no
     * parity passes.
     */
    private boolean checkStopBitParityMix(final ISerialPortConfiguration serPortConfig, final ComPort comPort) {
        final Element<ComPortStopBits> stopBitsEle = serPortConfig.getComPortStopBits(comPort);
        // Empty when the element or its value is null, which then lets the mix pass.
        final Optional<Boolean> hasTwoStopBits = Optional.ofNullable(stopBitsEle)
                .map(Element::getValue)
                .map(ComPortStopBits.STOPBIT_TWO::equals);
        final Element<ComPortParity> parityEle = serPortConfig.getComPortParitySetting(comPort);
        final Optional<Boolean> hasParityNone = Optional.ofNullable(parityEle)
                .map(Element::getValue)
                .map(ComPortParity.PARITY_NONE::equals);
        final boolean result;
        if (stopBitsEle != null && parityEle != null) {
            if (hasTwoStopBits.isPresent() && hasParityNone.isPresent()) {
                if (hasTwoStopBits.get() && ! hasParityNone.get()) {
                    String errText = Bundle.UMG103Plus_SerialPortConfig_StopBitsParityHint();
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

    public Set<ComPort> getComPorts() {
        return Collections.singleton(m_ParamProvider.getComPort());
    }

    /**
     * Returns null rather than an empty set for ports other than RS485, unlike the baud rate,
     * parity and stop bit set getters.
     */
    public Set<ComPortMode> getComPortModes(final ComPort comport) {
        return isRS485(comport)
                ? m_ParamProvider.getPortModesSupported()
                : null;
    }

    public Set<ComPortBaudRate> getComPortBaudRates(final ComPort comport) {
        return isRS485(comport) 
                ? m_ParamProvider.getBaudRatesSupported()
                : Collections.emptySet();
    }

    @Override
    public Element<ComPortParity> getComPortParitySetting(final ComPort comport) {
        return isRS485(comport) 
                ? m_Parity
                : null;
    }

    public Set<ComPortParity> getComPortParitySupported(final ComPort comport) {
        return isRS485(comport)
                ? m_ParamProvider.getParitySupported()
                : Collections.emptySet();
    }

    @Override
    public Element<ComPortStopBits> getComPortStopBits(final ComPort comport) {
        return isRS485(comport)
                ? m_StopBits
                : null;
    }

    public Set<ComPortStopBits> getComPortStopBitsSupported(final ComPort comport) {
        return isRS485(comport)
                ? m_ParamProvider.getStopBitsSupported()
                : Collections.emptySet();
    }
    
    private static boolean isRS485(final ComPort comport) {
        return ComPort.RS485.equals(comport);
    }

    /**
     * Always returns null, because this configuration keeps no device ID element.
     */
    public Element<Integer> getDeviceID(final ComPort comport) {
        return null;
    }

}
