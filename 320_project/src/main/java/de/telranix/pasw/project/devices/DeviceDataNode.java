/*
 * Presents one device record as a NetBeans explorer node, with a display name, a fixed icon, copy
 * and drag support, shared actions and a property sheet. The constructor reads the
 * DeviceInformation from the data object's lookup. It registers one weak listener on both that
 * record and its device. The listener turns their change events into node property events, so the
 * matching sheet rows refresh. createSheet builds the sheet on first request from three builders:
 * device info, standard details (only when the device reports a norm detail) and device details.
 * The actions are loaded once per class from a layer folder and shared by every instance.
 */
package de.telranix.pasw.project.devices;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.DeviceTransferable;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.desktop.node.NormPropertiesCreator;
import de.telranix.pasw.project.devices.propdetails.AutoSyncProperty;
import de.telranix.pasw.project.devices.propdetails.ConnModeProperty;
import de.telranix.pasw.project.devices.propdetails.ConnTypeComparator;
import de.telranix.pasw.project.devices.propdetails.ConnectionStateProperty;
import de.telranix.pasw.project.devices.propdetails.ConnectionTypeProperty;
import de.telranix.pasw.project.devices.propdetails.DeviceStringProperty;
import de.telranix.pasw.project.devices.propdetails.LastSyncProperty;
import de.telranix.pasw.project.devices.propdetails.LastSyncRenderer;
import de.telranix.pasw.project.devices.serverdata.ServerDataHelper;
import de.telranix.pasw.project.tools.ResourceTool;

import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;

import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.ProxyLookup;

/**
 * Node for a single device. It can also act as a header row, which shows a fixed label instead of
 * the device name.
 */
public class DeviceDataNode extends DataNode {
	
	/**
	 * Name of the device detail set; public so other code can find that set by name.
	 */
	public static final String PROPS_DEVDETAIL = "DevDetail";
	/**
	 * Attribute keys under which the connection row carries its comparator and the last-sync row
	 * its renderer class.
	 */
	public static final String PROPS_COMPARATOR = "propComp";
	public static final String PROPS_RENDERERCLASS = "propRendererClass";
	
	/**
	 * Sheet property names. The listener below fires LastSync, DeviceConnectionState, AutoSync and
	 * DeviceConnectionMode, so renaming one of these breaks the refresh of its row.
	 */
	private static final String LAST_SYNC = "LastSync";
	private static final String DEVICE_CONNECTION_STATE = "DeviceConnectionState";
	private static final String DEVICE_TYPE = "DeviceType";
	private static final String AUTO_SYNC = "AutoSync";
	private static final String DEVICE_CONNECTION = "DeviceConnection";
	private static final String DEVICE_DESCRIPTION = "DeviceDescription";
	private static final String DEVICE_PROPERTY = "DeviceProperty";
	private static final String DEVICE_ID = "DeviceID";
	private static final String PROPNAME_DEVINFO = "DevInfo";
	/**
	 * Serves both as a sheet row name and as the incoming event name that triggers a rename.
	 */
	private static final String PROPNAME_DEVICENAME = "DeviceName";
	private static final String PROPNAME_DEVICEOWNER = "DeviceOwner";
	private static final String PROPNAME_CONNECTIONMODE = "DeviceConnectionMode";
	/**
	 * Keys of NetBeans property sheet hints: an HTML display text, no "..." custom editor button,
	 * and single-line display.
	 */
	private static final String ATTR_HTMLDISPLAYVALUE = "htmlDisplayValue";
	private static final String ATTR_SUPPRESSCUSTOMEDITOR = "suppressCustomEditor";
	private static final String ATTR_ONELINE = "oneline";
	
	private static final Action[] m_Actions;
	
	private static Action m_PrefferedAction;
	
	static {
		// Runs once per class load. The actions are shared by all nodes, and the first one becomes
		// the default (double-click) action, or null when the folder is empty.
		List<? extends Action> actions = Utilities.actionsForPath( "NodeActions/DeviceDataNode" );
		m_Actions = actions.toArray(new Action[actions.size()]);
		if( m_Actions.length != 0 ) {
			m_PrefferedAction = m_Actions[0];
		} else {
			m_PrefferedAction = null;
		}
	}

	/**
	 * Held as a strong field because WeakListeners keeps only a weak reference to it. The
	 * subscriptions therefore last exactly as long as this node is reachable.
	 */
	private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();
	private final Image m_Icon;
	private final DeviceInformation m_DeviceInfo;
	private final boolean m_UseAsHeader;
	
	
	/**
	 * Ordinary device node, never used as a header.
	 */
	public DeviceDataNode(DataObject obj, Children chldren, Lookup lookup) {
		this(obj, false, chldren, lookup);
	}
	
	public DeviceDataNode(DataObject obj, boolean useAsHeader, Children chldren, Lookup lookup) {
		// The node's lookup merges the given lookup with the data object's. The given lookup comes
		// first, so its entries win on lookup.
		super(obj, chldren, new ProxyLookup(lookup, obj.getLookup()));
		// Precondition: the data object must supply a DeviceInformation with a device, and that
		// device must have a small icon. Each is dereferenced below without a check.
		DeviceInformation devInfo = obj.getLookup().lookup( DeviceInformation.class );
		m_DeviceInfo = devInfo;
		m_UseAsHeader = useAsHeader;
		m_DeviceInfo.addPropertyChangeListener( WeakListeners.propertyChange( m_PropChgLstnr, m_DeviceInfo ));
		// Header nodes keep the resource label, and the listener never renames them.
		if( useAsHeader ) {
			setDisplayName( ResourceTool.getResource( "DeviceDataNode.DeviceName" )); 
		} else {
			setDisplayName( devInfo.getDisplayName() );
		}
		final IDevice device = devInfo.getDevice();
		// The icon is captured once, so later icon changes on the device are not reflected.
		m_Icon = device.getDeviceInformation().getSmallIcon().getImage();
		// The same listener also hears the device, so either source may send the events handled
		// below.
		device.addPropertyChangeListener( WeakListeners.propertyChange( m_PropChgLstnr, device ));
	}

	@Override
	public boolean canCopy() {
		return true;
	}
	
	/**
	 * Copy and drag both hand out a fresh transferable wrapping the same DeviceInformation.
	 */
	@Override
	public Transferable clipboardCopy() throws IOException {
		return new DeviceTransferable( m_DeviceInfo );
	}

	@Override
	public Transferable drag() throws IOException {
		return new DeviceTransferable( m_DeviceInfo );
	}
	
	@Override
	public Action[] getActions( boolean context ) {
		// Returns a copy so callers cannot alter the array shared by all nodes.
		return Arrays.copyOf(m_Actions, m_Actions.length);
	}
	
	@Override
	public Action getPreferredAction() {
		return m_PrefferedAction;
	}

	@Override
	protected Sheet createSheet() {
		// Sets are added in display order, and the standard details set is skipped when its
		// builder returns null.
		Sheet result = new Sheet();
		result.put( createDeviceInfoSet() );
		final Sheet.Set standardInfoSet = createStandardDetailsSet();
		if( standardInfoSet != null ) {
			result.put( standardInfoSet );
		}
		result.put( createDeviceDetailSet() );
		return result;
	}
	
	@Override
	public Image getIcon( int type ) {
		// The same image is returned for every requested icon type and size.
		return m_Icon;
	}

	/**
	 * Builds the preferred detail set. Each row object computes its own value, while the HTML
	 * display texts and icons are taken once here when the sheet is built.
	 */
	private Sheet.Set createDeviceDetailSet() {
		final IDevice device = m_DeviceInfo.getDevice();
		Sheet.Set result = Sheet.createPropertiesSet();
		result.setName( PROPS_DEVDETAIL );
		result.setPreferred( true );
		result.setDisplayName( ResourceTool.getResource( "DeviceDataNode.DeviceDetails" ));
		
		final String deviceDispName = m_DeviceInfo == null ? "" : m_DeviceInfo.getDisplayName();
		final DeviceStringProperty propDevice = new DeviceStringProperty( DEVICE_PROPERTY, ResourceTool.getResource( "DeviceDataNode.DeviceInfo" ), "", deviceDispName );
		propDevice.setValue( ATTR_ONELINE, Boolean.TRUE );
		propDevice.setValue( ATTR_SUPPRESSCUSTOMEDITOR, Boolean.TRUE);
		propDevice.setValue( ATTR_HTMLDISPLAYVALUE, propDevice.getDeviceString() );
		propDevice.setValue( "valueIcon", m_Icon );
		
		result.put( propDevice );
		
		try {
			// DeviceType
			final PropertySupport.Reflection<String> propType = new PropertySupport.Reflection<>( device.getDeviceInformation(), String.class, "getDisplayName", null );
			propType.setName( DEVICE_TYPE );
			propType.setDisplayName( ResourceTool.getResource( "DeviceDataNode.DeviceType" ));
			propType.setShortDescription( "" );
			propType.setValue( ATTR_ONELINE, Boolean.TRUE );
			propType.setValue( ATTR_SUPPRESSCUSTOMEDITOR, Boolean.TRUE );
			result.put(propType);
		} catch (NoSuchMethodException ex) {
			Exceptions.printStackTrace(ex);
		}
		
		// DeviceDescription
		final DeviceStringProperty propDescr = createDeviceDescrProp( m_DeviceInfo );
		propDescr.setValue( ATTR_ONELINE, Boolean.TRUE );
		propDescr.setValue( ATTR_SUPPRESSCUSTOMEDITOR, Boolean.TRUE );
		result.put( propDescr );
		
		// Connection
		final ConnectionTypeProperty propConnection = new ConnectionTypeProperty( DEVICE_CONNECTION, ResourceTool.getResource( "DeviceDataNode.DeviceConnection" ), "", m_DeviceInfo );
		propConnection.setValue( ATTR_ONELINE, Boolean.TRUE );
		propConnection.setValue( ATTR_SUPPRESSCUSTOMEDITOR, Boolean.TRUE);
		propConnection.setValue( ATTR_HTMLDISPLAYVALUE, propConnection.getConnectionDisplayString() );
		// The comparator is attached as an attribute so that whatever sorts by this row can order
		// connection types.
		propConnection.setValue( PROPS_COMPARATOR, new ConnTypeComparator());
		result.put( propConnection );
		
		// ConnectionState
		final ConnectionStateProperty propConnState = new ConnectionStateProperty( DEVICE_CONNECTION_STATE, ResourceTool.getResource( "DeviceDataNode.DeviceConnectionState"), "", m_DeviceInfo );
		propConnState.setValue( ATTR_ONELINE, Boolean.TRUE );
		propConnState.setValue( ATTR_SUPPRESSCUSTOMEDITOR, Boolean.TRUE);
		propConnState.setValue( ATTR_HTMLDISPLAYVALUE, propConnState.getTranslation() );
		// The state icon is fetched at build time, next to the translated state text.
		propConnState.setValue( "valueIcon", propConnState.getImage() );
		result.put( propConnState );
		
		// Last synced
		final LastSyncProperty type = new LastSyncProperty( LAST_SYNC, ResourceTool.getResource( "DeviceDataNode.LastSynced" ), "", m_DeviceInfo );
		type.setValue( ATTR_ONELINE, Boolean.TRUE );
		type.setValue( ATTR_SUPPRESSCUSTOMEDITOR, Boolean.TRUE );
		type.setValue( ATTR_HTMLDISPLAYVALUE, type.toDisplayString() );
		// The renderer is passed as a class, not an instance, under the renderer attribute key.
		type.setValue( PROPS_RENDERERCLASS, LastSyncRenderer.class);
		result.put( type );
		
		// AutoSync
		final AutoSyncProperty autosync = new AutoSyncProperty(AUTO_SYNC, ResourceTool.getResource("AutoSync.Title"), "", m_DeviceInfo);
		autosync.setValue( ATTR_ONELINE, Boolean.TRUE );
		autosync.setValue( ATTR_SUPPRESSCUSTOMEDITOR, Boolean.TRUE );
		result.put( autosync );
		
		return result;
	}
	
	private DeviceStringProperty createDeviceDescrProp( DeviceInformation deviceInfo ) {
		// A null record yields an empty description rather than an exception.
		String result = deviceInfo == null ?"" : deviceInfo.getDescription();
		return new DeviceStringProperty( DEVICE_DESCRIPTION, ResourceTool.getResource( "DeviceDataNode.DeviceDescription" ), "", result );
	}
	
	private PropertySupport.ReadOnly<String> createDeviceConnModeProp( DeviceInformation deviceInfo ) {
		// The row's value comes from ConnModeProperty. Its name is the one fired when a
		// DeviceEnabled event arrives.
		return new ConnModeProperty(PROPNAME_CONNECTIONMODE, Bundle.DeviceDataNode_DeviceConnectionMode(), "", deviceInfo);
	}
	
	private PropertySupport.ReadOnly<String> createDeviceIdProp( DeviceInformation deviceInfo ) {
		return new PropertySupport.ReadOnly<String>( DEVICE_ID, String.class, Bundle.DeviceDataNode_DeviceId(), "") {
			@Override
			public String getValue() throws IllegalAccessException, InvocationTargetException {
				// The value is read fresh on each call, and the int id is shown as a decimal
				// string, e.g. 42 becomes "42".
				return Integer.toString( deviceInfo.getDeviceId() );
			}
		};
	}

	/**
	 * Builds the general info set. The record comes from the merged node lookup, so a
	 * DeviceInformation in the constructor's lookup takes precedence over the data object's, while
	 * the id row reads m_DeviceInfo.
	 */
	private Sheet.Set createDeviceInfoSet() {
		Sheet.Set result = Sheet.createPropertiesSet();
		final DeviceInformation devInfo = getLookup().lookup(DeviceInformation.class);
		result.setName( PROPNAME_DEVINFO );
		result.setDisplayName( ResourceTool.getResource( "DeviceDataNode.DeviceInfo"  ));
			
		// With no device attached, the type falls back to the record's own type string.
		final String devType = devInfo.getDevice() == null ? devInfo.getType() : devInfo.getDevice().getDeviceInformation().getDisplayName();
		final DeviceStringProperty propType = new DeviceStringProperty( DEVICE_TYPE, ResourceTool.getResource( "DeviceDataNode.DeviceType" ), "", devType );
		propType.setValue( ATTR_SUPPRESSCUSTOMEDITOR, Boolean.TRUE );
		result.put( propType );		
		
		try {
			// Name is read through getName by reflection with no setter, so it is read-only and
			// always current.
			final PropertySupport.Reflection<String> propName = new PropertySupport.Reflection<>( devInfo, String.class, "getName", null );
			propName.setName( PROPNAME_DEVICENAME );
			propName.setDisplayName( ResourceTool.getResource( "DeviceDataNode.DeviceName" ));
			propName.setValue( ATTR_SUPPRESSCUSTOMEDITOR, Boolean.TRUE );
			result.put(propName);
		} catch (NoSuchMethodException ex) {
			Exceptions.printStackTrace(ex);
		}				
		
		final DeviceStringProperty propDescription = createDeviceDescrProp( devInfo );
		propDescription.setValue( ATTR_SUPPRESSCUSTOMEDITOR, Boolean.TRUE );
		result.put( propDescription );
		
		final PropertySupport.ReadOnly<String> propDeviceId = createDeviceIdProp( m_DeviceInfo );
		propDeviceId.setValue( ATTR_ONELINE, Boolean.TRUE);
		propDeviceId.setValue( ATTR_SUPPRESSCUSTOMEDITOR, Boolean.TRUE );
		result.put( propDeviceId );
		
		final PropertySupport.ReadOnly<String> propDeviceOwner = new PropertySupport.ReadOnly<String>( PROPNAME_DEVICEOWNER, String.class, ResourceTool.getResource( "DeviceDataNode.DeviceOwner" ), "" ) {
			@Override
			public String getValue() throws IllegalAccessException, InvocationTargetException {
				// Ownership is checked on every read and maps to one of two resource texts.
				return ServerDataHelper.isInstanceOwner( devInfo ) 
						 ? ResourceTool.getResource( "PASW.GridVisIsDeviceOwner" )
						 : ResourceTool.getResource( "PASW.GridVisIsNotDeviceOwner" );
			}
		};
		// Unlike most rows, this one may use more than one line.
		propDeviceOwner.setValue( ATTR_ONELINE, Boolean.FALSE );
		propDeviceOwner.setValue( ATTR_SUPPRESSCUSTOMEDITOR, Boolean.TRUE );
		result.put( propDeviceOwner );
		
		final PropertySupport.ReadOnly<String> propConnMode = createDeviceConnModeProp(devInfo);
		propConnMode.setValue( ATTR_ONELINE, Boolean.TRUE );
		propConnMode.setValue( ATTR_SUPPRESSCUSTOMEDITOR, Boolean.TRUE );
		result.put( propConnMode );
		
		return result;
	}
	
	/**
	 * Returns null when there is no device or the device has no IDeviceNormDetail. If building the
	 * properties fails, the set created so far is still returned.
	 */
	private Sheet.Set createStandardDetailsSet() {
		final DeviceInformation devInfo = getLookup().lookup( DeviceInformation.class );
		final Optional<IDevice> deviceOpt = Optional.ofNullable( devInfo.getDevice() );
		
		// getDetail yields an Optional, hence flatMap. A missing device info thus collapses to
		// empty as well.
		final Optional<IDeviceNormDetail> detailOpt = deviceOpt.map( IDevice::getDeviceInformation )
			.flatMap( iDevInfo -> iDevInfo.getDetail(IDeviceNormDetail.class) );
		
		Sheet.Set result = null;
			
		if( deviceOpt.isPresent() && detailOpt.isPresent() ) {
			try {
				result = Sheet.createPropertiesSet();
				result.setName( "StandardDetails" );
				result.setDisplayName( Bundle.DeviceDataNode_StandardDetails() );
				this.createProperties( result, detailOpt.get() );
			} catch ( NoSuchMethodException ex ) {
				Logger.getLogger( DeviceDataNode.class.getName()).log( Level.SEVERE, "Error creating properties sheet for device standard details!", ex );
			}
		}
		return result;
	}
	
	/**
	 * Adds one row per listed norm to the given set, in the order EN61000-4-15, 4-30, 4-7, each
	 * labelled by its resource text.
	 */
	private void createProperties( Sheet.Set result, IDeviceNormDetail devNormDetail ) throws NoSuchMethodException {
		final NormPropertiesCreator nPropCreator = new NormPropertiesCreator( result, devNormDetail );
		nPropCreator.createPropertyForNorm( CommonNorm.EN61000_4_15, ResourceTool.getResource( "DeviceDataNode.SupportsEN61000_4_15" ));
		nPropCreator.createPropertyForNorm( CommonNorm.EN61000_4_30, ResourceTool.getResource( "DeviceDataNode.SupportsEN61000_4_30_Class" ));
		nPropCreator.createPropertyForNorm( CommonNorm.EN61000_4_7, ResourceTool.getResource( "DeviceDataNode.SupportsEN61000_4_7_Class" ));
	}
	
	/**
	 * Maps event names from the device record and device to node sheet property names. Events with
	 * other names are ignored.
	 */
	private class PropChgLstnr implements PropertyChangeListener {
		@Override
		public void propertyChange( PropertyChangeEvent evt ) {
			switch( evt.getPropertyName() ) {
				case PROPNAME_DEVICENAME: {
					String oldName = getDisplayName();
					// Renames only ordinary nodes, and only when the record's current name differs
					// from the shown one. The event's own values are not used.
					if( !m_UseAsHeader && !oldName.equals( m_DeviceInfo.getDisplayName() )) {
						setDisplayName(m_DeviceInfo.getDisplayName());
						// Notifies views of the new name, since setDisplayName alone is followed
						// by this explicit event.
						fireDisplayNameChange( oldName, getDisplayName() );
					}
					break;
				}
				case "LastSynced":
					// The source event name LastSynced is forwarded under the sheet row name
					// LastSync.
					firePropertyChange(LAST_SYNC, evt.getOldValue(), evt.getNewValue());
					break;
				// Both a time plan change and an external change refresh the same AutoSync row.
				case "AutoSyncTimePlan":
				case "ExternalChange":
					firePropertyChange(AUTO_SYNC, evt.getOldValue(), evt.getNewValue());
					break;
				case "ConnectionState":
					// Old and new are null, so PropertyChangeSupport always delivers the event
					// instead of dropping it as an unchanged value.
					firePropertyChange( DEVICE_CONNECTION_STATE, null, null );
					break;
				case "DeviceEnabled":
					// Enabling or disabling the device changes the connection mode row.
					firePropertyChange( PROPNAME_CONNECTIONMODE, evt.getOldValue(), evt.getNewValue() );
					break;
				default:
					break;
			}
		}

	}
}
