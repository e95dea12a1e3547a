/*
 * Builds the configuration rows for a combined TCP and Modbus connection. Host name and slave
 * address go into the connection settings list. Separate Telnet and Modbus port and timeout rows,
 * plus a retry count row, go into the expert list. When a connection type is set, each numeric row
 * is bound with its range: some ranges are fixed here, while the slave address and Modbus timeout
 * limits are taken from the connection type. Host-name presets are loaded and stored through a
 * HostNamePresettings helper, working on whatever getConnectionType returns at the time of the
 * call.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPAndModbus;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.HostNameRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PortNumberModbusRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PortNumberTelnetRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.RetryCountRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.SlaveAddressRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.TimeoutModbusRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.TimeoutTelnetRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;
import java.util.Optional;

public class TCPAndModbusComponents extends BaseConfigUIComponents<IConnectionTypeTCPAndModbus> {

    private final HostNameRow m_HostNameRow;
    private final SlaveAddressRow m_SlaveAddressRow;
    /**
     * Telnet and Modbus each get their own port and timeout rows, because the type keeps separate
     * configs for the two protocols.
     */
    private final PortNumberTelnetRow m_PortNumberTelnetRow;
    private final PortNumberModbusRow m_PortNumberModbusRow;
    private final RetryCountRow m_RetryCountRow;
    private final TimeoutModbusRow m_TimeOutModbusRow;
    private final TimeoutTelnetRow m_TimeOutTelnetRow;

    /**
     * The host-name config is read through the IConnectionTypeModbusBaseTCP method reference
     * rather than IIPConnectionSettings.
     */
    private final HostNamePresettings<IConnectionTypeTCPAndModbus> m_HostNamePresettings = new HostNamePresettings<>(IConnectionTypeModbusBaseTCP::getHostNameConfig);

    public TCPAndModbusComponents() {
        m_HostNameRow = new HostNameRow();
        m_SlaveAddressRow = new SlaveAddressRow();
        m_PortNumberTelnetRow = new PortNumberTelnetRow();
        m_PortNumberModbusRow = new PortNumberModbusRow();
        m_RetryCountRow = new RetryCountRow();
        m_TimeOutTelnetRow = new TimeoutTelnetRow();
        m_TimeOutModbusRow = new TimeoutModbusRow();
    }

    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings) {
        connectionSettings.add(m_HostNameRow);
        connectionSettings.add(m_SlaveAddressRow);
        // Expert rows are appended as both ports, then retry count, then both timeouts, so each
        // list keeps this order.
        expertSettings.add(m_PortNumberTelnetRow);
        expertSettings.add(m_PortNumberModbusRow);
        expertSettings.add(m_RetryCountRow);
        expertSettings.add(m_TimeOutTelnetRow);
        expertSettings.add(m_TimeOutModbusRow);
    }

    @Override
    protected void setConnectionConfigIntern(IConnectionTypeTCPAndModbus connType) {
        m_HostNameRow.setElement(connType.getHostNameConfig());
        Optional.ofNullable(connType.getSlaveAddressConfig());
        // Unlike the port limits, the slave address limits come from the connection type, so they
        // can differ from one type instance to another.
        m_SlaveAddressRow.setElement(connType.getSlaveAddressConfig(), connType.getSlaveAddressMin(), connType.getSlaveAddressMax(), 1);
        // Both ports use the same fixed range of 1 through 65535 and are bound to different
        // configs: the Telnet IP port and the Modbus port.
        m_PortNumberTelnetRow.setElement(connType.getTelnetIpPortConfig(), 1, 65535, 1);
        m_PortNumberModbusRow.setElement(connType.getPortNumberConfig(), 1, 65535, 1);
        // At least one retry is required; Integer.MAX_VALUE leaves the upper end effectively open.
        m_RetryCountRow.setElement(connType.getMaxRetryCountConfig(), 1, Integer.MAX_VALUE, 1);
        // The Telnet timeout uses a fixed lower bound of 1, while the Modbus timeout below uses
        // minimum and maximum values supplied by the type through getters named in milliseconds.
        m_TimeOutTelnetRow.setElement(connType.getTelnetTimeoutConfig(), 1, Integer.MAX_VALUE, 1);
        m_TimeOutModbusRow.setElement(connType.getTimeoutConfig(), connType.getTimeoutMSecMin(), connType.getTimeoutMSecMax(), 1);
    }

    @Override
    public boolean isConnectible() {
        return true;
    }

    public void loadPref(final String value) {
        // Passes the value and the current connection type to the preset helper.
        m_HostNamePresettings.loadPref(getConnectionType(), value);
    }

    public void storePref() {
        m_HostNamePresettings.storePref(getConnectionType());
    }
}
