/*
 * Creates IDeleter objects for four delete scopes, each bound to a caller-supplied connection and
 * device. The scopes are a time range of the device, a time range of one value description, the
 * whole device, and a chosen set of scattered data kinds within a time range.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.util.EnumSet;

public interface IDeleterFactory {

    public IDeleter getForDeleteDeviceTimerange(Connection connection,
            DeviceInformation deviceInfo,
            TimeRange timeRange);

    public IDeleter getForDeleteDeviceValueTimerange(Connection connection,
            DeviceInformation deviceInfo,
            ValueDescription valueDesc,
            TimeRange timeRange);

    public IDeleter getForDeleteDevice(Connection connection,
            DeviceInformation deviceInfo);

    public IDeleter getForDeleteScatteredData(Connection connection,
            DeviceInformation deviceInfo,
            TimeRange timeRange, EnumSet<EScatteredData> scatteredData);

}
