package de.telranix.pasw.device.umg103plusbase.modbus.storage;

public class TimeStampHolder extends BaseTimeStampHolder
{

  private static final String RECORDING_LAST_SYNC_NAME = "recordings";
  /**
   * Key under which the last sync date is looked up; the one-argument constructor uses
   * "recordings".
   */
  private final String m_LastSyncKey;

  /**
   * Es wird der Default-LastSync-Key für Recordings benutzt.
   */
  public TimeStampHolder( StorageParameters storageParameters  )
  {
    this( storageParameters, RECORDING_LAST_SYNC_NAME );
  }

  public TimeStampHolder( StorageParameters storageParameters, String lastSyncKey )
  {
    super( storageParameters );
    this.m_LastSyncKey = lastSyncKey;
  }

  public static String getLastSyncKeyDefault()
  {
    return RECORDING_LAST_SYNC_NAME;
  }

  @Override
  protected String getLastSyncKey()
  {
    return m_LastSyncKey;
  }

  /**
   * Hier wird der Timestamp gesetzt. Aber nur,
   * wenn dieser neuer ist.
   */
  @Override
  public void actualizeTimeStampNanoSeconds( final long endTimeNanoSeconds )
  {
    final Long newLastDate;
    // The stored date never moves backward. For example, a stored 1000 and an end of 900 keeps
    // 1000. With no stored date, the end time is taken as is.
    newLastDate = getLastDateNanoSecs()
                  .map( lastDate -> Math.max( lastDate, endTimeNanoSeconds ) )
                  .orElse( endTimeNanoSeconds );
    setLastDateNanoSeconds( newLastDate );
  }

  /**
   * Hier wird der Timestamp gesetzt. Aber nur, wenn dieser neuer ist.
   */
  @Override
  public void actualizeTimeStamp( final int endTimeSeconds )
  {
    final Integer newLastDate;
    // Same rule in seconds: the larger of the stored and the new value wins.
    newLastDate = getLastDateSeconds()
                  .map( lastDate -> Math.max( lastDate, endTimeSeconds ) )
                  .orElse( endTimeSeconds );
    setLastDateSeconds( newLastDate );
  }
}
