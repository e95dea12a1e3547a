/*
 * Stores the last synced recording time under the key "recordings_mid", with BaseTimeStampHolder
 * doing the storage work. It adds a before-check and an update for timestamps given in seconds.
 */
package de.telranix.pasw.device.umg96pamid.modbus.storage;

import de.telranix.pasw.device.umg103plusbase.modbus.storage.BaseTimeStampHolder;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.StorageParameters;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeStampHolder extends BaseTimeStampHolder
{

  private static final String RECORDING_LAST_SYNC_NAME = "recordings_mid";

  public TimeStampHolder(StorageParameters parameters)
  {
    super(parameters);
  }

  @Override
  protected String getLastSyncKey()
  {
    return RECORDING_LAST_SYNC_NAME;
  }

  /**
   * False when no date is stored or the stored date equals the new one; true only when the stored
   * date is strictly later.
   */
  boolean isBeforeActualStoredTime(int newTimeStampSeconds)
  {
    return getLastDateSeconds().filter(actStoredTimeSeconds -> actStoredTimeSeconds > newTimeStampSeconds).isPresent();
  }

  /**
   * Always stores the new time, even if it is earlier than the stored one; a backward step is only
   * logged as a warning. Example: stored 2000 and new 1100 log a difference of -900.
   */
  public void actualizeTimeStamp(int endTimeSeconds)
  {
    getLastDateSeconds().filter(ls -> ls > endTimeSeconds)
                        .ifPresent(ls -> Logger.getLogger(TimeStampHolder.class.getName())
                                               .log(Level.WARNING,
                                                      () -> String.format("timeStamp is descending in respect to last record : last=%d new=%d difference=%d",
                                                                          ls, endTimeSeconds, endTimeSeconds - ls)));

    setLastDateSeconds(endTimeSeconds);
  }

}
