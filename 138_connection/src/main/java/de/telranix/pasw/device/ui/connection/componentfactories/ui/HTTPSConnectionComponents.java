/*
 * Builds the settings rows for an HTTPS connection and binds them to that connection's
 * configuration. Host name, login and password rows go into the connection settings list, and port
 * and timeout rows go into the expert list. setConnectionConfigIntern points each row at the
 * matching configuration element of the given connection. loadPref and storePref pass the host
 * name through a HostNamePresettings helper, which does nothing while no connection type is
 * present.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTPS;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.HostNameRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.LoginRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PasswordRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PortNumberRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.TimeoutRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

public class HTTPSConnectionComponents extends BaseConfigUIComponents<IConnectionTypeHTTPS>
{
    private final HostNameRow m_HostNameRow;

    private final LoginRow m_LoginRow;

    private final PasswordRow m_PasswordRow;

    private final PortNumberRow m_PortNumberRow;

    private final TimeoutRow m_TimeOutRow;

    /** preset hostname */
    private final HostNamePresettings<IConnectionTypeHTTPS> m_HostNamePresettings = new HostNamePresettings<>(IIPConnectionSettings::getHostNameConfig);

    public HTTPSConnectionComponents()
    {
        m_HostNameRow = new HostNameRow();
        m_LoginRow = new LoginRow();
        m_PasswordRow = new PasswordRow();
        m_PortNumberRow = new PortNumberRow();
        m_TimeOutRow = new TimeoutRow();
    }

    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings)
    {
        connectionSettings.add(m_HostNameRow);
        connectionSettings.add(m_LoginRow);
        connectionSettings.add(m_PasswordRow);
        expertSettings.add(m_PortNumberRow);
        expertSettings.add(m_TimeOutRow);
    }

    @Override
    protected void setConnectionConfigIntern(IConnectionTypeHTTPS connType)
    {
        m_HostNameRow.setElement(connType.getHostNameConfig());
        m_LoginRow.setElement(connType.getUsernameConfig());
        m_PasswordRow.setElement(connType.getPasswordConfig());
        // The bounds 1 and 65535 match the range of usable TCP port numbers.
        m_PortNumberRow.setElement(connType.getPortNumberConfig(), 1, 65535, 1);
        // The timeout has 1 as its lower bound, and Integer.MAX_VALUE leaves the top as open as an
        // int allows.
        m_TimeOutRow.setElement(connType.getTimeoutConfig(), 1, Integer.MAX_VALUE, 1);
    }

    @Override
    public boolean isConnectible()
    {
        // Constant true, so the result never depends on the entered host, credentials or port.
        return true;
    }

    /**
     * @param value - hostname
     */
    public void loadPref(final String value)
    {
        // getConnectionType() yields an Optional, so if no connection type is set yet the value is
        // dropped and no worker starts.
        m_HostNamePresettings.loadPref(getConnectionType(), value);
    }

    public void storePref()
    {
        // Stores the value the host name element holds at this moment, not the value last passed
        // to loadPref.
        m_HostNamePresettings.storePref(getConnectionType());
    }
}
