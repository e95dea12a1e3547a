/*
 * Builds the configuration UI for generic Modbus RTU in the same way as the Ethernet variant, but
 * without host name presettings. It delegates the shared Modbus rows to a
 * ModbusRTUComponentsContainer and adds a connection test row. Polling is enabled and stored with
 * PollTimePersistGenericModbus.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbusext.conntype.IConnectionTypeGenericModbusRTU;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.ModbusConnTestParamsRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;
import de.telranix.pasw.device.ui.connection.polling.IPollTimePersist;
import de.telranix.pasw.device.ui.connection.polling.PollTimePersistGenericModbus;

import java.util.List;

public class GenericModbusRTUComponents extends BaseConfigUIComponents<IConnectionTypeGenericModbusRTU>
{
	private final ModbusRTUComponentsContainer m_ModbusComponents;
	private final ModbusConnTestParamsRow m_ConnTestRow;
	
	
	
	
	
	public GenericModbusRTUComponents()
	{
		// Modbus
		m_ModbusComponents = new ModbusRTUComponentsContainer();
		// Modbus-Verbindungstest
		m_ConnTestRow = new ModbusConnTestParamsRow();
	}
	
	
	
	
	
	/**
	 * Runs once under the base class lock. The test row follows the Modbus expert rows and
	 * precedes the polling and module rows the base class appends.
	 */
	@Override
	protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings)
	{
		// fuer Modbus (Basis)
		m_ModbusComponents.fillComponentLists(commonHints, connectionSettings, expertSettings);
		
		// fuer dieses Geraet
		expertSettings.add(m_ConnTestRow);
	}
	
	/**
	 * {@inheritDoc}
	 * @see BaseConfigUIComponents#setConnectionConfig(de.telranix.pasw.device.core.api.connectiontype.IConnectionType, de.telranix.pasw.device.core.api.IDevice)
	 */
	@Override
	protected void setConnectionConfigIntern(IConnectionTypeGenericModbusRTU connType)
	{
		// init fuer Modbus
		m_ModbusComponents.setConnectionConfig(connType);
		
		// init fuer dieses Geraet
		m_ConnTestRow.setConnectionType(connType);
	}
	
	/**
	 * Returning true makes the base class show the polling interval row and persist polling on
	 * setup.
	 */
	@Override
	public boolean isConnectible()
	{
		return true;
	}
	
	/**
	 * The base class uses this for both the displayed template and the target device during setup.
	 */
	@Override
	protected IPollTimePersist createPollTimePersist(final IDevice device, final IConnectionTypeGenericModbusRTU connType)
	{
		return new PollTimePersistGenericModbus(device, connType);
	}
}
