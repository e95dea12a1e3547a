/*
 * Wraps one device's DeviceInformation, taken from a DeviceDataObject's lookup, as a row of JavaFX
 * properties for a device table, one property per column. The constructor fills each property from
 * the device information and then registers weak listeners on that information object and on the
 * device's connection type. Those listeners refresh the affected properties on the JavaFX
 * application thread and pass the change on to this model's own listeners through a
 * PropertyChangeSupport. The PropertyNameMapper enum lists the property names a table column can
 * bind to. Equality follows the wrapped device information, not the row's current values.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.project.api.server.IServerDataCache;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.propdetails.fx.ConnectionConfigPartsIntegerPropertyFX;
import de.telranix.pasw.project.devices.propdetails.fx.ConnectionConfigPartsStringPropertyFX;
import de.telranix.pasw.project.devices.propdetails.fx.ConnectionStatePropertyFX;
import de.telranix.pasw.project.devices.propdetails.fx.DeviceImagePropertyFX;
import de.telranix.pasw.project.devices.propdetails.fx.FirmwareVersionPropertyFX;
import de.telranix.pasw.project.devices.propdetails.fx.ImagePropertyFX;
import de.telranix.pasw.project.devices.propdetails.fx.LastSyncPropertyFX;
import de.telranix.pasw.project.devices.propdetails.fx.MacAdressPropertyFX;
import de.telranix.pasw.project.devices.propdetails.fx.NextSyncPropertyFX;
import de.telranix.pasw.project.devices.propdetails.fx.OnlineStatePropertyFX;
import de.telranix.pasw.project.devices.propdetails.fx.SerialNumberPropertyFX;
import de.telranix.pasw.project.devices.propdetails.fx.TimeplanPropertyFX;
import de.telranix.pasw.project.devices.propdetails.fx.image.ILabeledImage;
import de.telranix.pasw.project.devices.serverdata.ServerDataHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.util.WeakListeners;

public class DeviceListModel {


	  /**
	   * The data object this row was built from, returned unchanged by getDeviceDataObject.
	   */
	  private final DeviceDataObject m_DeviceDataObject;

	  /**
	   * Looked up once in the constructor; the properties below read from it, and equals and
	   * hashCode depend only on it.
	   */
	  private final DeviceInformation m_DeviceInfo;

	  private final IntegerProperty deviceId;
	  private final StringProperty deviceName;
	  private final StringProperty deviceType;
	  private final StringProperty deviceDescription;
	  private final StringProperty deviceSerialNumber;

      private final ConnectionConfigPartsStringPropertyFX hostName;
	  private final ConnectionConfigPartsStringPropertyFX connectionType;
      private final ConnectionConfigPartsIntegerPropertyFX modbusId;

	  private final FirmwareVersionPropertyFX firmwareVersion;
	  private final MacAdressPropertyFX macAdress;

	  private final LastSyncPropertyFX lastSync;
	  private final NextSyncPropertyFX nextSync;

	  private final TimeplanPropertyFX timePlan;
	  private final StringProperty serverId;

	  /**
	   * Row-local UI state that starts false; nothing here reads it from or writes it to the
	   * device information.
	   */
	  private final BooleanProperty selected;
	  private final ImagePropertyFX connectionState;
	  private final ImagePropertyFX deviceImage;
	  private final ImagePropertyFX online;



	  /**
	   * Carries PROP_DEVICE_CHANGED and PROP_DEVICE_ONLINE events to listeners added with
	   * addPropertyChangeListener; the inner listener fires them inside Platform.runLater, so they
	   * arrive on the JavaFX application thread.
	   */
	  private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);

	  /** Property-Name for the observable "Device changed" */
	  public static final String PROP_DEVICE_CHANGED = "Device changed";


      /** Property-Name for the observable "Selection changed" */
      public static final String PROP_SELECTION_CHANGED = "Selection changed";

      /** Property-Name for the observable "Online state changed" */
      public static final String PROP_DEVICE_ONLINE = "Device online state changed";

	  /**
	   * Both listeners are registered only through WeakListeners wrappers, which hold them weakly,
	   * so these fields are what keeps them reachable; without them the listeners could be garbage
	   * collected and updates would stop while the model is still in use.
	   */
	  private final PropertyChangeListener m_DevInfoPropChgListener = new DeviceInfoPropChgListener();
	  private final PropertyChangeListener m_ConnectionStateListener = new ConnectionStateListener();


	  public DeviceListModel(DeviceDataObject dObj) {
		  this.m_DeviceDataObject = dObj;

		  this.m_DeviceInfo = dObj.getLookup().lookup(DeviceInformation.class);

		  this.deviceId = new SimpleIntegerProperty(Optional.ofNullable(m_DeviceInfo).map(DeviceInformation::getDeviceId).orElse(null));
		  // Name and description fall back to an empty string when the device information or the
		  // value is null.
		  this.deviceName = new SimpleStringProperty(Optional.ofNullable(m_DeviceInfo).map(DeviceInformation::getDisplayName).orElse(""));
		  this.deviceDescription = new SimpleStringProperty(Optional.ofNullable(m_DeviceInfo).map(DeviceInformation::getDescription).orElse(""));
		  // The type shows "--" when any step of the chain device, device information, display
		  // name yields null.
		  this.deviceType = new SimpleStringProperty(Optional.ofNullable(m_DeviceInfo).map(DeviceInformation::getDevice).map(IDevice::getDeviceInformation).map(IDeviceInformation::getDisplayName).orElse("--"));
		  this.deviceSerialNumber = new SerialNumberPropertyFX(m_DeviceInfo);
		  this.lastSync = new LastSyncPropertyFX(m_DeviceInfo);
		  this.nextSync = new NextSyncPropertyFX(m_DeviceInfo);
        this.timePlan = new TimeplanPropertyFX(m_DeviceInfo);

        // The server column starts with the server's name when the project's cache knows it; see
        // getServerInfo.
        final String serverInfo = getServerInfo(dObj);
		  this.serverId = new SimpleStringProperty(serverInfo);
		  this.selected = new SimpleBooleanProperty(false);

        this.connectionState = new ConnectionStatePropertyFX(m_DeviceInfo);
		  this.deviceImage = new DeviceImagePropertyFX(m_DeviceInfo);
		  this.online = new OnlineStatePropertyFX(m_DeviceInfo);

		  // hostName, connectionType and modbusId each read one item of the device's connection
		  // configuration, chosen by the ConnectionConfigItem passed in.
		  this.hostName = new ConnectionConfigPartsStringPropertyFX(m_DeviceInfo,ConnectionConfigItem.HostName);
		  this.connectionType = new ConnectionConfigPartsStringPropertyFX(m_DeviceInfo,ConnectionConfigItem.ConnectionType);
          this.modbusId = new ConnectionConfigPartsIntegerPropertyFX(m_DeviceInfo, ConnectionConfigItem.ModbusSlaveAddr);

		  // Firmware version and MAC address are given the project from the same lookup in
		  // addition to the device information.
		  Project project = dObj.getLookup().lookup(Project.class);
		  this.firmwareVersion = new FirmwareVersionPropertyFX(m_DeviceInfo,project);
		  this.macAdress = new MacAdressPropertyFX(m_DeviceInfo, project);

		  // Registered only after every property exists, because an arriving event updates those
		  // properties.
		  m_DeviceInfo.addPropertyChangeListener(WeakListeners.propertyChange(m_DevInfoPropChgListener, m_DeviceInfo));
		  IDevice device = m_DeviceInfo.getDevice();
	  	  // A device information without a device gets no connection-type listener, so its
	  	  // connection columns are then refreshed only by DeviceConnectionString events.
	  	  if(null != device){
		  	   IConnectionType conType = device.getConnectionType();
		  	   conType.addPropertyChangeListener(
		  			   WeakListeners.propertyChange(m_ConnectionStateListener,conType));
	    }
    }

    /**
     * Searches the project's IServerDataCache for a server whose id matches the device's server ID
     * and returns the first match's name; with no match it returns the id as text, so server ID 3
     * with no cached entry gives "3".
     */
    private String getServerInfo(DeviceDataObject dObj) {
        Project p = dObj.getLookup().lookup(Project.class);
        IServerDataCache serverDataCache = p.getLookup().lookup(IServerDataCache.class);
        return serverDataCache.getServers().stream()
                .filter(data -> data.getServerId() == m_DeviceInfo.getServerID())
                .map(ServerData::getName)
                .findFirst()
                .orElse(String.valueOf(m_DeviceInfo.getServerID()));
    }

		public BooleanProperty selectedProperty() { return selected; }
		public Boolean getSelected() { return selected.get(); }
		public void setSelected(Boolean sel) { this.selected.set(sel); }


		public IntegerProperty deviceIdProperty() { return deviceId; }
		public Integer getDeviceId() { return deviceId.get(); }
		public void setDeviceId(Integer id) { this.deviceId.set(id); }

		public DeviceDataObject getDeviceDataObject() { return m_DeviceDataObject;  }
    	public DeviceInformation getDeviceInfo() { return m_DeviceInfo;  }


	  public ImagePropertyFX deviceImageProperty() { return deviceImage; }
	  public ILabeledImage getDeviceImage() { return deviceImage.get(); }
	  public void setDeviceImage(ILabeledImage img) { this.deviceImage.set(img); }

	  /**
	   * For the plain Simple properties such as name, type and description, a setter changes only
	   * the row value, and later device events do not overwrite it, since the listener refreshes
	   * only the specialised properties.
	   */
	  public StringProperty deviceNameProperty() { return deviceName; }
	  public String getDeviceName() { return deviceName.get(); }
	  public void setDeviceName(String name) { this.deviceName.set(name); }

	  public StringProperty deviceTypeProperty() { return deviceType; }
	  public String getDeviceType() { return deviceType.get(); }
	  public void setDeviceType(String devType) { this.deviceType.set(devType); }

	  public StringProperty deviceDescriptionProperty() { return deviceDescription; }
	  public String getDeviceDescription() { return deviceDescription.get(); }
	  public void setDeviceDescription(String devDesc) { this.deviceDescription.set(devDesc); }

	  public StringProperty deviceSerialNumberProperty() { return deviceSerialNumber; }
	  public String getDeviceSerialNumber() { return deviceSerialNumber.get(); }
	  public void setDeviceSerialNumber(String sn) { this.deviceSerialNumber.set(sn); }

	  /**
	   * lastSync and nextSync hold Long values; the listener refreshes them with updateValue on
	   * LastSynced, AutoSyncTimePlan and ExternalChange events.
	   */
	  public LastSyncPropertyFX lastSyncProperty() { return lastSync; }
	  public Long getLastSync() { return lastSync.get(); }
	  public void setLastSync(Long lSync) { this.lastSync.set(lSync); }

	  public NextSyncPropertyFX nextSyncProperty() { return nextSync; }
	  public Long getNextSync() { return nextSync.get(); }
	  public void setNextSync(Long nSync) { this.nextSync.set(nSync); }

	  public TimeplanPropertyFX timePlanProperty() { return timePlan; }
	  public ILabeledImage getTimePlan() { return timePlan.get(); }
	  public void setTimePlan(ILabeledImage tp) { this.timePlan.set(tp); }

	  public StringProperty serverIdProperty() { return serverId; }
	  public String getServerId() { return serverId.get(); }
	  /**
	   * The new value is set later on the JavaFX application thread, not before this method returns, so
	   * getServerId right after a call can still return the old value.
	   */
	  public void setServerId(String sId) { Platform.runLater( () -> this.serverId.set(sId) ); }

	  public ImagePropertyFX onlineProperty() { return online; }
	  public ILabeledImage getOnline() {  return online.get(); }
	  public void setOnline(ILabeledImage onl) { this.online.set(onl); }

	  public ImagePropertyFX connectionStateProperty() { return connectionState; }
	  public ILabeledImage getConnectionState() {  return connectionState.get(); }
	  public void setConnectionState(ILabeledImage lImg) { this.connectionState.set(lImg); }

	  public ConnectionConfigPartsStringPropertyFX hostNameProperty() { return hostName; }
	  public String getHostName() {  return hostName.get(); }
	  public void setHostName(String host) { this.hostName.set(host); }

	  public ConnectionConfigPartsStringPropertyFX connectionTypeProperty() { return connectionType; }
	  public String getConnectionType() {  return connectionType.get(); }
	  public void setConnectionType(String connType) { this.connectionType.set(connType); }

	  public ConnectionConfigPartsIntegerPropertyFX modbusIdProperty() { return modbusId; }
	  public Integer getModbusId() { return modbusId.get(); }
	  public void setModbusId(Integer id) { this.modbusId.set(id); }

	  public FirmwareVersionPropertyFX firmwareVersionProperty() { return firmwareVersion; }
	  public String getFirmwareVersion() {  return firmwareVersion.get(); }
	  public void setFirmwareVersion(String fwVersion) { this.firmwareVersion.set(fwVersion); }

	  public MacAdressPropertyFX macAdressProperty() { return macAdress; }
	  public String getMacAdress() {  return macAdress.get(); }
	  public void setMacAdress(String mAdress) { this.macAdress.set(mAdress); }

	  @Override
	  public String toString() {

		  // Collects id, type and name, drops null or empty entries and joins the rest with "@";
		  // id 12, type "TypeA" and an empty name give "12@TypeA".
		  List<String> toStrList = Arrays
	        		.asList(String.valueOf(getDeviceId()),getDeviceType(),getDeviceName() )
	        		.stream()
	        		.filter(((Predicate<String>) Strings::isNullOrEmpty).negate())
	        		.collect(Collectors.toList());

	      return Joiner.on("@").join( toStrList );
	    }

	@Override
	public int hashCode() {
		// Hash and equality use only the wrapped DeviceInformation, so two rows for the same
		// device are equal even when their selection or displayed values differ.
		return m_DeviceInfo.hashCode();
	}


	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Exact class comparison, so an instance of a subclass never equals a DeviceListModel.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final DeviceListModel other = (DeviceListModel) obj;

		return Objects.equals(this.m_DeviceInfo, other.m_DeviceInfo);
	}

	/**
	 * add property change listener for  "Device changed" property
	 *
	 * @param pcl
	 */
	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		// Although described for "Device changed", the listener receives every event of this
		// support, including PROP_DEVICE_ONLINE, so callers tell them apart by property name.
		m_PropChgSupport.addPropertyChangeListener(pcl);
	}

	/**
	 * remove property change listener for "Device changed" property
	 *
	 * @param pcl
	 */
	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		m_PropChgSupport.removePropertyChangeListener(pcl);
	}


    /**
     * Turns DeviceInformation property events into refreshes of the matching JavaFX properties.
     */
    private class DeviceInfoPropChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

        	String propName = evt.getPropertyName();
        	// Events without a property name are dropped completely: they refresh nothing and
        	// never reach this model's listeners.
        	if (propName != null) {

        		  // The switch and the re-fire are deferred to the JavaFX application thread,
        		  // because the event may arrive on another thread and the properties are shown in
        		  // the table.
        		  Platform.runLater( () -> {

                        switch (propName) {
				            // A new last sync time also moves the next scheduled sync, so both are
				            // refreshed.
				            case "LastSynced":
				            	lastSyncProperty().updateValue();
				            	nextSyncProperty().updateValue();
				            	break;

				            case "AutoSyncTimePlan":
				            case "ExternalChange":
				            	timePlanProperty().updateValue();
				            	nextSyncProperty().updateValue();
				            	break;

				            // The server description is computed on the Swing event thread through
				            // ServerDataHelper, and the result is handed back to the JavaFX
				            // thread; setServerId itself defers the set once more with
				            // Platform.runLater.
				            case "ServerID":
				            	SwingUtilities.invokeLater( () -> {

				            		String serverId = ServerDataHelper.getServerDescription(m_DeviceInfo);
				            		Platform.runLater( () -> DeviceListModel.this.setServerId(serverId));

				            	});
						    	break;

				            // Besides refreshing the online image, the change is announced on its
				            // own as PROP_DEVICE_ONLINE with the event's old and new values.
				            case "DeviceEnabled":
				            	onlineProperty().updateValue();
				            	m_PropChgSupport.firePropertyChange(PROP_DEVICE_ONLINE, evt.getOldValue(), evt.getNewValue());
				            	break;

				            case "DeviceConnectionString":
				            	updateConnectionInfo();
						    	break;

				            // Triggers no property refresh here; the event still reaches the
				            // general PROP_DEVICE_CHANGED below.
				            case "DeviceSerialNumber":
						    	break;

				            default:
			        	}

						// Fired for every named event, handled or not, after the case-specific
						// work; PropertyChangeSupport skips it when old and new values are equal
						// and non-null.
						m_PropChgSupport.firePropertyChange(PROP_DEVICE_CHANGED, evt.getOldValue(), evt.getNewValue());

        		  } );

            }
        }
    };


    /**
     * Any event from the device's connection type, whatever its name, refreshes all
     * connection-related columns.
     */
    private class ConnectionStateListener implements PropertyChangeListener{
    	@Override
    	public void propertyChange(PropertyChangeEvent evt) {
    		updateConnectionInfo();
    	}
    };

   /**
    * Shared by the connection-type listener and the DeviceConnectionString case; besides state,
    * type, host and Modbus id it also refreshes the firmware version.
    */
   private void updateConnectionInfo(){
        Platform.runLater(() -> {

            connectionStateProperty().updateValue();
            connectionTypeProperty().updateValue();
            hostNameProperty().updateValue();
            modbusIdProperty().updateValue();
            firmwareVersionProperty().updateValue();

        });
    }

    /**
     * The properties of a row, by the name a
     * {@link javafx.scene.control.cell.PropertyValueFactory} uses for them (the name of the
     * xxxProperty() method without "Property").
     */
    public enum PropertyNameMapper {
        Selected("selected"),
        DeviceId("deviceId"),
        DeviceImage("deviceImage"),
        DeviceName("deviceName"),
        DeviceType("deviceType"),
        DeviceDescription("deviceDescription"),
        DeviceSerialNumber("deviceSerialNumber"),
        LastSync("lastSync"),
        NextSync("nextSync"),
        TimePlan("timePlan"),
        ServerId("serverId"),
        Online("online"),
        ConnectionState("connectionState"),
        HostName("hostName"),
        ConnectionType("connectionType"),
        ModbusId("modbusId"),
        FirmwareVersion("firmwareVersion"),
        MacAdress("macAdress");

        /**
         * Must equal the name of a xxxProperty() method of DeviceListModel without the suffix,
         * such as "deviceImage" for deviceImageProperty, or a column bound by this name finds no
         * value.
         */
        private final String m_PropertyName;

        PropertyNameMapper(String propertyName) {
            m_PropertyName = propertyName;
        }

        public String getPropertyName() {
            return m_PropertyName;
        }
    }
}
