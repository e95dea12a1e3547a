/*
 * Builds the configuration rows for a secured TCP host connection. The rows are a host name row, a
 * timeout row, and the rows supplied by a DeviceSecurityComponents instance, which are split
 * between the connection and expert lists. Setting a connection type binds the host name and
 * timeout rows and passes the same type on to the security component. Host-name presets are loaded
 * and stored through a HostNamePresettings helper, working on whatever getConnectionType returns
 * at the time of the call.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.HostNameRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.TimeoutRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

/**
 * Klasse fuer die GUI-Elementeverschaltung bei der gesicherten TCP-Host-Verbindung
 */
public class TCPHostSecureComponents extends BaseConfigUIComponents<IConnectionTypeTCPHostSecure> {

    private final HostNameRow m_HostNameRow;
    private final TimeoutRow m_TimeOutRow;
    /**
     * The security component owns its own rows; this class only places them in the lists and
     * forwards the connection type to it.
     */
    private final DeviceSecurityComponents m_DeviceSecurityComponents;

    private final HostNamePresettings<IConnectionTypeTCPHostSecure> m_HostNamePresettings = new HostNamePresettings<>(IIPConnectionSettings::getHostNameConfig);

    public TCPHostSecureComponents() {
        m_HostNameRow = new HostNameRow();
        m_TimeOutRow = new TimeoutRow();
        m_DeviceSecurityComponents = new DeviceSecurityComponents();
    }

    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings) {
        connectionSettings.add(m_HostNameRow);
        // The security rows for connection settings follow the host name, and the security expert
        // rows come before the timeout row.
        connectionSettings.addAll(m_DeviceSecurityComponents.getConnectionSettingComponents());
        expertSettings.addAll(m_DeviceSecurityComponents.getExpertSettingComponents());
        expertSettings.add(m_TimeOutRow);
    }

    @Override
    protected void setConnectionConfigIntern(final IConnectionTypeTCPHostSecure connType) {
        m_HostNameRow.setElement(connType.getHostNameConfig());
        // The whole connection type is handed over so the security component can bind its own rows
        // to it.
        m_DeviceSecurityComponents.setConnectionConfig(connType);
        // The timeout must be at least 1, with Integer.MAX_VALUE as the upper bound.
        m_TimeOutRow.setElement(connType.getTimeoutConfig(), 1, Integer.MAX_VALUE, 1);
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
