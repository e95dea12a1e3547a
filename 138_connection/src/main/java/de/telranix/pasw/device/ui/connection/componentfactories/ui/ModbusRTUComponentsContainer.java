/*
 * Supplies the serial rows for a Modbus RTU connection on top of BaseModbusComponentsContainer:
 * port and baud rate in the connection settings, and parity and stop bits in the expert settings.
 * Parity and stop bits may be missing on the connection. When either element is null, the binding
 * hook leaves its row untouched and the enable hook disables it, so the two hooks have to keep the
 * same null checks.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.BaudrateRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.CommportRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.SerialParityRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.SerialStopBitsRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;
import java.util.Optional;

public class ModbusRTUComponentsContainer extends BaseModbusComponentsContainer<IConnectionTypeModbusRTU>
{
    private final CommportRow m_CommportRow = new CommportRow();
    
    private final BaudrateRow m_BaudrateRow = new BaudrateRow();

    private final SerialParityRow m_ParityRow = new SerialParityRow();

    private final SerialStopBitsRow m_StopBitsRow = new SerialStopBitsRow();

    @Override
    protected void fillComponentsListsAdditional(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings)
    {
        connectionSettings.add(m_CommportRow);
        connectionSettings.add(m_BaudrateRow);
        expertSettings.add(m_ParityRow);
        expertSettings.add(m_StopBitsRow);
    }

    @Override
    protected void setConnectionConfigAdditional(IConnectionTypeModbusRTU connType)
    {
        // Available ports are copied into an immutable set at bind time, duplicates collapse, and
        // a null entry would make Guava throw.
        m_CommportRow.setElement(connType.getCommportNameConfig(), ImmutableSet.copyOf(connType.getAvailableCommports()));
        
        m_BaudrateRow.setElement(connType.getBaudrateConfig(), connType.getSupportedBaudrates());
        // A null parity element skips setElement, so the row keeps whatever it held before.
        Optional.ofNullable(connType.getParityConfig())
                .ifPresent(ele -> m_ParityRow.setElement(ele, connType.getSupportedParitySettings()));
        Optional.ofNullable(connType.getStopBitConfig())
                .ifPresent(ele -> m_StopBitsRow.setElement(ele, connType.getSupportedStopBitSettings()));
    }

    @Override
    protected void enableOrDisableConnectionConfigAdditional(IConnectionTypeModbusRTU connType)
    {
        // Enable state uses the same null checks as the binding: for example, a connection with a
        // parity element but no stop bit element gets an enabled parity row and a disabled stop
        // bits row.
        m_ParityRow.enableRow(connType.getParityConfig() != null);
        m_StopBitsRow.enableRow(connType.getStopBitConfig() != null);
    }
}
