/*
 * Configures an HTTP device connection by combining the shared base panel with an
 * HttpConnectionComponents instance that owns the inputs. Loading goes through
 * setConnectionTypeIntern: the inputs are filled from the given connection type, then preferences
 * are loaded, keyed by host name when one is set. Saving goes through setupConnectionType: the
 * inputs are written into the device's connection, then preferences are stored.
 * getConnectionTestParam pairs the host name with an IP-based test worker.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTP;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.HttpConnectionComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerIP;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.presettings.IPrefLoadStore;

/**
 * Verbindungskonfiguration für HTTP-Geräteverbindungen
 *
 */
public class HTTPConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeHTTP> implements IPrefLoadStore {

	
	/**
	 * Panelfactory für {@link HTTPConnectionPanel}
	 */
	private static final IConnPanelCreator PANELFACTORY = new PanelFactory();
	private static final long serialVersionUID = 1L;
	
	/** {@link IConnectionTypeDescr} diese Panel */
	private final IConnectionTypeDescr m_ConnTypeDescr;
	
	/** {@link IDevice} dessen {@link IConnectionType} konfiguriert wird bzw. konfiguriert wurde */
	private final IDevice m_Device;
	
	/** Factory mit den ConnectionTypen dieses Panels **/
	private final HttpConnectionComponents m_CompFactory;


	public HTTPConnectionPanel(IDevice device, ConnectionTypeConfiguration connParams) {
		this(device, connParams, new HttpConnectionComponents());
	}
	
	/**
	 * The components object is created once per panel by the public constructor and shared between
	 * the base panel and m_CompFactory.
	 */
	private HTTPConnectionPanel(IDevice device, ConnectionTypeConfiguration connParams, HttpConnectionComponents compFactory) {
		super(compFactory, device, connParams);
		m_Device = device;
		m_CompFactory = compFactory;
		m_ConnTypeDescr = connParams.getConnTypeDescr();
	}
	
	
	public static IConnPanelCreator getPanelFactory() {
		return PANELFACTORY;
	}

	
	@Override
	public void setupConnectionType(IDevice device) {
		IConnectionTypeHTTP conType = getConnection(device, m_ConnTypeDescr);
		m_CompFactory.setupConnectionType(conType, device);
		// This runs only after the inputs were applied, so the stored preferences match what was
		// just written to the connection.
		storePref();
	}


	@Override
	protected void setConnectionTypeIntern(IConnectionType type) {
		IConnectionTypeHTTP conType = (IConnectionTypeHTTP)type;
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
		// Each call resolves the connection again. The host name comes through
		// IIPConnectionSettings, and every worker request yields a new ConnTestWorkerIP bound to
		// m_Device.
		return new ConnectionTestParam<>(
				getConnection(m_Device, m_ConnTypeDescr), 
				connType -> ((IIPConnectionSettings)connType).getHostName(), 
				(connType, finishRunner) -> new ConnTestWorkerIP(m_Device, connType, finishRunner)
		);
	}
	
	
	/**
	 * Panel factory für {@link HTTPConnectionPanel}
	 *
	 */
	private static class PanelFactory implements IConnPanelCreator {
		
		@Override
		public IConnectionPanel createPanel(IDevice device, ConnectionTypeConfiguration connParams) {
			HTTPConnectionPanel panel = new HTTPConnectionPanel(device, connParams);
			// Every created panel has updateLanguage called on it before the caller receives it.
			panel.updateLanguage();
			return panel;
		}
		
		
	}
	
}
