/*
 * Builds the configuration UI for generic Modbus over Ethernet. It delegates the shared Modbus
 * rows to a ModbusEthernetComponentsContainer and adds a connection test row to the expert
 * settings. Polling is stored with PollTimePersistGenericModbus. It also loads and stores host
 * name presettings for the current connection type.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbusext.conntype.IConnectionTypeGenericModbusEthernet;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.ModbusConnTestParamsRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;
import de.telranix.pasw.device.ui.connection.polling.IPollTimePersist;
import de.telranix.pasw.device.ui.connection.polling.PollTimePersistGenericModbus;

import java.util.List;

public class GenericModbusEthernetComponents extends BaseConfigUIComponents<IConnectionTypeGenericModbusEthernet>
{
	private final ModbusEthernetComponentsContainer m_ModbusComponents;
	private final ModbusConnTestParamsRow m_ConnTestRow;
	private final HostNamePresettings<IConnectionTypeGenericModbusEthernet> m_HostNamePresettings;
	
	
	
	
	
	public GenericModbusEthernetComponents()
	{
		// The presettings read the host name element through
		// IConnectionTypeModbusBaseTCP::getHostNameConfig.
		m_HostNamePresettings = new HostNamePresettings<>(IConnectionTypeModbusBaseTCP::getHostNameConfig);
		
		// Modbus
		m_ModbusComponents = new ModbusEthernetComponentsContainer();
		// Modbus-TCP-Test
		m_ConnTestRow = new ModbusConnTestParamsRow();
	}
	
	
	
	
	
	/**
	 * The base class calls this once under its lock, after the Smart-Port rows are in the
	 * connection settings and before the polling and module rows are appended. As a result, the
	 * test row sits after the Modbus expert rows and ahead of the polling interval.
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
	protected void setConnectionConfigIntern(IConnectionTypeGenericModbusEthernet connType)
	{
		// init fuer Modbus
		m_ModbusComponents.setConnectionConfig(connType);
		
		// init fuer dieses Geraet
		m_ConnTestRow.setConnectionType(connType);
	}
	
	/**
	 * Returning true makes the base class show the polling interval row and store polling settings
	 * in setupConnectionType.
	 */
	@Override
	public boolean isConnectible()
	{
		return true;
	}

	/**
	 * Used both for the displayed template and for the target in setupConnectionType, so both
	 * sides get a persister that knows the connection type.
	 */
	@Override
	protected IPollTimePersist createPollTimePersist(IDevice device, IConnectionTypeGenericModbusEthernet connType)
	{
		return new PollTimePersistGenericModbus(device, connType);
	}

	/**
	 * The current connection type is empty before setConnectionConfig and after closeConfig.
	 */
	public void loadPref(final String value)
	{
		m_HostNamePresettings.loadPref(getConnectionType(), value);
	}

	public void storePref()
	{
		m_HostNamePresettings.storePref(getConnectionType());
	}
}
