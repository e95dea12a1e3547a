/*
 * Configures an MSCONS device connection using the shared base panel and an
 * MSCONSConnectionComponents instance that holds the inputs. setConnectionTypeIntern copies an
 * existing connection type into the inputs, and setupConnectionType writes them back into the
 * connection resolved for the device. No preferences are loaded or stored, and no connection test
 * parameter is offered.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeMSCONS;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.MSCONSConnectionComponents;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;

/**
 * Panel zum konfigurieren einer MSCONS Geräteverbindung.
 *
 */
public class MSCONSConnectionPanel extends ConnectionConfigBasePanel<IConnectionTypeMSCONS> {
	

	/**
	 * Panelfactory für {@link MSCONSConnectionPanel}
	 */
	private static final IConnPanelCreator PANELFACTORY = new PanelFactory();
	private static final long serialVersionUID = 1L;
	
	/** {@link IConnectionTypeDescr} diese Panel */
	private final IConnectionTypeDescr m_ConnTypeDescr;
	
	/** {@link IDevice} dessen {@link IConnectionType} konfiguriert wird bzw. konfiguriert wurde */
	private final IDevice m_Device;
	
	/** Factory mit den ConnectionTypen dieses Panels **/
	private final MSCONSConnectionComponents m_CompFactory;


	public MSCONSConnectionPanel(IDevice device, ConnectionTypeConfiguration connParams) {
		this(device, connParams, new MSCONSConnectionComponents());
	}
	
	/**
	 * One components object, created by the public constructor, serves both the base panel and the
	 * typed calls through m_CompFactory.
	 */
	private MSCONSConnectionPanel(IDevice device, ConnectionTypeConfiguration connParams, MSCONSConnectionComponents compFactory) {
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
		IConnectionTypeMSCONS conType = getConnection(device, m_ConnTypeDescr);
		// Only the write into the connection happens here; nothing is saved as preferences.
		m_CompFactory.setupConnectionType(conType, device);
	}
	

	@Override
	protected void setConnectionTypeIntern(IConnectionType type) {
		IConnectionTypeMSCONS conType = (IConnectionTypeMSCONS)type;
		// The cast requires the base panel to pass an IConnectionTypeMSCONS; any other type fails
		// with a ClassCastException.
		m_CompFactory.setConnectionConfig(conType, m_Device);
	}

	/**
	 * Unlike the other panels, the connection is not resolved here, and null is returned in place
	 * of a ConnectionTestParam.
	 */
	@Override
	protected ConnectionTestParam getConnectionTestParam() {
		// no connection test is offered for MSCONS
		return null;
	}

	
	
	/**
	 * Panel factory für {@link MSCONSConnectionPanel}
	 *
	 */
	private static class PanelFactory implements IConnPanelCreator {
		
		@Override
		public IConnectionPanel createPanel(IDevice device, ConnectionTypeConfiguration connParams) {
			MSCONSConnectionPanel panel = new MSCONSConnectionPanel(device, connParams);
			// Each new panel has updateLanguage applied before the caller receives it.
			panel.updateLanguage();
			return panel;
		}
		
		
	}

}
