/*
 * Builds the dialog rows for Modbus over Ethernet through an Aartesys gateway by combining two row
 * containers. The gateway rows go first into the connection group, and then the Modbus container
 * fills all three lists itself. setConnectionConfigIntern hands the same connection type to both
 * containers. loadPref and storePref forward it to the host-name presettings helper.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusAartesys;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

/**
 * This class is responsible for the dialog elements for the Modbus via
 * Aartesys configuration.
 *
 */
public class AartesysModbusConnectionComponents extends BaseConfigUIComponents<IConnectionTypeModbusAartesys> {


    /*===========================================================================
    Variablen
    ===========================================================================*/
    private final ModbusEthernetComponentsContainer m_ModbusComponents;
    /**
     * This class holds no row of its own. Every row comes from these two containers.
     */
    private final AartesysComponents                m_AartesysComponents;
    /**
     * The method reference requires IConnectionTypeModbusAartesys to be an IIPConnectionSettings.
     */
    private final HostNamePresettings<IConnectionTypeModbusAartesys> m_HostNamePresettings = new HostNamePresettings<>(IIPConnectionSettings::getHostNameConfig);


    /*===========================================================================
    Konstruktor
    ===========================================================================*/
    /**
     * Instanciates a new and empty configuration component container
     * for Modbus via Aartesys configurations.
     */
    public AartesysModbusConnectionComponents() {
        m_ModbusComponents = new ModbusEthernetComponentsContainer();
        m_AartesysComponents = new AartesysComponents();
    }



    /*===========================================================================
    Methoden
    ===========================================================================*/
    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings) {
        // The gateway rows are added before the Modbus container runs, so serial number, login and
        // password lead the connection group.
        connectionSettings.addAll(m_AartesysComponents.getConnectionSettingComponents());
        // Receives the same three lists, so its connection rows land after the gateway rows. It is
        // the only code here that can touch commonHints and expertSettings.
        m_ModbusComponents.fillComponentLists(commonHints, connectionSettings, expertSettings);
    }

    @Override
    protected void setConnectionConfigIntern(final IConnectionTypeModbusAartesys connType) {
        // The Modbus rows are bound before the gateway rows. connType must fit the parameter types
        // of both containers.
        m_ModbusComponents.setConnectionConfig(connType);
        m_AartesysComponents.setConnectionConfig(connType);
    }

    @Override
    public boolean isConnectible() {
        // Always true, independent of the row contents.
        return true;
    }

    public void loadPref(final String configKey) {
        // Passes the current connection type from the base class and the caller's key to the
        // host-name helper.
        m_HostNamePresettings.loadPref(getConnectionType(), configKey);
    }

    public void storePref() {
        // No key is passed here, only the current connection type.
        m_HostNamePresettings.storePref(getConnectionType());
    }



}
