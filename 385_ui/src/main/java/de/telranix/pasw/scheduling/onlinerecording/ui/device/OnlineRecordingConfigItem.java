/*
 * Keeps two maps of online-recording settings for one device, both keyed by value type. The
 * initial map mirrors what was last loaded from or committed to the server database. The active
 * map holds the user's edits. The two maps never share value objects, because copyValueMap makes a
 * fresh copy of each entry. Edits change only the active map; hasChanged compares the two maps,
 * and commit pushes the differences through OnlineValueConfig and then brings the initial map into
 * line. loadConfig and saveConfig turn the active map into a semicolon-separated string and back.
 * Listeners receive PROPERTY_UPDATELIST after reloads and resets.
 */
package de.telranix.pasw.scheduling.onlinerecording.ui.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;
import de.telranix.pasw.scheduling.onlinerecording.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A configjtem that allows user intervention with online-records.
 * <p/>
 * Holds a map of {@link ActiveOnlineValue} objects.
 */
public class OnlineRecordingConfigItem
                                      implements
                                          IConfigurationItem,
                                          Cloneable {

  /**
   * Timebase given to every value created by addOnlineValue; assign and loadConfig overwrite it
   * afterwards.
   */
  private static final int DEFAULTTIMEBASE = 900; // QuarterOfAnHour

  /**
   * string for the property-change listener
   */
  public static final String PROPERTY_UPDATELIST = "UPDATELIST";

  private static final Map<ValueType, ActiveOnlineValue> DEFAULTVALUES;
  static {
    // Empty, so resetToDefaults leaves no active values at all.
    Map<ValueType, ActiveOnlineValue> map = Collections.emptyMap();
    DEFAULTVALUES = Collections.unmodifiableMap( map );
  }

  private final DeviceInformation m_DeviceInfo;
  private Map<ValueType, ActiveOnlineValue> m_ActiveValues;

  private Map<ValueType, ActiveOnlineValue> m_InitialValues;
  private final OnlineValueConfig m_OnlineValueConfig;
  private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport( this );
  private final IDatabase m_Database;

  public OnlineRecordingConfigItem( final DeviceInformation devInfo, final IDatabase database, final OnlineValueConfig onlineValueConfig ) {
    m_DeviceInfo = devInfo;
    m_OnlineValueConfig = onlineValueConfig;
    m_Database = database;
    m_InitialValues = new HashMap<>();
    m_ActiveValues = new HashMap<>();
    // Both copies are needed so that later edits to an active value never alter its initial
    // counterpart.
    Map<ValueType, ActiveOnlineValue> tempMap = loadSettingsFromDB();
    copyValueMap( tempMap,m_InitialValues );
    copyValueMap( m_InitialValues,m_ActiveValues );
  }

  private Map<ValueType, ActiveOnlineValue> loadSettingsFromDB() {
    Map<ValueType, ActiveOnlineValue> result = new HashMap<>();
    try {
      for ( ActiveOnlineValue aov : m_Database.getServerDatabase().getActiveOnlineValues() ) {
        // access to the DB.. the AOV objects are just things within the db
        if ( aov.getDeviceId() == m_DeviceInfo.getDeviceId() ) {
          aov.setupValueType( m_DeviceInfo );
          ValueType type = aov.getValueType();
          result.put( type,aov );
        }
      }
    }
    catch ( StorageException ex ) {
      // On a storage failure, whatever was collected before the error is returned, possibly an
      // empty map.
      Logger.getLogger( OnlineRecordingConfigItem.class.getName() ).log( Level.SEVERE,null,ex );
    }
    return result;
  }

  public final void addPropertyChangeListener( PropertyChangeListener listener ) {
    m_PropertyChangeSupport.addPropertyChangeListener( listener );
  }

  public final void addPropertyChangeListener( String propertyName,PropertyChangeListener listener ) {
    m_PropertyChangeSupport.addPropertyChangeListener( propertyName,listener );
  }

  public final void removePropertyChangeListener( PropertyChangeListener listener ) {
    m_PropertyChangeSupport.removePropertyChangeListener( listener );
  }

  public final void removePropertyChangeListener( String propertyName,PropertyChangeListener listener ) {
    m_PropertyChangeSupport.removePropertyChangeListener( propertyName,listener );
  }

  protected final PropertyChangeSupport getPropertyChangeSupport() {
    return m_PropertyChangeSupport;
  }

  /**
   * Copies just these five fields; with a null destination a new object is made, otherwise the
   * destination is overwritten in place.
   */
  private ActiveOnlineValue copyOnlineValue( ActiveOnlineValue srcValue,ActiveOnlineValue destValue ) {
    ActiveOnlineValue result = (destValue == null) ? new ActiveOnlineValue() : destValue;
    result.setDeviceId( srcValue.getDeviceId() );
    result.setId( srcValue.getId() );
    result.setType( srcValue.getType() );
    result.setTimebase( srcValue.getTimebase() );
    result.setValueType( srcValue.getValueType() );
    return result;
  }

  @Override
  public final void assign( IConfigurationItem item ) {
    // Any other item type is ignored. Each value is rebuilt with addOnlineValue, so only the
    // timebase comes from the other item, not its id. The initial map stays untouched and no event
    // is fired.
    if ( item instanceof OnlineRecordingConfigItem ) {
      OnlineRecordingConfigItem olItem = (OnlineRecordingConfigItem)item;
      m_ActiveValues.clear();
      for ( ValueType vType : olItem.getValueTypes() ) {
        ActiveOnlineValue onlineValue = addOnlineValue( vType );
        ActiveOnlineValue otherOV     = olItem.getOnlineValue( vType );
        onlineValue.setTimebase( otherOV.getTimebase() );
      }
    }
  }

  @Override
  public final String getDisplayName() {
    return ResourceTool.getResource( "AutoSync.OnlineRecTitle" );
  }

  public final DeviceInformation getDeviceInfo() {
    return m_DeviceInfo;
  }

  public final ActiveOnlineValue getOnlineValue( ValueType type ) {
    return m_ActiveValues.get( type );
  }

  /**
   * Replaces any existing entry for the type; the new object gets no id here.
   */
  public final ActiveOnlineValue addOnlineValue( ValueType type ) {
    ActiveOnlineValue activeOnlineValue = new ActiveOnlineValue();
    activeOnlineValue.setType( type.getRegisterNumber() );
    activeOnlineValue.setDeviceId( m_DeviceInfo.getDeviceId() );
    activeOnlineValue.setTimebase( DEFAULTTIMEBASE ); // QuarterOfAnHour
    activeOnlineValue.setupValueType( m_DeviceInfo );
    m_ActiveValues.put( type,activeOnlineValue );
    return activeOnlineValue;
  }

  public final boolean hasValueType( ValueType type ) {
    return m_ActiveValues.containsKey( type );
  }

  public final ActiveOnlineValue removeOnlineValue( ValueType type ) {
    return m_ActiveValues.remove( type );
  }

  @Override
  public final boolean validate() {
    return true;
  }

  /**
   * A read-only view that follows later adds and removes.
   */
  public final Set<ValueType> getValueTypes() {
    return Collections.unmodifiableSet( m_ActiveValues.keySet() );
  }

  @Override
  public final boolean hasFailure() {
    return false;
  }

  @Override
  public final boolean hasChanged() {
    // For example, initial {A:900} against active {A:3600} is true, while active {A:900} is false.
    // The scans do not stop at the first difference.
    boolean result = false;
    for ( ValueType vtype : m_InitialValues.keySet() ) {
      if ( !m_ActiveValues.containsKey( vtype ) ) {
        result = true;
      }
    }
    for ( Map.Entry<ValueType, ActiveOnlineValue> entry : m_ActiveValues.entrySet() ) {
      ValueType vtype = entry.getKey();        //ValueType
      ActiveOnlineValue activeValue = entry.getValue();        //the active value Item
      if ( !m_InitialValues.containsKey( vtype ) ||
           (m_InitialValues.get( vtype ).getTimebase() != activeValue.getTimebase()) ) {
        result = true;
      }
    }
    return result;
  }

  @Override
  public final void commit() {
    Set<Map.Entry<ValueType, ActiveOnlineValue>> entryset = m_InitialValues.entrySet();
    //first handle all online values in the Initial List which should be removed
    entryset = new HashSet<>( entryset ); // since we will remove elements, we need a copy for iterating not to get concurrent mod
    for ( Map.Entry<ValueType, ActiveOnlineValue> entry : entryset ) {
      if ( !m_ActiveValues.containsKey( entry.getKey() ) ) {
        // The removal is given the timebase stored in the initial entry, since the active one no
        // longer exists.
        m_OnlineValueConfig.removeOnlineValue( m_DeviceInfo,entry.getKey(),entry.getValue().getTimebase() );
        m_InitialValues.remove( entry.getKey() );
      }
    }
    for ( Map.Entry<ValueType, ActiveOnlineValue> entry : m_ActiveValues.entrySet() ) {
      ValueType vType = entry.getKey();        //ValueType
      ActiveOnlineValue activeValue = entry.getValue();
      // An unchanged type needs no database work.
      if ( m_InitialValues.containsKey( vType ) &&
           (activeValue.getTimebase() == m_InitialValues.get( vType ).getTimebase()) ) {
        continue;
      }
      else {
        ActiveOnlineValue initialValue = m_InitialValues.get( vType );
        // A previous entry is removed first only when it has a non-negative id, so a changed
        // timebase means a remove followed by an add.
        if ( initialValue != null && initialValue.getId() >= 0 ) {
          m_OnlineValueConfig.removeOnlineValue( m_DeviceInfo,initialValue.getValueType(),initialValue.getTimebase() );
        }
        ActiveOnlineValue addEntry = m_OnlineValueConfig.addOnlineValue( m_DeviceInfo,activeValue.getValueType(),
                                                                         activeValue.getTimebase() );
        ValueType vtype = addEntry.getValueType();
        // The returned entry's fields, including its id, are written into the existing active
        // object. A separate copy goes into the initial map, so hasChanged is false afterwards.
        // For example, initial A:900 with id 5 and active A:3600 cause remove(A,900) and then
        // add(A,3600).
        copyOnlineValue( addEntry,m_ActiveValues.get( vtype ) );
        m_InitialValues.put( vtype,copyOnlineValue( addEntry,null ) );
      }
    }
  }

  @Override
  public final void initWithDefaults() {
    // Discards all edits by reloading both maps from the database.
    Map<ValueType, ActiveOnlineValue> tempMap = loadSettingsFromDB();
    copyValueMap( tempMap,m_InitialValues );
    copyValueMap( tempMap,m_ActiveValues );
    // Old 0 and new 1 differ, so PropertyChangeSupport always delivers the event.
    getPropertyChangeSupport().firePropertyChange( PROPERTY_UPDATELIST,0,1 );
  }

  @Override
  public final void reset() {
    // Drops the active edits; commit would then do nothing.
    copyValueMap( m_InitialValues,m_ActiveValues );
    getPropertyChangeSupport().firePropertyChange( PROPERTY_UPDATELIST,0,1 );
  }

  @Override
  public final void resetToDefaults() {
    // The initial map is kept, so a following commit would remove every stored value.
    copyValueMap( DEFAULTVALUES,m_ActiveValues );
    getPropertyChangeSupport().firePropertyChange( PROPERTY_UPDATELIST,0,1 );
  }

  @Override //deep clone
  public final OnlineRecordingConfigItem clone() throws CloneNotSupportedException {
    // super.clone shares the final fields, including the PropertyChangeSupport and its listeners.
    // Only the two maps are rebuilt with copied values.
    OnlineRecordingConfigItem result = (OnlineRecordingConfigItem)super.clone();
    result.m_InitialValues = new HashMap<>();
    result.m_ActiveValues = new HashMap<>();
    copyValueMap( m_InitialValues,result.m_InitialValues );
    copyValueMap( m_ActiveValues,result.m_ActiveValues );
    return result;
  }

  private void copyValueMap( Map<ValueType, ActiveOnlineValue> srcMap,Map<ValueType, ActiveOnlineValue> destMap ) {
    destMap.clear();
    for ( Map.Entry<ValueType, ActiveOnlineValue> entry : srcMap.entrySet() ) {
      destMap.put( entry.getKey(),copyOnlineValue( entry.getValue(),null ) );
    }
  }

  @Override
  public final int hashCode() {
    // Built from both maps, matching equals, which compares both.
    return m_ActiveValues.hashCode() ^ m_InitialValues.hashCode();
  }

  @Override
  public final boolean equals( Object obj ) {
    boolean result = true;
    result &= (obj != null);
    // The && stops obj.getClass() from being called when obj is null.
    result &= result && (getClass() == obj.getClass());
    if ( result ) {
      if ( this == obj ) {
        return true;
      }
      OnlineRecordingConfigItem otherItem = (OnlineRecordingConfigItem)obj;
      result &= m_ActiveValues.equals( otherItem.m_ActiveValues );
      result &= m_InitialValues.equals( otherItem.m_InitialValues );
    }
    return result;
  }

  @Override
  public String getSaveID() {
    return "AutoSync_OnlineRec";
  }

  @Override
  public final void loadConfig( IConfigReader reader,List<Message> errList ) {
    // The format is value name, type name and timebase, repeated, for example "A;B;900;C;D;3600"
    // for two entries. Integer division drops an incomplete last group. A name that valueOf does
    // not know, or a non-numeric timebase, throws. A null or blank string empties the active map.
    String valuestring = reader.loadString( getSaveID(),"AOV",null );
    Map<ValueType, Integer> keyset = new LinkedHashMap<>();
    if ( valuestring != null && !valuestring.trim().isEmpty() ) {
      String[] params = valuestring.trim().split( ";" );
      for ( int i = 0;i < params.length / 3;i++ ) {
        Values value = Values.valueOf( params[3 * i] );
        Types type = Types.valueOf( params[3 * i + 1] );
        ValueType vtype = ValueType.valueOf( value,type );
        int timebase = Integer.parseInt( params[3 * i + 2] );
        keyset.put( vtype,timebase );
      }
    }
    // Copied because removeOnlineValue changes m_ActiveValues during the loop.
    Set<ValueType> actValues = new HashSet<>( m_ActiveValues.keySet() );
    for ( ValueType vtype : actValues ) {
      if ( !keyset.containsKey( vtype ) ) {
        removeOnlineValue( vtype );
      }
    }
    for ( Map.Entry<ValueType, Integer> entry : keyset.entrySet() ) {
      ValueType vtype = entry.getKey();
      ActiveOnlineValue actonlvalue = m_ActiveValues.get( vtype );
      // Existing entries keep their object and id, and only the timebase changes. The initial map
      // stays as it is, so hasChanged reports what the loaded string altered.
      if ( actonlvalue == null ) {
        actonlvalue = addOnlineValue( vtype );
      }
      actonlvalue.setTimebase( entry.getValue() );
    }
    getPropertyChangeSupport().firePropertyChange( PROPERTY_UPDATELIST,0,1 );
  }

  @Override
  public final void saveConfig( IConfigWriter writer ) {
    StringBuilder sbuild = new StringBuilder();
    boolean first = true;
    // HashMap order is unspecified, so the order of entries in the saved string can vary. An empty
    // map saves an empty string, which loadConfig reads back as no entries.
    for ( ActiveOnlineValue actonlvalue : m_ActiveValues.values() ) {
      if ( !first ) {
        sbuild.append( ';' );
      }
      first = false;
      sbuild.append( actonlvalue.getValueType().getValue().name() );
      sbuild.append( ';' );
      sbuild.append( actonlvalue.getValueType().getType().name() );
      sbuild.append( ';' );
      sbuild.append( actonlvalue.getTimebase() );
    }
    writer.saveString( getSaveID(),"AOV",sbuild.toString() );
  }

}
