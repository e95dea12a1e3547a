/*
 * Provides the configuration panel for REST client connections. A shared creator builds each panel
 * and refreshes its language before handing it out. The panel gives one
 * RestClientConnectionComponents instance to the base class and keeps it for its own calls.
 * setupConnectionType and setConnectionTypeIntern both pass a connection and a device to those
 * components. getConnectionTestParam bundles the device's current connection with a host URL
 * reader and a ConnTestWorkerRestClient factory.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.RestClientConnectionComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerRestClient;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;

/**
 * REST client connection
 */
public class RestClientConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeRestClient>
{
	/**
	 * One creator without state, returned to every caller of getPanelFactory.
	 */
	private static final IConnPanelCreator PANELFACTORY = new PanelFactory();
	
	private static final long serialVersionUID = 1L;
	private final IDevice m_Device;
	/**
	 * Taken from the configuration at construction and used with getConnection to find this
	 * panel's connection on a device.
	 */
	private final IConnectionTypeDescr m_ConnTypeDescr;
	
	private final RestClientConnectionComponents m_CompFactory;

	public RestClientConnectionPanel(IDevice device, ConnectionTypeConfiguration connParams)
	{
		// Delegating lets one new components object be both passed to super and stored in
		// m_CompFactory, which a single constructor argument expression could not do.
		this(device, connParams, new RestClientConnectionComponents());
	}

	private RestClientConnectionPanel(IDevice device, ConnectionTypeConfiguration connParams, RestClientConnectionComponents compFactory)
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
		// Looks up the connection on the device argument rather than m_Device, so the caller
		// decides which device is set up.
		IConnectionTypeRestClient conType = getConnection(device, m_ConnTypeDescr);
		m_CompFactory.setupConnectionType(conType, device);
	}

	@Override
	protected void setConnectionTypeIntern(IConnectionType type)
	{
		// The cast expects a REST client connection; any other connection type throws
		// ClassCastException here.
		IConnectionTypeRestClient conType = (IConnectionTypeRestClient) type;
		m_CompFactory.setConnectionConfig(conType, m_Device);
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.device.ui.connection.ConnectionConfigBasePanel#getConnectionTestParam()
	 */
	@Override
	protected ConnectionTestParam getConnectionTestParam()
	{
		// The connection is fetched on each call, so the parameter holds whatever the device
		// returns at that moment; the worker factory captures m_Device and builds a worker from
		// the tested type and finishRunner.
		return new ConnectionTestParam<IConnectionTypeRestClient>(
														getConnection(m_Device, m_ConnTypeDescr),
														(connection) -> connection.getHostURLString(),
														(connType, finishRunner) -> new ConnTestWorkerRestClient(m_Device, connType, finishRunner));
	}

	
	
	private static class PanelFactory implements IConnPanelCreator
				{
				@Override
				public IConnectionPanel createPanel(IDevice device, ConnectionTypeConfiguration connType)
					{
					RestClientConnectionPanel panel = new RestClientConnectionPanel(device, connType);
					// Language is refreshed right after construction, before the panel reaches the
					// caller.
					panel.updateLanguage();
					return panel;
					}
				}
}
