/*
 * Hands out MySQL delete actions: each override builds a deleter from the given connection and
 * arguments and returns that deleter's delete method as an IDatabaseAction, so deletion runs only
 * when the caller invokes the action.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.sql.datamanager.DatabaseActionFactory;
import de.telranix.pasw.database.sql.datamanager.IDatabaseAction;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.util.EnumSet;

/**
 * Simple fabric for generating Database Actions which are supported by MYSQL.
 */
public class DatabaseActionFactoryMySQL extends DatabaseActionFactory {

	@Override
	public IDatabaseAction getForDeleteDevice(Connection conn, DeviceInformation deviceInfo) {
		// The deleter is constructed here, when the factory method is called; the method reference
		// defers only delete, and each call gets its own deleter.
		return new DeviceChunkDeleter(conn, deviceInfo)::delete;
	}

	@Override
	public IDatabaseAction getForDeleteDeviceTimerange(Connection conn, DeviceInformation deviceInfo, TimeRange timerange) {
		return new DeviceTimerangeChunkDeleter(conn, deviceInfo, timerange)::delete;
	}

	@Override
	public IDatabaseAction getForDeleteDeviceValueTimerange(Connection conn, DeviceInformation deviceInfo,
			ValueDescription valueDesc, TimeRange timerange) {
		// Same deferral as above, with the value description passed alongside the time range.
		return new DeviceValueTimerangeChunkDeleter(conn, deviceInfo, valueDesc, timerange)::delete;
	}

	@Override
	public IDatabaseAction getForDeleteScatteredData(Connection conn, DeviceInformation deviceInfo, TimeRange timerange,
			EnumSet<EScatteredData> dataToDelete) {
		// The EnumSet is handed to the deleter as given.
		return new ScatteredDataTimerangeChunkDeleter(conn, deviceInfo, timerange, dataToDelete)::delete;
	}

}
