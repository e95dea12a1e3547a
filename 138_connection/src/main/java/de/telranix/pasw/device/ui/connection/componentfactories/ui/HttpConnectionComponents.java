/*
 * Builds the settings rows for a plain HTTP connection: a host name row in the connection settings
 * list, and port and timeout rows in the expert list, with no login or password rows.
 * setConnectionConfigIntern binds each row to the connection's matching configuration element.
 * loadPref and storePref pass the host name through HostNamePresettings, which acts only while
 * getConnectionType() holds a value.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTP;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.HostNameRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PortNumberRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.TimeoutRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

public class HttpConnectionComponents extends BaseConfigUIComponents<IConnectionTypeHTTP>
{
    private final HostNameRow m_HostNameRow;

    private final PortNumberRow m_PortNumberRow;

    private final TimeoutRow m_TimeOutRow;

    /** preset hostname */
    private final HostNamePresettings<IConnectionTypeHTTP> m_HostNamePresettings = new HostNamePresettings<>(IIPConnectionSettings::getHostNameConfig);

    /**
     * Constructor.
     */
    public HttpConnectionComponents()
    {
        m_HostNameRow = new HostNameRow();
        m_PortNumberRow = new PortNumberRow();
        m_TimeOutRow = new TimeoutRow();
    }

    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings)
    {
        connectionSettings.add(m_HostNameRow);
        // Port and timeout are expert-only, so the connection settings list holds the host name
        // row alone.
        expertSettings.add(m_PortNumberRow);
        expertSettings.add(m_TimeOutRow);
    }

    @Override
    protected void setConnectionConfigIntern(IConnectionTypeHTTP connType)
    {
        m_HostNameRow.setElement(connType.getHostNameConfig());
        // 1 and 65535 match the range of usable TCP port numbers; the timeout on the next line
        // accepts any int from 1 up.
        m_PortNumberRow.setElement(connType.getPortNumberConfig(), 1, 65535, 1);
        m_TimeOutRow.setElement(connType.getTimeoutConfig(), 1, Integer.MAX_VALUE, 1);
    }

    @Override
    public boolean isConnectible()
    {
        // Constant true, with no check of the configured host or port.
        return true;
    }

    /**
     * @param value - hostname
     */
    public void loadPref(final String value)
    {
        // An empty connection type drops the value without starting a worker.
        m_HostNamePresettings.loadPref(getConnectionType(), value);
    }

    public void storePref()
    {
        m_HostNamePresettings.storePref(getConnectionType());
    }
}
