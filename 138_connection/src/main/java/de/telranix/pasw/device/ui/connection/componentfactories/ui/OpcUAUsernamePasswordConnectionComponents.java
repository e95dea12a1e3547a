/*
 * Builds the configuration rows for an OPC UA connection with user name and password login. Host
 * name, login and password rows go into the connection settings list; protocol type, port and
 * timeout rows go into the expert list. Setting a connection type binds every row to the matching
 * config object of that type, with fixed numeric ranges for port and timeout. Host-name presets
 * are loaded and stored through a HostNamePresettings helper, working on the connection type that
 * getConnectionType returns at the time of the call.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUAUserPassword;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.HostNameRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.LoginRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.OpcUAProtocolTypeRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PasswordRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PortNumberRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.TimeoutRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

public class OpcUAUsernamePasswordConnectionComponents extends BaseConfigUIComponents<IConnectionTypeOpcUAUserPassword> {

    private final HostNameRow m_HostNameRow;
    private final OpcUAProtocolTypeRow m_ProtolTypeRow;
    private final PortNumberRow m_PortNumberRow;
    private final TimeoutRow m_TimeOutRow;
    /**
     * Login and password are extra to the plain OPC UA rows and are shown with the connection
     * settings, not the expert ones.
     */
    private final LoginRow m_LoginRow;
    private final PasswordRow m_PasswordRow;

    /**
     * The host-name config is reached through the IIPConnectionSettings method reference, so
     * presets behave the same as for the other IP-based types.
     */
    private final HostNamePresettings<IConnectionTypeOpcUAUserPassword> m_HostNamePresettings = new HostNamePresettings<>(IIPConnectionSettings::getHostNameConfig);

    public OpcUAUsernamePasswordConnectionComponents() {
        m_HostNameRow = new HostNameRow();
        m_ProtolTypeRow = new OpcUAProtocolTypeRow();
        m_PortNumberRow = new PortNumberRow();
        m_TimeOutRow = new TimeoutRow();

        m_LoginRow = new LoginRow();
        m_PasswordRow = new PasswordRow();
    }

    @Override
    protected void fillComponentLists(final List<ComponentRow> commonHints, final List<ComponentRow> connectionSettings, final List<ComponentRow> expertSettings) {
        connectionSettings.add(m_HostNameRow);
        // Login and password follow the host name, so the connection list reads host, login,
        // password in that order.
        connectionSettings.add(m_LoginRow);
        connectionSettings.add(m_PasswordRow);
        expertSettings.add(m_ProtolTypeRow);
        expertSettings.add(m_PortNumberRow);
        expertSettings.add(m_TimeOutRow);
    }

    @Override
    protected void setConnectionConfigIntern(final IConnectionTypeOpcUAUserPassword connType) {
        m_HostNameRow.setElement(connType.getHostNameConfig());
        // The protocol row receives the current choice and the set of types it may offer.
        m_ProtolTypeRow.setElement(connType.getProtocolTypeConfig(), connType.getSelectableProtocolTypes());
        // Port values are limited to 1 through 65535 in steps of 1; the timeout below needs at
        // least 1 and has no practical upper limit.
        m_PortNumberRow.setElement(connType.getPortNumberConfig(), 1, 65535, 1);
        m_TimeOutRow.setElement(connType.getTimeoutConfig(), 1, Integer.MAX_VALUE, 1);
        // The credential rows take only their config objects, without range arguments.
        m_LoginRow.setElement(connType.getUsernameConfig());
        m_PasswordRow.setElement(connType.getPasswordConfig());
    }

    @Override
    public boolean isConnectible() {
        return true;
    }

    public void loadPref(final String value) {
        // Hands the value and the current connection type to the preset helper; storePref below
        // writes the current host name back through the same helper.
        m_HostNamePresettings.loadPref(getConnectionType(), value);
    }

    public void storePref() {
        m_HostNamePresettings.storePref(getConnectionType());
    }
}
