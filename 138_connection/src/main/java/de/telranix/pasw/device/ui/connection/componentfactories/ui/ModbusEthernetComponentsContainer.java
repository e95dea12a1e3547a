/*
 * Supplies the TCP-specific rows for a Modbus connection on top of BaseModbusComponentsContainer.
 * It adds a host name row to the connection settings and protocol type and port rows to the expert
 * settings. Its two hooks receive the lists or the connection object, and the binding hook ties
 * each row to the matching element.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.HostNameRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.ModbusProtocolTypeRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PortNumberRow;

import java.util.List;

public class ModbusEthernetComponentsContainer extends BaseModbusComponentsContainer<IConnectionTypeModbusBaseTCP>
{
    private final HostNameRow m_HostNameRow;

    private final ModbusProtocolTypeRow m_ProtocolTypeRow;

    private final PortNumberRow m_PortNumberRow;

    /**
     * Standard Konstruktor
     */
    public ModbusEthernetComponentsContainer()
    {
        m_HostNameRow = new HostNameRow();
        m_ProtocolTypeRow = new ModbusProtocolTypeRow();
        m_PortNumberRow = new PortNumberRow();
    }

    /**
     * The parameters are raw List types, so element types go unchecked here; the rows enter the
     * lists in the order they are added.
     */
    @Override
    protected void fillComponentsListsAdditional(final List commonHints, final List connectionSettings, final List expertSettings)
    {
        connectionSettings.add(m_HostNameRow);
        expertSettings.add(m_ProtocolTypeRow);
        expertSettings.add(m_PortNumberRow);
        
    }

    @Override
    protected void setConnectionConfigAdditional(IConnectionTypeModbusBaseTCP connType)
    {
        m_HostNameRow.setElement(connType.getHostNameConfig());

        // The protocol row receives both the selected-protocol element and the list of protocols
        // the connection offers.
        m_ProtocolTypeRow.setElement(connType.getModbusProtocolConfig(), connType.getModbusProtocols());
        
        // The bounds 1 to 65535 match usable TCP port numbers, as in the HTTP port rows.
        m_PortNumberRow.setElement(connType.getPortNumberConfig(), 1, 65535, 1);
    }

}
