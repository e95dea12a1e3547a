/*
 * Builds the dialog rows for an HTTP connection through an Aartesys gateway and binds them to a
 * connection type. The constructor creates the row holders once. fillComponentLists places them
 * into the connection and expert groups. setConnectionConfigIntern attaches each row to the
 * matching element of the given connection type. loadPref and storePref hand the current
 * connection type to a host-name presettings helper.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeAartesys;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.HostNameRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PortNumberRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.TimeoutRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

/**
 * Standard component list responsible for the HTTP connection dialog elements
 * for the so called Aartesys gateway.
 *
 */
public class AartesysHttpConnectionComponents extends BaseConfigUIComponents<IConnectionTypeAartesys> {




    /*===========================================================================
    Variablen
    ===========================================================================*/
    private final HostNameRow              m_HostNameRow;
    /**
     * Holds the shared gateway rows (serial number, login, password). Its list is unmodifiable, so
     * it is copied into the caller's list with addAll and never edited.
     */
    private final AartesysComponents       m_AartesysComponents;
    private final PortNumberRow            m_PortNumberRow;
    private final TimeoutRow               m_TimeOutRow;
    /**
     * Built with the host-name accessor of IIPConnectionSettings, so IConnectionTypeAartesys must
     * be an IIPConnectionSettings for this to compile.
     */
    private final HostNamePresettings<IConnectionTypeAartesys> m_HostNamePresettings = new HostNamePresettings<>(IIPConnectionSettings::getHostNameConfig);


    /*===========================================================================
    Konstruktor
    ===========================================================================*/
    /**
     * Instanciates a new and empty configuration component list for Aartesys
     * HTTP component.
     */
    public AartesysHttpConnectionComponents() {
        m_HostNameRow           = new HostNameRow();
        m_AartesysComponents    = new AartesysComponents();
        m_PortNumberRow         = new PortNumberRow();
        m_TimeOutRow            = new TimeoutRow();
    }



    /*===========================================================================
    Methoden
    ===========================================================================*/
    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings) {
        // The host name comes first, followed by the three gateway rows in the order
        // AartesysComponents lists them.
        connectionSettings.add(m_HostNameRow);
        connectionSettings.addAll(m_AartesysComponents.getConnectionSettingComponents());

        // Port and timeout go to the expert group, not to the main connection settings.
        expertSettings.add(m_PortNumberRow);
        expertSettings.add(m_TimeOutRow);
    }

    @Override
    protected void setConnectionConfigIntern(final IConnectionTypeAartesys connType) {
        m_HostNameRow.setElement(connType.getHostNameConfig());
        m_AartesysComponents.setConnectionConfig(connType);
        // The values 1 and 65535 passed with the port element match the valid TCP port range, so 0
        // or 70000 would fall outside them.
        m_PortNumberRow.setElement(connType.getPortNumberConfig(),1,65535,1);
        // The timeout row gets the same lower value 1, but its upper value is Integer.MAX_VALUE,
        // the largest int. Only the lower value narrows it.
        m_TimeOutRow.setElement(connType.getTimeoutConfig(),1, Integer.MAX_VALUE,1);
    }

    @Override
    public boolean isConnectible() {
        // Always reports true, independent of what the rows hold.
        return true;
    }

    public void loadPref(final String configKey) {
        // getConnectionType() comes from the base class. The helper receives it together with the
        // caller's key.
        m_HostNamePresettings.loadPref(getConnectionType(), configKey);
    }

    public void storePref() {
        // Unlike loadPref, no key is passed here. Only the current connection type goes to the
        // helper.
        m_HostNamePresettings.storePref(getConnectionType());
    }



}
