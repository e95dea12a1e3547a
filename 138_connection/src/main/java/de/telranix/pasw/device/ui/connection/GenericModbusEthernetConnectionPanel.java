/*
 * Configures a generic Modbus TCP device connection by pairing the shared base panel with a
 * GenericModbusEthernetComponents instance that holds the inputs. setConnectionTypeIntern fills
 * those inputs from an existing connection type and then loads preferences for its host name.
 * setupConnectionType writes the inputs back into the device's connection and then stores
 * preferences. One static PanelFactory creates the panels, and getConnectionTestParam supplies
 * what a Modbus Ethernet connection test needs.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbusext.conntype.IConnectionTypeGenericModbusEthernet;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.GenericModbusEthernetComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerModbusEthernet;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.presettings.IPrefLoadStore;

/**
 * Verbindungskonfiguration für generische Modbus-TCP-Geräteverbindungen.
 *
 */
public class GenericModbusEthernetConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeGenericModbusEthernet> implements IPrefLoadStore {
	
	
	/**
	 * Panelfactory für {@link GenericModbusEthernetConnectionPanel}
	 */
	private static final IConnPanelCreator PANELFACTORY = new PanelFactory();
	private static final long serialVersionUID = 1L;
	
	/** {@link IConnectionTypeDescr} diese Panel */
	private final IConnectionTypeDescr m_ConnTypeDescr;
	
	/** {@link IDevice} dessen {@link IConnectionType} konfiguriert wird bzw. konfiguriert wurde */
	private final IDevice m_Device;
	
	/** Factory mit den ConnectionTypen dieses Panels **/
	private final GenericModbusEthernetComponents m_CompFactory;


	public GenericModbusEthernetConnectionPanel(IDevice device, ConnectionTypeConfiguration connType) {
		this(device, connType, new GenericModbusEthernetComponents());
	}

	/**
	 * The same components object goes to the base panel and into m_CompFactory, so this class can
	 * call the Modbus-specific methods on the very instance the base panel works with.
	 */
	private GenericModbusEthernetConnectionPanel(IDevice device, ConnectionTypeConfiguration connType, GenericModbusEthernetComponents compFactory) {
		super(compFactory, device, connType);
		m_CompFactory = compFactory;
		m_Device = device;
		m_ConnTypeDescr = connType.getConnTypeDescr();
	}

	public static IConnPanelCreator getPanelFactory() {
		return PANELFACTORY;
	}


	@Override
	public void setupConnectionType(IDevice device) {
		IConnectionTypeGenericModbusEthernet conType = getConnection(device, m_ConnTypeDescr);
		m_CompFactory.setupConnectionType(conType, device);
		// Preferences are stored only after the input values have been applied to the connection
		// type.
		storePref();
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
	protected void setConnectionTypeIntern(IConnectionType type) {
		IConnectionTypeGenericModbusEthernet conType = (IConnectionTypeGenericModbusEthernet)type;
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
	protected ConnectionTestParam getConnectionTestParam() {
		// Built anew on each call from the connection as currently resolved. The host name is read
		// through IConnectionTypeModbusBaseTCP, and each worker request creates a new
		// ConnTestWorkerModbusEthernet for this panel's device.
		return new ConnectionTestParam<>(
				getConnection(m_Device, m_ConnTypeDescr), 
				connType -> ((IConnectionTypeModbusBaseTCP) connType).getHostName(), 
				(connType, finishRunner) -> new ConnTestWorkerModbusEthernet(m_Device, connType, finishRunner)
		);
	}


	/**
	 * Panel factory für {@link GenericModbusEthernetConnectionPanel}
	 *
	 */
	private static class PanelFactory implements IConnPanelCreator {
		
		@Override
		public IConnectionPanel createPanel(IDevice device, ConnectionTypeConfiguration connType) {
			GenericModbusEthernetConnectionPanel panel = new GenericModbusEthernetConnectionPanel(device, connType);
			panel.updateLanguage();
			return panel;
		}
		
		
	}
	
}
