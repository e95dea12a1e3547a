/*
 * Builds the configuration rows for a REST client connection: host URL, remote project, device
 * selection criteria and device selection rows, all in the connection settings list, with no hints
 * and no expert rows. Setting a connection type binds each row to the matching config object of
 * that type. This class has no host-name preset helper, so it offers no loadPref or storePref.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.HostURLRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.RemoteProjectRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.RestConnectionDeviceSelectCriteriaRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.RestConnectionDeviceSelectRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

/**
 * Klasse fuer die GUI-Elementeverschaltung bei der REST-Client-Verbindung
 */
public class RestClientConnectionComponents extends BaseConfigUIComponents<IConnectionTypeRestClient> {

    private final HostURLRow m_HostURLRow;
    private final RemoteProjectRow m_RemoteProjectRow;
    private final RestConnectionDeviceSelectCriteriaRow m_DeviceSelectCriteriaRow;
    private final RestConnectionDeviceSelectRow m_DeviceSelectRow;

    public RestClientConnectionComponents() {
        m_HostURLRow = new HostURLRow();
        m_RemoteProjectRow = new RemoteProjectRow();
        m_DeviceSelectCriteriaRow = new RestConnectionDeviceSelectCriteriaRow();
        m_DeviceSelectRow = new RestConnectionDeviceSelectRow();
    }

    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings) {
        // All four rows go to connection settings in this order, so the criteria row comes
        // directly before the device selection row.
        connectionSettings.add(m_HostURLRow);
        connectionSettings.add(m_RemoteProjectRow);
        connectionSettings.add(m_DeviceSelectCriteriaRow);
        connectionSettings.add(m_DeviceSelectRow);
    }

    @Override
    protected void setConnectionConfigIntern(IConnectionTypeRestClient connType) {
        m_HostURLRow.setElement(connType.getHostURLStringConfig());
        m_RemoteProjectRow.setElement(connType.getProjectNameConfig());
        // The criteria row receives the config for the chosen item plus the device path
        // identifiers that the type supports, which are presumably the allowed choices.
        m_DeviceSelectCriteriaRow.setElement(connType.getSelectIdentItemConfig(), connType.getSupportedDevicePathIdent());
        // The device selection row is bound only to the device path identifier config.
        m_DeviceSelectRow.setElement(connType.getDevicePathIdentConfig());
    }

    @Override
    public boolean isConnectible() {
        // Returns true, so this type counts as able to connect.
        return true;
    }
}
