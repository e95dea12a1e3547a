/*
 * Maps each kind of delete request to its IDeleter implementation, passing the connection and
 * arguments through unchanged. The factory holds no state and builds a new deleter on every call.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.util.EnumSet;

public class DeleterFactory implements IDeleterFactory {

  @Override
  public IDeleter getForDeleteDevice(Connection conn, DeviceInformation deviceInfo) {
    return new DeviceDeleter(conn, deviceInfo);
  }

  @Override
  public IDeleter getForDeleteDeviceTimerange(Connection conn, DeviceInformation deviceInfo, TimeRange timerange) {
    return new DeviceTimerangeDeleter(conn, deviceInfo, timerange);
  }

  @Override
  public IDeleter getForDeleteDeviceValueTimerange(Connection conn, DeviceInformation deviceInfo, ValueDescription valueDesc, TimeRange timerange) {
    return new DeviceValueTimerangeDeleter(conn, deviceInfo, valueDesc, timerange);
  }

  /**
   * The EnumSet is handed on as given to select which scattered data are removed within the device
   * and time range.
   */
  @Override
  public IDeleter getForDeleteScatteredData(Connection conn, DeviceInformation deviceInfo, TimeRange timerange, EnumSet<EScatteredData> dataToDelete) {
    return new ScatteredDataTimerangeDeleter(conn, deviceInfo, timerange, dataToDelete);
  }

}
