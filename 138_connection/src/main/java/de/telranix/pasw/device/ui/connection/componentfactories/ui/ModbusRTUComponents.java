/*
 * Wraps a ModbusRTUComponentsContainer for serial Modbus RTU connections, forwarding list filling
 * and configuration binding to it, and always reports the connection as connectible. Unlike the
 * Ethernet variant, it has no host name preference handling.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

public class ModbusRTUComponents extends BaseConfigUIComponents<IConnectionTypeModbusRTU>
{
    private final ModbusRTUComponentsContainer m_Components = new ModbusRTUComponentsContainer();

    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings)
    {
        m_Components.fillComponentLists(commonHints, connectionSettings, expertSettings);
    }

    @Override
    protected void setConnectionConfigIntern(IConnectionTypeModbusRTU connType)
    {
        m_Components.setConnectionConfig(connType);
    }

    @Override
    public boolean isConnectible()
    {
        return true;
    }
}
