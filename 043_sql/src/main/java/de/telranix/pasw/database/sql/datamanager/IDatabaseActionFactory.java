/*
 * Declares how callers obtain database actions for deleting a device's data, whole or within a
 * time range, and for moving data from one device to another. Each method takes the connection the
 * returned action will work on, and the action does nothing until its execute method is called.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.util.EnumSet;

public interface IDatabaseActionFactory {
    public IDatabaseAction getForDeleteDevice(
            Connection conn, 
            DeviceInformation deviceInfo);
    
    public IDatabaseAction getForDeleteDeviceTimerange(
            Connection conn, 
            DeviceInformation deviceInfo, 
            TimeRange timerange);
    
    public IDatabaseAction getForDeleteDeviceValueTimerange(
            Connection conn, 
            DeviceInformation deviceInfo, 
            ValueDescription valueDesc, 
            TimeRange timerange);

    public IDatabaseAction getForDeleteScatteredData(
            Connection conn, 
            DeviceInformation deviceInfo, 
            TimeRange timerange, 
            EnumSet<EScatteredData> dataToDelete);
    
    /**
     * The source device's data is moved to the target device. What happens when the target is not
     * empty is left to the implementation.
     */
    public IDatabaseAction getForSwapDevices(Connection conn, DeviceInformation deviceInfoSource, DeviceInformation deviceInfoTarget);
}
