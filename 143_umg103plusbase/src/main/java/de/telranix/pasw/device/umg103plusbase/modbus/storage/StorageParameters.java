/*
 * Mutable holder for readout settings and state: the storage values, the parent service, the
 * readout log, the last-sync map with its snapshot, and the start-time parameter. Apart from the
 * log, every field starts as null and stays null until its setter runs. The same instance is
 * passed to TimeStampHolder and to the recording processor, so values set later are seen by all of
 * them.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.log.ReadOutLog;

/**
 * Hält die Parameter für die Synchronisierung
 */
public class StorageParameters
{
  private IStorageValues m_Storage;
  private IService m_ParentService;
  /**
   * The log is created with an empty name, so messages carry no device prefix until setDeviceName
   * is called. Because the field is final, a log obtained earlier also picks up the new name.
   */
  private final ReadOutLog m_ReadOutLog = new ReadOutLog( "" );
  private LastSyncMap m_LastSyncMap;
  private LastSyncMapSnapShot m_LastSyncMapSnapShot;
  private ReadoutStarttimeParameter m_StarttimeParameter;

  public void setStorageValues( IStorageValues storageValues )
  {
    m_Storage = storageValues;
  }

  public IStorageValues getStorageValues()
  {
    return m_Storage;
  }

  public void setParentService( IService parentService )
  {
    this.m_ParentService = parentService;
  }

  public IService getParentService()
  {
    return m_ParentService;
  }

  /**
   * The name is not kept here; it is only passed on to the readout log.
   */
  public void setDeviceName( String deviceName )
  {
    m_ReadOutLog.setDeviceName( deviceName );
  }

  public ReadOutLog getReadOutLog()
  {
    return m_ReadOutLog;
  }

  public LastSyncMap getLastSyncMap()
  {
    return this.m_LastSyncMap;
  }

  public void setLastSyncMap( LastSyncMap lastSyncMap )
  {
    this.m_LastSyncMap = lastSyncMap;
  }

  public LastSyncMapSnapShot getLastSyncSnapShot()
  {
    return this.m_LastSyncMapSnapShot;
  }

  public void setLastSyncSnapShot( LastSyncMapSnapShot lastSyncMapSnapShot )
  {
    this.m_LastSyncMapSnapShot = lastSyncMapSnapShot;
  }

  public ReadoutStarttimeParameter getStarttimeParameter()
  {
    return m_StarttimeParameter;
  }

  public void setStarttimeParameter( ReadoutStarttimeParameter starttimeParameter )
  {
    this.m_StarttimeParameter = starttimeParameter;
  }
}
