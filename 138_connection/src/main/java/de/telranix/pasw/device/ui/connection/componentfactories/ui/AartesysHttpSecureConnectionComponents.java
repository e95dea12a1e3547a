/*
 * Builds the dialog rows for an HTTPS connection through an Aartesys gateway and binds them to a
 * secure connection type. Compared with the HTTP variant, it adds device security rows. The
 * constructor creates every row holder once, and fillComponentLists distributes them to the
 * connection and expert groups. setConnectionConfigIntern binds each row to the matching element
 * of the given type. loadPref and storePref forward the current connection type to the host-name
 * presettings helper.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeAartesysSecure;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.HostNameRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PortNumberRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.TimeoutRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

/**
 * Standard component list responsible for the HTTPS connection dialog elements
 * for the so called Aartesys gateway.
 *
 */
public class AartesysHttpSecureConnectionComponents extends BaseConfigUIComponents<IConnectionTypeAartesysSecure> {


    /*===========================================================================
    Variablen
    ===========================================================================*/
    private final HostNameRow              m_HostNameRow;
    private final AartesysComponents       m_AartesysComponents;
    /**
     * Contributes rows to both the connection settings group and the expert settings group.
     */
    private final DeviceSecurityComponents m_DeviceSecurityComponents;
    private final PortNumberRow            m_PortNumberRow;
    private final TimeoutRow               m_TimeOutRow;
    /**
     * For this method reference to compile, IConnectionTypeAartesysSecure must be an
     * IIPConnectionSettings.
     */
    private final HostNamePresettings<IConnectionTypeAartesysSecure> m_HostNamePresettings = new HostNamePresettings<>(IIPConnectionSettings::getHostNameConfig);

    /*===========================================================================
    Konstruktor
    ===========================================================================*/
    /**
     * Instanciates a new and empty configuration component list for Aartesys
     * HTTPS component.
     */
    public AartesysHttpSecureConnectionComponents() {
        m_HostNameRow               = new HostNameRow();
        m_AartesysComponents        = new AartesysComponents();
        m_DeviceSecurityComponents  = new DeviceSecurityComponents();
        m_PortNumberRow             = new PortNumberRow();
        m_TimeOutRow                = new TimeoutRow();
    }



    /*===========================================================================
    Methoden
    ===========================================================================*/
    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings) {
        // The connection group runs in this order: host name, then gateway serial number, login
        // and password, then the security rows.
        connectionSettings.add(m_HostNameRow);
        connectionSettings.addAll(m_AartesysComponents.getConnectionSettingComponents());
        connectionSettings.addAll(m_DeviceSecurityComponents.getConnectionSettingComponents());

        // The security expert rows come first in the expert group, before port and timeout.
        expertSettings.addAll(m_DeviceSecurityComponents.getExpertSettingComponents());
        expertSettings.add(m_PortNumberRow);
        expertSettings.add(m_TimeOutRow);
    }

    @Override
    protected void setConnectionConfigIntern(final IConnectionTypeAartesysSecure connType) {
        m_HostNameRow.setElement(connType.getHostNameConfig());
        // The same connType object is handed to both helpers, so it must satisfy IAartesysSettings
        // and the parameter type of DeviceSecurityComponents.setConnectionConfig.
        m_AartesysComponents.setConnectionConfig(connType);
        m_DeviceSecurityComponents.setConnectionConfig(connType);
        // The values 1 and 65535 match the valid TCP port range. The timeout row below gets 1 and
        // Integer.MAX_VALUE instead.
        m_PortNumberRow.setElement(connType.getPortNumberConfig(),1,65535,1);
        m_TimeOutRow.setElement(connType.getTimeoutConfig(),1, Integer.MAX_VALUE,1);
    }

    @Override
    public boolean isConnectible() {
        // Always true, regardless of the row contents.
        return true;
    }

    public void loadPref(final String configKey) {
        // Hands the current connection type from the base class and the caller's key to the
        // host-name helper.
        m_HostNamePresettings.loadPref(getConnectionType(), configKey);
    }

    public void storePref() {
        // No key here. Only the current connection type is passed to the helper.
        m_HostNamePresettings.storePref(getConnectionType());
    }


}
