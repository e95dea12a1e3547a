/*
 * Builds the single serial port row for a Modbus USB connection. The row goes into the connection
 * settings list and is bound to the connection's port name element, along with a snapshot of the
 * available ports. The connection is always reported as connectible.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusUSB;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.CommportRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

public class ModbusUSBComponents extends BaseConfigUIComponents<IConnectionTypeModbusUSB>
{
    private final CommportRow m_CommportRow = new CommportRow();

    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings)
    {
        connectionSettings.add(m_CommportRow);
    }

    @Override
    protected void setConnectionConfigIntern(IConnectionTypeModbusUSB connType)
    {
        // ImmutableSet.copyOf freezes the port list at bind time and drops duplicates, and each
        // later call builds a fresh set.
        m_CommportRow.setElement(connType.getCommportNameConfig(), ImmutableSet.copyOf(connType.getAvailableCommports()));
    }

    @Override
    public boolean isConnectible()
    {
        return true;
    }
}
