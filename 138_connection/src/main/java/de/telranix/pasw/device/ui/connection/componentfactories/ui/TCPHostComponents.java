/*
 * Builds the configuration rows for a plain TCP host connection: a host name row in the connection
 * settings list and a timeout row in the expert list. Setting a connection type binds both rows to
 * that type's configs. Host-name presets are loaded and stored through a HostNamePresettings
 * helper, working on whatever getConnectionType returns at the time of the call.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPHost;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.HostNameRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.TimeoutRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

/**
 * Klasse fuer die GUI-Elementeverschaltung bei der TCP-Host-Verbindung
 */
public class TCPHostComponents extends BaseConfigUIComponents<IConnectionTypeTCPHost> {

    private final HostNameRow m_HostNameRow;
    private final TimeoutRow m_TimeOutRow;

    /**
     * The helper reads the host-name config through the IIPConnectionSettings method reference.
     */
    private final HostNamePresettings<IConnectionTypeTCPHost> m_HostNamePresettings = new HostNamePresettings<>(IIPConnectionSettings::getHostNameConfig);

    public TCPHostComponents() {
        m_HostNameRow = new HostNameRow();
        m_TimeOutRow = new TimeoutRow();
    }

    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings) {
        connectionSettings.add(m_HostNameRow);
        // Only the timeout is placed in the expert settings.
        expertSettings.add(m_TimeOutRow);
    }

    @Override
    protected void setConnectionConfigIntern(final IConnectionTypeTCPHost connType) {
        m_HostNameRow.setElement(connType.getHostNameConfig());
        // The timeout must be at least 1 and may go up to Integer.MAX_VALUE, in steps of 1.
        m_TimeOutRow.setElement(connType.getTimeoutConfig(), 1, Integer.MAX_VALUE, 1);
    }

    @Override
    public boolean isConnectible() {
        return true;
    }

    public void loadPref(final String value) {
        // Passes the value and the current connection type to the preset helper; storePref uses
        // the same helper to save.
        m_HostNamePresettings.loadPref(getConnectionType(), value);
    }

    public void storePref() {
        m_HostNamePresettings.storePref(getConnectionType());
    }
}
