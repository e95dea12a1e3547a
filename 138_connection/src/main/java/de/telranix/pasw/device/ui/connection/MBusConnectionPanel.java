/*
 * Configures an M-Bus device connection through the shared base panel and an MBusComponents
 * instance that holds the inputs. Unlike the IP-based panels, it has no preference handling:
 * setConnectionTypeIntern only fills the inputs from the connection type, and setupConnectionType
 * only writes them back into the device's connection. The connection test is keyed by the comm
 * port name and runs a serial-line worker.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeCommport;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeMBus;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.MBusComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerSerialLine;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.tools.ResourceTool;

/**
 * Panel zum konfigurieren einer mBus-Geräteverbindung.
 *
 */
public class MBusConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeMBus> {

	
	
	/**
	 * A single factory instance is returned by every call to getPanelFactory; it holds no fields
	 * of its own.
	 */
	private static final IConnPanelCreator PANELFACTORY = new PanelFactory();
	private static final long serialVersionUID = 1L;
	
	/** {@link IConnectionTypeDescr} diese Panel */
	private final IConnectionTypeDescr m_ConnTypeDescr;
	
	/** {@link IDevice} dessen {@link IConnectionType} konfiguriert wird bzw. konfiguriert wurde */
	private final IDevice m_Device;
	
	/** Factory mit den ConnectionTypen dieses Panels **/
	private final MBusComponents m_CompFactory;


	public MBusConnectionPanel(IDevice device, ConnectionTypeConfiguration connParams) {
		this(device, connParams, new MBusComponents());
	}
	
	/**
	 * The components instance created by the public constructor is both passed to the base panel
	 * and kept in m_CompFactory for the M-Bus specific calls.
	 */
	private MBusConnectionPanel(IDevice device, ConnectionTypeConfiguration connParams, MBusComponents compFactory) {
		super(compFactory, device, connParams);
		m_CompFactory = compFactory;
		m_Device = device;
		m_ConnTypeDescr = connParams.getConnTypeDescr();
	}

	public static IConnPanelCreator getPanelFactory() {
		return PANELFACTORY;
	}
	

	@Override
	public void setupConnectionType(IDevice device) {
		IConnectionTypeMBus conType = getConnection(device, m_ConnTypeDescr);
		// Nothing follows the write into the connection; no preferences are stored here.
		m_CompFactory.setupConnectionType(conType, device);
	}
	

	@Override
	protected void setConnectionTypeIntern(IConnectionType type) {
		IConnectionTypeMBus conType = (IConnectionTypeMBus)type;
		m_CompFactory.setConnectionConfig(conType, m_Device);
	}

	@Override
	protected ConnectionTestParam getConnectionTestParam() {
		// The port name is read through IConnectionTypeCommport. The failure text for
		// ConnTestWorkerSerialLine is looked up from the key "MBusConnectionPanel.TestNotOK" each
		// time a worker is created.
		return new ConnectionTestParam<>(
				getConnection(m_Device, m_ConnTypeDescr), 
				connType -> ((IConnectionTypeCommport) connType).getCommportName(), 
				(connType, finishRunner) -> new ConnTestWorkerSerialLine(m_Device, connType, finishRunner, ResourceTool.getResource("MBusConnectionPanel.TestNotOK"))
		);
	}
	
	
	/**
	 * Panel factory für {@link MBusConnectionPanel}
	 *
	 */
	private static class PanelFactory implements IConnPanelCreator {
		
		@Override
		public IConnectionPanel createPanel(IDevice device, ConnectionTypeConfiguration connType) {
			MBusConnectionPanel panel = new MBusConnectionPanel(device, connType);
			// Each request yields a new panel, and updateLanguage runs on it before it is
			// returned.
			panel.updateLanguage();
			return panel;
		}
		
		
	}
}
