/*
 * Configures an HTTPS device connection by coupling the shared base panel with an
 * HTTPSConnectionComponents instance that holds the inputs. Values come in through
 * setConnectionTypeIntern, which fills the inputs and then loads preferences keyed by the host
 * name if one is set. They go out through setupConnectionType, which writes the inputs into the
 * device's connection before storing preferences. A static PanelFactory creates panels, and
 * getConnectionTestParam supplies host name and an IP test worker.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTPS;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.HTTPSConnectionComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerIP;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.presettings.IPrefLoadStore;

public class HTTPSConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeHTTPS> implements IPrefLoadStore {

		
	/**
	 * Panelfactory für {@link HTTPSConnectionPanel}
	 */
	private static final IConnPanelCreator PANEL_FACTORY = new PanelFactory();
	
	/** 
	 * {@link IConnectionTypeDescr} diese Panel.
	 */
	private final IConnectionTypeDescr m_ConnTypeDescr;
	
	/** 
	 * {@link IDevice} dessen {@link IConnectionType} konfiguriert wird bzw. konfiguriert wurde.
	 */
	private final IDevice m_Device;
	
	/** 
	 * Factory mit den ConnectionTypen dieses Panels.
	 */
	private final HTTPSConnectionComponents m_CompFactory;


	public HTTPSConnectionPanel(IDevice device, ConnectionTypeConfiguration connParams) {
		this(device, connParams, new HTTPSConnectionComponents());
	}
	
	/**
	 * Receiving the components from the public constructor lets one instance serve both the base
	 * panel and this class's typed calls through m_CompFactory.
	 */
	private HTTPSConnectionPanel(IDevice device, ConnectionTypeConfiguration connParams, HTTPSConnectionComponents compFactory) {
		super(compFactory, device, connParams);

		m_Device = device;
		m_CompFactory = compFactory;
		m_ConnTypeDescr = connParams.getConnTypeDescr();
	}
	
	
	public static IConnPanelCreator getPanelFactory() {
		return PANEL_FACTORY;
	}

	
	@Override
	public void setupConnectionType(IDevice device) {
		IConnectionTypeHTTPS conType = getConnection(device, m_ConnTypeDescr);
		m_CompFactory.setupConnectionType(conType, device);
		// Preferences are saved only after the connection type has received the input values.
		storePref();
	}


	@Override
	protected void setConnectionTypeIntern(IConnectionType type) {
		IConnectionTypeHTTPS conType = (IConnectionTypeHTTPS)type;
		m_CompFactory.setConnectionConfig(conType, m_Device);
		
		String ip = conType.getHostName();
		if(ip.isEmpty()) {
			loadPref();
		}
		else {
			loadPref(ip);
		}
	}
	
	
	@Override
	public void loadPref() {
		loadPref(null);
	}
	
	private void loadPref(String ip) {
		m_CompFactory.loadPref(ip);
	}
	

	@Override
	public void storePref() {
		m_CompFactory.storePref();
	}
	
	
	@Override
	protected ConnectionTestParam getConnectionTestParam() {
		// Each call builds a fresh parameter from the currently resolved connection; the host name
		// is taken through IIPConnectionSettings and every worker request creates a new
		// ConnTestWorkerIP for m_Device.
		return new ConnectionTestParam<>(
				getConnection(m_Device, m_ConnTypeDescr), 
				connType -> ((IIPConnectionSettings)connType).getHostName(), 
				(connType, finishRunner) -> new ConnTestWorkerIP(m_Device, connType, finishRunner)
		);
	}
	
	
	/**
	 * Panel factory für {@link HTTPSConnectionPanel}
	 *
	 */
	private static class PanelFactory implements IConnPanelCreator {
		
		@Override
		public IConnectionPanel createPanel(IDevice device, ConnectionTypeConfiguration connParams) {
			HTTPSConnectionPanel panel = new HTTPSConnectionPanel(device, connParams);
			// updateLanguage is called on each new panel before it is handed out.
			panel.updateLanguage();
			return panel;
		}
		
		
	}
}
