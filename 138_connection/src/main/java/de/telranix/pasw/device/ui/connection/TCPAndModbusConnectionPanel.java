/*
 * Provides the configuration panel for connections that combine TCP and Modbus, and ties it to
 * preference loading and storing. The panel gives one TCPAndModbusComponents instance to the base
 * class and keeps it for its own calls. setupConnectionType passes the device's connection to the
 * components and then stores preferences. setConnectionTypeIntern passes a connection to the
 * components and then loads preferences with its host name, or with null when the name is empty.
 * getConnectionTestParam pairs the current connection with a host name reader and a
 * ConnTestWorkerModbusEthernet factory.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPAndModbus;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.TCPAndModbusComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerModbusEthernet;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.presettings.IPrefLoadStore;

/**
 * Modbus connection
 */
public class TCPAndModbusConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeTCPAndModbus> implements IPrefLoadStore{
	/**
	 * One creator without state, returned to every caller of getPanelFactory.
	 */
	private static final IConnPanelCreator PANELFACTORY = new PanelFactory();
	
	private static final long serialVersionUID = 1L;
	private final IDevice m_Device;
	private final IConnectionTypeDescr m_ConnTypeDescr;
	
	private final TCPAndModbusComponents m_CompFactory;
	

	public TCPAndModbusConnectionPanel(IDevice device, ConnectionTypeConfiguration connParams)
	{
		// Delegating lets one new components object be both passed to super and stored in
		// m_CompFactory.
		this(device, connParams, new TCPAndModbusComponents());
	}

	private TCPAndModbusConnectionPanel(IDevice device, ConnectionTypeConfiguration connParams, TCPAndModbusComponents compFactory)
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
		// Uses the device argument, not m_Device, to find the connection for m_ConnTypeDescr.
		IConnectionTypeTCPAndModbus conType = getConnection(device, m_ConnTypeDescr);
		m_CompFactory.setupConnectionType(conType, device);
		// Preferences are stored only after the components have handled the connection, so the
		// stored values follow that call.
		storePref();
	}
	
	@Override
	public void loadPref()
	{
		// The public no-argument form forwards null, which the components receive in place of a
		// host name.
		loadPref(null);
	}
	
	private void loadPref(String value)
	{
		m_CompFactory.loadPref(value);
	}
	
	@Override
	public void storePref()
	{
		m_CompFactory.storePref();
	}	
	

	@Override
	protected void setConnectionTypeIntern(IConnectionType type)
	{
		// The cast expects a TCP and Modbus connection; any other type throws ClassCastException.
		IConnectionTypeTCPAndModbus conType = (IConnectionTypeTCPAndModbus) type;
		m_CompFactory.setConnectionConfig(conType, m_Device);
		
		String ip = conType.getHostName();
		if(ip.isEmpty())
			loadPref();
		else
			loadPref(ip);
	}
	

	/* (non-Javadoc)
	 * @see de.telranix.pasw.device.ui.connection.ConnectionConfigBasePanel#getConnectionTestParam()
	 */
	@Override
	protected ConnectionTestParam getConnectionTestParam()
	{
		// The connection is fetched anew on each call; the worker factory captures m_Device.
		return new ConnectionTestParam<IConnectionTypeTCPAndModbus>(
														getConnection(m_Device, m_ConnTypeDescr),
														(connection) -> (((IConnectionTypeModbusBaseTCP) connection).getHostName()),
														(connType, finishRunner) -> new ConnTestWorkerModbusEthernet(m_Device, connType, finishRunner));
	}
	
	
	private static class PanelFactory implements IConnPanelCreator
			{
			@Override
			public IConnectionPanel createPanel(IDevice device, ConnectionTypeConfiguration connType)
				{
				TCPAndModbusConnectionPanel panel = new TCPAndModbusConnectionPanel(device, connType);
				// Language is refreshed before the new panel is returned.
				panel.updateLanguage();
				return panel;
				}
			}
	
}
