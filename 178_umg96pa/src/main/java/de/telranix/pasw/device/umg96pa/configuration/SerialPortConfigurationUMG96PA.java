/*
 * Adds a Modbus master timeout setting to the inherited serial port configuration, but only when
 * the device module is MODULE_RCM_EL. A factory picks the port parameter provider from the module.
 * That provider supplies the one COM port that can carry the timeout, and both the superclass and
 * this class use it. The timeout element is registered, validated through a listener on change,
 * and enabled by PortModeListener whenever that port's mode changes. Defaults and range validation
 * loop over every COM port, with getModbusMasterTimeOut returning null for ports that have no
 * timeout element.
 */
package de.telranix.pasw.device.umg96pa.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.device.umg103plusconfig.configdeclaration.ISerialPortConfigParamsProvider;
import de.telranix.pasw.device.umg103plusconfig.configuration.SerialPortConfigurationUMG103PlusConfig;
import de.telranix.pasw.device.umg96pa.configuration.serialport.SerialPortConfigParamsProviderFactory;
import de.telranix.pasw.device.umg96pa.configuration.serialport.SerialPortHelperUMG96PARCM;
import de.telranix.pasw.device.umg96pa.devicemodule.DeviceModule;

import java.beans.PropertyChangeEvent;
import java.util.Optional;

/**
 * Serial-Port-Configuration for UMG 96PA-xx
 */
public class SerialPortConfigurationUMG96PA extends SerialPortConfigurationUMG103PlusConfig implements IConfigItemDefaultSetter, IConfigItemFactory<ISerialPortConfiguration> {

    /**
     * Default, minimum and maximum are read once, when the class loads, from the helper
     * singleton's timeout info.
     */
    private static final int GATEWAY_TIMEOUT_MSEK_DEFAULT = SerialPortHelperUMG96PARCM.getInstance().getModbusMasterTimeOutInfo().getTimeOutMSekDefault();

    private static final int GATEWAY_TIMEOUT_MSEK_MIN = SerialPortHelperUMG96PARCM.getInstance().getModbusMasterTimeOutInfo().getTimeOutMSekMin();
    private static final int GATEWAY_TIMEOUT_MSEK_MAX = SerialPortHelperUMG96PARCM.getInstance().getModbusMasterTimeOutInfo().getTimeOutMSekMax();

    private final ISerialPortConfigParamsProvider m_PortParamProvider;

    /**
     * ModbusMasterTimeOut value setting for serial Ports
     */
    private final Element<Integer> m_ModbusMasterTimeOut;

    public SerialPortConfigurationUMG96PA(IDeviceModule module) {
        // The chained private constructor lets the factory result reach both super and the field
        // without calling the factory twice.
        this(module, SerialPortConfigParamsProviderFactory.getParamProvider(module));
    }

    private SerialPortConfigurationUMG96PA(IDeviceModule module, ISerialPortConfigParamsProvider portParamProvider) {
        super(portParamProvider);
        this.m_PortParamProvider = portParamProvider;
        // Modules other than RCM_EL keep a null timeout element, so every later use must cope with
        // null.
        if (DeviceModule.MODULE_RCM_EL.equals(module)) {
            // The COM port's enum name is appended to make the element key unique per port.
            m_ModbusMasterTimeOut = new Element<>("COMPORT_MODBUSMASTERTIMEOUT" + portParamProvider.getComPort().name());
            putElement(m_ModbusMasterTimeOut);
            this.m_ModbusMasterTimeOut.addPropertyChangeListener(new ValidationListener(this));
            // The enabled state changes only when the port mode changes; this constructor does not
            // set it.
            getComPortMode(portParamProvider.getComPort()).addPropertyChangeListener(new PortModeListener(this, portParamProvider.getComPort()));
        } else {
            m_ModbusMasterTimeOut = null;
        }
    }

    @Override
    public void setDefaults() {
        super.setDefaults();

        // Ports without a timeout element are skipped by the Optional, so non-RCM modules get only
        // the inherited defaults.
        getComPorts().forEach(comPort -> Optional.ofNullable(getModbusMasterTimeOut(comPort)).ifPresent(ele -> ele.setDefaultValue(GATEWAY_TIMEOUT_MSEK_DEFAULT)));
    }

    @Override
    public ISerialPortConfiguration getItem() {
        return this;
    }

    @Override
    public boolean validate() {
        boolean validationResult = super.validate();
        for (ComPort comPort : getComPorts()) {
            // &= keeps checking the remaining ports after one fails, and every port is checked
            // against the same millisecond range.
            validationResult &= CheckTools.validateIntegerRange(getModbusMasterTimeOut(comPort), GATEWAY_TIMEOUT_MSEK_MIN, GATEWAY_TIMEOUT_MSEK_MAX,
                    Bundle.SerialPortConfig_TimeOutMillisecs());
        }
        return validationResult;
    }

    @Override
    public String getModbusMasterTimeOutUnit(ComPort comport) {
        return Bundle.SerialPortConfig_TimeOutMillisecs();
    }

    @Override
    public Element<Integer> getModbusMasterTimeOut(ComPort comport) {
        // Returns the element only for the provider's own port. Any other port gets null, and so
        // does every port on non-RCM modules.
        return m_PortParamProvider.getComPort().equals(comport) ? m_ModbusMasterTimeOut : null;
    }

    /**
     * Listener that enables/disables the element for the {@link ISerialPortConfiguration#getModbusMasterTimeOut(ComPort)}.
     */
    private static class PortModeListener extends AbstractValueChangeListener {
        private final ISerialPortConfiguration m_SerPortConfig;
        private final ComPort m_ComPort;

        private PortModeListener(ISerialPortConfiguration serPortConfig, ComPort comPort) {
            m_SerPortConfig = serPortConfig;
            m_ComPort = comPort;
        }

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            Element<Integer> timeOutEle = m_SerPortConfig.getModbusMasterTimeOut(m_ComPort);
            // Skips ports or modules without a timeout element.
            if (timeOutEle != null) {
                ComPortMode comPortMode = m_SerPortConfig.getComPortMode(m_ComPort).getValue();
                // Only MODE_MODBUSMASTER enables the timeout; a null or any other mode disables
                // it.
                boolean enbld = ComPortMode.MODE_MODBUSMASTER.equals(comPortMode);
                timeOutEle.setEnabled(enbld);
            }
        }
    }
}
