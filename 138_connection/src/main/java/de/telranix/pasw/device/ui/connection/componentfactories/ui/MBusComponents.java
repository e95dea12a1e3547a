/*
 * Builds the settings rows for an M-Bus connection. Serial port, baud rate and slave address rows
 * go into the connection settings list, and a retry count row goes into the expert list.
 * setConnectionConfigIntern binds each row to the connection's element, together with the choices
 * or bounds the connection supplies. The connection is reported as connectible in every case.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeMBus;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.BaudrateRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.CommportRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.RetryCountRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.SlaveAddressRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

/**
 * Erzeugt die UI-Komponenten für Konfiguration einer Verbindung vom Typ <code>MBUS</code>.
 * 
 */
public class MBusComponents extends BaseConfigUIComponents<IConnectionTypeMBus>
{
    private final CommportRow m_CommportRow = new CommportRow();
    
    private final BaudrateRow m_BaudrateRow = new BaudrateRow();

    private final SlaveAddressRow m_SlaveAddressRow = new SlaveAddressRow();
    
    private final RetryCountRow m_RetryCountRow = new RetryCountRow();

    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings)
    {
        connectionSettings.add(m_CommportRow);
        connectionSettings.add(m_BaudrateRow);
        connectionSettings.add(m_SlaveAddressRow);
        
        expertSettings.add(m_RetryCountRow);
    }

    @Override
    protected void setConnectionConfigIntern(IConnectionTypeMBus connType)
    {
        // ImmutableSet.copyOf takes a snapshot of the available ports at bind time and collapses
        // duplicates; Guava throws a NullPointerException on a null entry.
        m_CommportRow.setElement(connType.getCommportNameConfig(), ImmutableSet.copyOf(connType.getAvailableCommports()));
        
        // The offered baud rates come from the connection itself, so the row lists only the rates
        // this connection reports.
        m_BaudrateRow.setElement(connType.getBaudrateConfig(), connType.getSupportedBaudrates());
        
        // Slave addresses get bounds of 1 and 255.
        m_SlaveAddressRow.setElement(connType.getSlaveAddressConfig(), 1, 255, 1);
        
        // The retry count gets bounds of 1 and Integer.MAX_VALUE, like the timeout rows of the IP
        // connection types.
        m_RetryCountRow.setElement(connType.getMaxRetryCountConfig(), 1, Integer.MAX_VALUE, 1);
    }

    @Override
    public boolean isConnectible()
    {
        return true;
    }

}
