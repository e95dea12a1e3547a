/*
 * Builds the configuration rows for an OPC UA connection. The host name row goes into the
 * connection settings list; the protocol type, port and timeout rows go into the expert list. When
 * a connection type is set, each row is bound to the matching config object of that type together
 * with its allowed range or choices. Host-name presets are loaded and stored through a
 * HostNamePresettings helper, working on whatever getConnectionType returns at the time of the
 * call.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.HostNameRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.OpcUAProtocolTypeRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PortNumberRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.TimeoutRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

public class OpcUAConnectionComponents extends BaseConfigUIComponents<IConnectionTypeOpcUA> {

    private final HostNameRow m_HostNameRow;
    private final OpcUAProtocolTypeRow m_ProtolTypeRow;
    private final PortNumberRow m_PortNumberRow;
    private final TimeoutRow m_TimeOutRow;

    /**
     * The helper reads the host-name config through the IIPConnectionSettings method reference,
     * which compiles only because IConnectionTypeOpcUA is usable as that interface.
     */
    private final HostNamePresettings<IConnectionTypeOpcUA> m_HostNamePresettings = new HostNamePresettings<>(IIPConnectionSettings::getHostNameConfig);

    public OpcUAConnectionComponents() {
        m_HostNameRow = new HostNameRow();
        m_ProtolTypeRow = new OpcUAProtocolTypeRow();
        m_PortNumberRow = new PortNumberRow();
        m_TimeOutRow = new TimeoutRow();
    }

    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings) {
        connectionSettings.add(m_HostNameRow);
        // Rows are appended in this order, so the expert list holds protocol type, port and
        // timeout in that sequence.
        expertSettings.add(m_ProtolTypeRow);
        expertSettings.add(m_PortNumberRow);
        expertSettings.add(m_TimeOutRow);
    }

    @Override
    protected void setConnectionConfigIntern(IConnectionTypeOpcUA connType) {
        m_HostNameRow.setElement(connType.getHostNameConfig());
        // The protocol row gets both the current config and the list of selectable protocol types
        // it may offer.
        m_ProtolTypeRow.setElement(connType.getProtocolTypeConfig(), connType.getSelectableProtocolTypes());
        // Port values are limited to 1 through 65535 in steps of 1, which excludes port 0.
        m_PortNumberRow.setElement(connType.getPortNumberConfig(), 1, 65535, 1);
        // The timeout must be at least 1; Integer.MAX_VALUE leaves the upper end effectively open.
        m_TimeOutRow.setElement(connType.getTimeoutConfig(), 1, Integer.MAX_VALUE, 1);
    }

    @Override
    public boolean isConnectible() {
        return true;
    }

    public void loadPref(final String value) {
        // Passes the given value on to the preset helper together with the current connection
        // type.
        m_HostNamePresettings.loadPref(getConnectionType(), value);
    }

    public void storePref() {
        m_HostNamePresettings.storePref(getConnectionType());
    }
}
