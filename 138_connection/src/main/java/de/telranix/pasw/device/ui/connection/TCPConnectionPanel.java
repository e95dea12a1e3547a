/*
 * Provides the configuration panel for plain TCP host connections and links it to preference
 * loading and storing. The panel gives one TCPHostComponents instance to the base class and keeps
 * it for its own calls. setupConnectionType passes the device's connection to the components and
 * then stores preferences. setConnectionTypeIntern passes a connection to the components and then
 * loads preferences, handing over the host name unless it is empty. getConnectionTestParam pairs
 * the current connection with a host name reader and a ConnTestWorkerIP factory.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPHost;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.TCPHostComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerIP;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.presettings.IPrefLoadStore;

/**
 * TCP host connection
 */
public class TCPConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeTCPHost> implements IPrefLoadStore {
	/**
	 * One creator without state, returned to every caller of getPanelFactory.
	 */
	private static final IConnPanelCreator PANELFACTORY = new PanelFactory();
	
	private static final long serialVersionUID = 1L;
	/**
	 * Taken from the configuration and used to find this panel's connection on a device.
	 */
	private final IConnectionTypeDescr m_ConnTypeDescr;
	private final IDevice m_Device;
	
	private final TCPHostComponents m_CompFactory;

	public TCPConnectionPanel(IDevice device, ConnectionTypeConfiguration connType)
	{
		// Delegating lets one new components object go both to super and to m_CompFactory.
		this(device, connType, new TCPHostComponents());
	}

	private TCPConnectionPanel(IDevice device, ConnectionTypeConfiguration connType, TCPHostComponents compFactory)
	{
		super(compFactory, device, connType);
		
		m_Device = device;
		
		m_CompFactory = compFactory;
		
		m_ConnTypeDescr = connType.getConnTypeDescr();
	}

	public static IConnPanelCreator getPanelFactory()
	{
		return PANELFACTORY;
	}
	
	@Override
	public void setupConnectionType(IDevice device)
	{
		// Looks up the connection on the device argument, not on m_Device.
		IConnectionTypeTCPHost conType = getConnection(device, m_ConnTypeDescr);
		m_CompFactory.setupConnectionType(conType, device);
		// Storing preferences comes after the components handle the connection.
		storePref();
	}

	@Override
	protected void setConnectionTypeIntern(IConnectionType type)
	{
		// The cast expects a TCP host connection; any other type throws ClassCastException.
		IConnectionTypeTCPHost conType = (IConnectionTypeTCPHost) type;
		m_CompFactory.setConnectionConfig(conType, m_Device);
		
		String ip = conType.getHostName();
		if(ip.isEmpty())
			loadPref();
		else
			loadPref(ip);
	}
	
	@Override
	public void loadPref()
	{
		// Null is what the components receive when no host name is available.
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

	/* (non-Javadoc)
	 * @see de.telranix.pasw.device.ui.connection.ConnectionConfigBasePanel#getConnectionTestParam()
	 */
	@Override
	protected ConnectionTestParam getConnectionTestParam()
	{
		// Each call fetches the device's connection again; the worker factory captures m_Device.
		return new ConnectionTestParam<IConnectionTypeTCPHost>(
																getConnection(m_Device, m_ConnTypeDescr),
																(connection) -> (((IIPConnectionSettings) connection).getHostName()),
																(connType, finishRunner) -> new ConnTestWorkerIP(m_Device, connType, finishRunner));
	}

	
	private static class PanelFactory implements IConnPanelCreator
			{
			@Override
			public IConnectionPanel createPanel(IDevice device, ConnectionTypeConfiguration connParams)
				{
				TCPConnectionPanel panel = new TCPConnectionPanel(device, connParams);
				// Language is refreshed before the new panel is returned.
				panel.updateLanguage();
				return panel;
				}
			}
}
