/*
 * Declares how to look up a schedule name by scheduler number and how to store schedules built
 * from a list of active devices.
 */
package de.telranix.pasw.scheduling;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.List;

public interface IScheduleConfig {
   
  public String getScheduleName(int schedulerNr);
  
  public void setAndSaveSchedules(String schedulerName, List<DeviceInformation> activeDevices) throws StorageException;
  
}
