package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;

import java.beans.PropertyChangeEvent;

/**
 * Keeps the Modbus master time-out of a com port editable only while the port is in Modbus master
 * mode, and revalidates the serial port settings when the mode changes.
 */
public final class ComportModeListener extends AbstractValueChangeListener {

    private final ISerialPortConfiguration m_SerPortConfig;
    private final ComPort m_ComPort;

    private ComportModeListener(final ISerialPortConfiguration serPortConfig, final ComPort comPort) {
        m_SerPortConfig = serPortConfig;
        m_ComPort = comPort;
    }

    /**
     * Adds a listener to the mode of every com port of the configuration's serial port settings.
     * A configuration without serial port settings is left as it is.
     *
     * @param config the device configuration
     */
    public static void addComportModeListener(final IConfiguration config) {
        if (!config.hasConfigurationItem(ISerialPortConfiguration.class)) {
            return;
        }
        final ISerialPortConfiguration serPortConfig = config.getConfigurationItem(ISerialPortConfiguration.class);
        for (final ComPort comPort : serPortConfig.getComPorts()) {
            serPortConfig.getComPortMode(comPort).addPropertyChangeListener(new ComportModeListener(serPortConfig, comPort));
        }
    }

    @Override
    protected void doValueChangeEvent(final PropertyChangeEvent evt) {
        // Ports without a time-out element (no Modbus gateway) are only revalidated.
        final Element<Integer> timeOutEle = m_SerPortConfig.getModbusMasterTimeOut(m_ComPort);
        if (timeOutEle != null) {
            timeOutEle.setEnabled(ComPortMode.MODE_MODBUSMASTER.equals(m_SerPortConfig.getComPortMode(m_ComPort).getValue()));
        }
        m_SerPortConfig.validate();
    }
}
