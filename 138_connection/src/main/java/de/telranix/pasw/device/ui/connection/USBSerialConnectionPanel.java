/*
 * Provides the configuration panel for Modbus connections over a USB serial port. A shared creator
 * builds each panel and refreshes its language. The panel gives one ModbusUSBComponents instance
 * to the base class and keeps it for its own calls. setupConnectionType and
 * setConnectionTypeIntern pass a connection and a device to those components, with no preference
 * handling. getConnectionTestParam pairs the current connection with a port name reader and a
 * ConnTestWorkerSerialLine factory that also receives a resource text.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeCommport;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusUSB;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.ModbusUSBComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerSerialLine;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.tools.ResourceTool;

/**
 * Modbus USB serial connection
 */
public class USBSerialConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeModbusUSB>
{
	/**
	 * One creator without state, returned to every caller of getPanelFactory.
	 */
	private static final IConnPanelCreator PANELFACTORY = new PanelFactory();
	
	private static final long serialVersionUID = 1L;
	private final IDevice m_Device;
	/**
	 * Taken from the configuration and used to look up this panel's connection on a device.
	 */
	private final IConnectionTypeDescr m_ConnTypeDescr;
	
	private final ModbusUSBComponents m_CompFactory;

	public USBSerialConnectionPanel(IDevice device, ConnectionTypeConfiguration connParams)
	{
		// Delegating lets one new components object be both passed to super and stored in
		// m_CompFactory.
		this(device, connParams, new ModbusUSBComponents());
	}

	private USBSerialConnectionPanel(IDevice device, ConnectionTypeConfiguration connParams, ModbusUSBComponents compFactory)
	{
		super(compFactory, device, connParams);
		
		m_CompFactory = compFactory;
		m_Device = device;
		m_ConnTypeDescr = connParams.getConnTypeDescr();
	}

	public static IConnPanelCreator getPanelFactory()
	{
		return PANELFACTORY;
	}

	@Override
	public void setupConnectionType(IDevice device)
	{
		// Looks up the connection on the device argument rather than m_Device.
		IConnectionTypeModbusUSB conType = getConnection(device, m_ConnTypeDescr);
		m_CompFactory.setupConnectionType(conType, device);
	}

	@Override
	protected void setConnectionTypeIntern(IConnectionType type)
	{
		// The cast expects a Modbus USB connection; any other type throws ClassCastException.
		IConnectionTypeModbusUSB conType = (IConnectionTypeModbusUSB) type;
		m_CompFactory.setConnectionConfig(conType, m_Device);
	}

	@Override
	protected ConnectionTestParam getConnectionTestParam()
	{
		// The connection is fetched anew on each call; the worker factory captures m_Device.
		return new ConnectionTestParam<IConnectionTypeModbusUSB>(
														getConnection(m_Device, m_ConnTypeDescr),
														(connection) -> (((IConnectionTypeCommport) connection).getCommportName()),
														(connType, finishRunner) -> new ConnTestWorkerSerialLine(m_Device, connType, finishRunner, ResourceTool.getResource("RS485ConnectionPanel.TestNotOK")));
	}

	
	private static class PanelFactory implements IConnPanelCreator
			{
			@Override
			public IConnectionPanel createPanel(IDevice device, ConnectionTypeConfiguration connType)
				{
				USBSerialConnectionPanel panel = new USBSerialConnectionPanel(device, connType);
				// Language is refreshed before the new panel reaches the caller.
				panel.updateLanguage();
				return panel;
				}
			}
}
