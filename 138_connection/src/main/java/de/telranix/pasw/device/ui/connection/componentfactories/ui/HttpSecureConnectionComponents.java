/*
 * Builds the settings rows for an HTTP connection with device security. The host name row and the
 * connection-level rows of a DeviceSecurityComponents helper go into the connection settings list.
 * The helper's expert rows, followed by the port and timeout rows, go into the expert list.
 * setConnectionConfigIntern hands the whole connection to the helper and binds the other rows to
 * their own elements, and the host name can be loaded from or stored to preferences through
 * HostNamePresettings.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTPSecure;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.HostNameRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PortNumberRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.TimeoutRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

public class HttpSecureConnectionComponents extends BaseConfigUIComponents<IConnectionTypeHTTPSecure>
{

    private final HostNameRow m_HostNameRow;

    private final PortNumberRow m_PortNumberRow;

    private final TimeoutRow m_TimeOutRow;

    /**
     * Owns the security-related rows; this class only collects them and forwards the connection
     * object.
     */
    private final DeviceSecurityComponents m_DeviceSecurityComponents;

    /** preset hostname */
    private final HostNamePresettings<IConnectionTypeHTTPSecure> m_HostNamePresettings = new HostNamePresettings<>(IIPConnectionSettings::getHostNameConfig);

    public HttpSecureConnectionComponents()
    {
        m_HostNameRow = new HostNameRow();
        m_DeviceSecurityComponents = new DeviceSecurityComponents();
        m_PortNumberRow = new PortNumberRow();
        m_TimeOutRow = new TimeoutRow();
    }

    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings)
    {
        connectionSettings.add(m_HostNameRow);
        // Security rows follow the host name row here, and in the expert list they come before the
        // port and timeout rows.
        connectionSettings.addAll(m_DeviceSecurityComponents.getConnectionSettingComponents());

        expertSettings.addAll(m_DeviceSecurityComponents.getExpertSettingComponents());
        expertSettings.add(m_PortNumberRow);
        expertSettings.add(m_TimeOutRow);
    }

    @Override
    protected void setConnectionConfigIntern(IConnectionTypeHTTPSecure connType)
    {
        m_HostNameRow.setElement(connType.getHostNameConfig());
        // The helper receives the whole connection object and picks out the security elements
        // itself.
        m_DeviceSecurityComponents.setConnectionConfig(connType);
        // The bounds 1 to 65535 match usable TCP port numbers; the timeout keeps only the lower
        // bound of 1.
        m_PortNumberRow.setElement(connType.getPortNumberConfig(), 1, 65535, 1);
        m_TimeOutRow.setElement(connType.getTimeoutConfig(), 1, Integer.MAX_VALUE, 1);
    }

    @Override
    public boolean isConnectible()
    {
        // Constant true, independent of the security settings.
        return true;
    }

    /**
     * @param value - hostname
     */
    public void loadPref(final String value)
    {
        m_HostNamePresettings.loadPref(getConnectionType(), value);
    }

    public void storePref()
    {
        m_HostNamePresettings.storePref(getConnectionType());
    }
}
