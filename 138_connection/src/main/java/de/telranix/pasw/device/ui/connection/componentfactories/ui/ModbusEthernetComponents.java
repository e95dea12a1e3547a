/*
 * Adapts a ModbusEthernetComponentsContainer to the BaseConfigUIComponents contract for Modbus
 * over TCP, forwarding list filling and configuration binding to the container. This class adds
 * host name preference handling through HostNamePresettings, reading the host name element
 * straight from IConnectionTypeModbusBaseTCP. It reports the connection as always connectible.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

public class ModbusEthernetComponents extends BaseConfigUIComponents<IConnectionTypeModbusBaseTCP>
{
    /**
     * Holds all rows for this connection type; this class creates none itself.
     */
    private final ModbusEthernetComponentsContainer m_Components;

    /** preset hostname */
    private final HostNamePresettings<IConnectionTypeModbusBaseTCP> m_HostNamePresettings = new HostNamePresettings<>(IConnectionTypeModbusBaseTCP::getHostNameConfig);

    /**
     * Constructor.
     */
    public ModbusEthernetComponents()
    {
        m_Components = new ModbusEthernetComponentsContainer();
    }

    @Override
    protected void fillComponentLists(final List<ComponentRow> commonHints, final List<ComponentRow> connectionSettings, final List<ComponentRow> expertSettings)
    {
        m_Components.fillComponentLists(commonHints, connectionSettings, expertSettings);
    }

    @Override
    protected void setConnectionConfigIntern(final IConnectionTypeModbusBaseTCP connType)
    {
        m_Components.setConnectionConfig(connType);
    }

    @Override
    public boolean isConnectible()
    {
        return true;
    }

    /**
     * @param value - hostname
     */
    public void loadPref(final String value)
    {
        // Does nothing while getConnectionType() is empty.
        m_HostNamePresettings.loadPref(getConnectionType(), value);
    }

    public void storePref()
    {
        m_HostNamePresettings.storePref(getConnectionType());
    }
}
