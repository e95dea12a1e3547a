/*
 * Supplies the MySQL deletion actions. Each factory method wraps its arguments in a chunked
 * deleter whose DELETE statements carry a LIMIT taken from a chunk built from the device's
 * project. The connection is handed on unchanged to the returned action.
 */
package de.telranix.pasw.database.mysql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.sql.datamanager.DatabaseActionFactory;
import de.telranix.pasw.database.sql.datamanager.IDatabaseAction;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.util.EnumSet;

/**
 * Factory to create {@link IDatabaseAction}.
 */
public class DatabaseActionFactoryMySQL extends DatabaseActionFactory {

    /**
     * Whole-device deletion, where rows are matched by the device id alone.
     */
    @Override
    public IDatabaseAction getForDeleteDevice(Connection connection, DeviceInformation deviceInfo) {
        return new DeviceChunkDeleter(connection, deviceInfo);
    }

    /**
     * Device data is limited by from_ns/to_ns conditions built from the given range.
     */
    @Override
    public IDatabaseAction getForDeleteDeviceTimerange(Connection connection,
                                                       DeviceInformation deviceInfo,
                                                       TimeRange timerange) {
        return new DeviceTimerangeChunkDeleter(connection, deviceInfo, timerange);
    }

    /**
     * This is the narrowest case, covering one value of one device within a range, matched by
     * value_id instead of dev_id.
     */
    @Override
    public IDatabaseAction getForDeleteDeviceValueTimerange(Connection connection,
                                                            DeviceInformation deviceInfo,
                                                            ValueDescription valueDesc,
                                                            TimeRange timerange) {
        return new DeviceValueTimerangeChunkDeleter(connection, deviceInfo, valueDesc, timerange);
    }

    @Override
    public IDatabaseAction getForDeleteScatteredData(Connection connection,
                                                     DeviceInformation device,
                                                     TimeRange range,
                                                     EnumSet<EScatteredData> dataToDelete) {
        // dataToDelete is passed unchanged to the deleter.
        return new ScatteredDataTimerangeChunkDeleter(connection, device, range, dataToDelete);
    }

}
