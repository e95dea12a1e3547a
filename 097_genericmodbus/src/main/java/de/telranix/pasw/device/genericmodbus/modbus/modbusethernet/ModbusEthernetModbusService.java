/*
 * Supplies the device's Modbus client over Ethernet, creating it once from the device's connection
 * settings and caching it until close. makeSureConnected records the connection state around the
 * first fetch, and close drops and closes the cached client.
 */
package de.telranix.pasw.device.genericmodbus.modbus.modbusethernet;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeGenericModbusEthernet;
import de.telranix.pasw.device.genericmodbus.modbus.BaseModbusService;
import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.modbus.modbusethernet.Abstract_Modbus_EthernetBaseClient;
import de.telranix.pasw.device.modbus.modbusethernet.ModbusEthernetFactory;

import java.io.IOException;

public class ModbusEthernetModbusService extends BaseModbusService
{
	private Abstract_Modbus_EthernetBaseClient m_ModbusEthernet = null;
	private IModbus m_Modbus = null;

	public ModbusEthernetModbusService(IDevice device)
	{
		super(device);
	}

	@Override
	public IModbus getModbusConnection() throws IOException
	{
		final IConnectionTypeGenericModbusEthernet conType = (IConnectionTypeGenericModbusEthernet) getDevice()
				.getConnectionType();

		// The client is created only on the first call, so later changes to the host or port are
		// not seen until close clears this field.
		if (m_ModbusEthernet == null)
		{
			m_ModbusEthernet = ModbusEthernetFactory.getModbusEthernet(conType);
		}
		return m_ModbusEthernet;
	}

	@Override
	protected void makeSureConnected() throws IOException
	{
		try
		{
			// A non-null m_Modbus means an earlier attempt succeeded, so later calls skip the
			// state changes.
			if (m_Modbus == null)
			{
				setConnectionState(ConnectionState.ConnectionTest);
				m_Modbus = getModbusConnection();
				setConnectionState(ConnectionState.Connected);
			}

		}
		catch (IOException e)
		{
			// The failure state is recorded before the exception goes on to the caller.
			setConnectionState(ConnectionState.ConnectionFailed);
			throw e;
		}
	}

	@Override
	public void close()
	{
		super.close();
		// The client is closed only if makeSureConnected had set m_Modbus; a client fetched solely
		// through getModbusConnection stays cached.
		if (m_Modbus != null)
		{
			m_Modbus = null;
			if (m_ModbusEthernet != null)
			{
				try
				{
					m_ModbusEthernet.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				// The field is cleared even when close threw, so the next call builds a fresh
				// client.
				m_ModbusEthernet = null;
			}
		}
	}
}
