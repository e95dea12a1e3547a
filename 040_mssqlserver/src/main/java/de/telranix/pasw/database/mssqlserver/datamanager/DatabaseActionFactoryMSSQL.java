/*
 * Maps each delete request to a SQL Server deleter that removes rows in TOP-limited chunks. The
 * caller's connection and arguments go straight to the deleter's constructor.
 */
package de.telranix.pasw.database.mssqlserver.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.sql.datamanager.DatabaseActionFactory;
import de.telranix.pasw.database.sql.datamanager.IDatabaseAction;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.util.EnumSet;

/**
 * Creator of the right actions in terms of deleting parts or whole data,
 * depending on the actual database.
 *
 */
public class DatabaseActionFactoryMSSQL extends DatabaseActionFactory {

    @Override
    public IDatabaseAction getForDeleteDevice(Connection conn, DeviceInformation deviceInfo) {
        // This deleter's statements filter on the device id only, with no time condition.
        return new DeviceChunkDeleter(conn, deviceInfo);
    }

    @Override
    public IDatabaseAction getForDeleteDeviceTimerange(Connection conn, DeviceInformation deviceInfo, TimeRange timerange) {
        // Only rows of the device whose times fall inside the range are targeted.
        return new DeviceTimerangeChunkDeleter(conn, deviceInfo, timerange);
    }

    @Override
    public IDatabaseAction getForDeleteDeviceValueTimerange(Connection conn, DeviceInformation deviceInfo, ValueDescription valueDesc, TimeRange timerange) {
        // The deleter's measurement statement is restricted to one value id within the range.
        return new DeviceValueTimerangeChunkDeleter(conn, deviceInfo, valueDesc, timerange);
    }

    @Override
    public IDatabaseAction getForDeleteScatteredData(Connection conn, DeviceInformation deviceInfo, TimeRange timerange, EnumSet<EScatteredData> dataToDelete) {
        // dataToDelete is passed on unchanged as the set of scattered data kinds.
        return new ScatteredDataTimerangeChunkDeleter(conn, deviceInfo, timerange, dataToDelete);
    }

}
