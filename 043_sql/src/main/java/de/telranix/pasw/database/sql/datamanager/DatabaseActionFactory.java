/*
 * Builds the database actions that delete device data or swap two devices, for a caller that later
 * runs them through execute. Each deleter is built immediately with its arguments, but its work
 * only runs when execute is called.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.util.EnumSet;

public class DatabaseActionFactory implements IDatabaseActionFactory{

    @Override
    public IDatabaseAction getForDeleteDevice(
            Connection conn,
            DeviceInformation deviceInfo) {
        // A bound method reference creates the deleter now. Its delete method, which must take the
        // same arguments as execute, runs only when the returned action is executed.
        return new DeviceDeleter(conn, deviceInfo)::delete;
    }

    @Override
    public IDatabaseAction getForDeleteDeviceTimerange(
            Connection conn, 
            DeviceInformation deviceInfo,
            TimeRange timerange) {
        return new DeviceTimerangeDeleter(conn, deviceInfo, timerange)::delete;
    }

    @Override
    public IDatabaseAction getForDeleteDeviceValueTimerange(
            Connection conn, 
            DeviceInformation deviceInfo, 
            ValueDescription valueDesc,
            TimeRange timerange) {
        return new DeviceValueTimerangeDeleter(conn, deviceInfo, valueDesc, timerange)::delete;
    }

    @Override
    public IDatabaseAction getForDeleteScatteredData(
            Connection conn, 
            DeviceInformation deviceInfo,
            TimeRange timerange, 
            EnumSet<EScatteredData> dataToDelete) {
        return new ScatteredDataTimerangeDeleter(conn, deviceInfo, timerange, dataToDelete)::delete;
    }

    @Override
    public IDatabaseAction getForSwapDevices(
            Connection conn, 
            DeviceInformation deviceInfoSource,
            DeviceInformation deviceInfoTarget) {
        // DataSwapper implements IDatabaseAction itself, so it is returned as is and not wrapped
        // in a method reference.
        return new DataSwapper(conn, deviceInfoSource, deviceInfoTarget);
    }
}
