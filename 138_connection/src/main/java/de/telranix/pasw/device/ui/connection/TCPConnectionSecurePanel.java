/*
 * Provides the configuration panel for secure TCP host connections and links it to preference
 * loading and storing. The panel gives one TCPHostSecureComponents instance to the base class and
 * keeps it for its own calls. setupConnectionType passes the device's connection to the components
 * and then stores preferences. setConnectionTypeIntern passes a connection to the components and
 * then loads preferences with its host name, or with null when that name is empty. Connection
 * tests reuse ConnTestWorkerIP, with the host name read through IIPConnectionSettings.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.TCPHostSecureComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerIP;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.presettings.IPrefLoadStore;

/**
 * Secure TCP host connection
 */
public class TCPConnectionSecurePanel extends ConnectionConfigBasePanel<IConnectionTypeTCPHostSecure> implements IPrefLoadStore
{
	/**
	 * One creator without state, returned to every caller of getPanelFactory.
	 */
	private static final IConnPanelCreator PANELFACTORY = new PanelFactory();
	
	private static final long serialVersionUID = 1L;
	/**
	 * Taken from the configuration and used with getConnection to select this panel's connection
	 * on a device.
	 */
	private final IConnectionTypeDescr m_ConnTypeDescr;
	private final IDevice m_Device;

	private final TCPHostSecureComponents m_CompFactory;

	public TCPConnectionSecurePanel(IDevice device, ConnectionTypeConfiguration connParams)
	{
		// Delegating lets one new components object be both passed to super and kept in
		// m_CompFactory.
		this(device, connParams, new TCPHostSecureComponents());
	}

	private TCPConnectionSecurePanel(IDevice device, ConnectionTypeConfiguration connParams, TCPHostSecureComponents compFactory)
	{
		super(compFactory, device, connParams);
		
		m_Device = device;
		
		m_CompFactory = compFactory;
		
		m_ConnTypeDescr = connParams.getConnTypeDescr();
	}

	public static IConnPanelCreator getPanelFactory()
	{
		return PANELFACTORY;
	}
	
	@Override
	public void setupConnectionType(IDevice device)
	{
		// Uses the device argument, so the caller chooses which device's connection is set up.
		IConnectionTypeTCPHostSecure conType = getConnection(device, m_ConnTypeDescr);
		m_CompFactory.setupConnectionType(conType, device);
		// Preferences are stored only after the components have handled the connection.
		storePref();
	}

	@Override
	protected void setConnectionTypeIntern(IConnectionType type)
	{
		// The cast expects a secure TCP host connection; any other type throws ClassCastException.
		IConnectionTypeTCPHostSecure conType = (IConnectionTypeTCPHostSecure) type;
		m_CompFactory.setConnectionConfig(conType, m_Device);
		
		String ip = conType.getHostName();
		// An empty host name, e.g. "", results in loadPref(null); a non-empty one is passed to the
		// components as is.
		if(ip.isEmpty())
			loadPref();
		else
			loadPref(ip);
	}

	@Override
	public void loadPref()
	{
		// Forwards null as the value when the public no-argument form is called.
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
		// The connection is fetched anew on every call, and the worker factory captures m_Device.
		// The same IP test worker as for the plain TCP panel is used.
		return new ConnectionTestParam<IConnectionTypeTCPHostSecure>(
																		getConnection(m_Device, m_ConnTypeDescr),
																		(connection) -> (((IIPConnectionSettings) connection).getHostName()),
																		(connType, finishRunner) -> new ConnTestWorkerIP(m_Device, connType, finishRunner));
	}

	
	private static class PanelFactory implements IConnPanelCreator
			{
			@Override
			public IConnectionPanel createPanel(IDevice device, ConnectionTypeConfiguration connParams)
				{
				TCPConnectionSecurePanel panel = new TCPConnectionSecurePanel(device, connParams);
				// Language is refreshed before the new panel is returned.
				panel.updateLanguage();
				return panel;
				}
			}
}
