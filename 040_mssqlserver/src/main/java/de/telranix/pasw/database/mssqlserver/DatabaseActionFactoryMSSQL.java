/*
 * Supplies SQL Server delete actions for a device's time range. Each method builds a chunked
 * deleter for the connection, device and range it is given, and returns that deleter's delete
 * method as an IDatabaseAction, so the caller decides when the deletion runs.
 */
package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.sql.datamanager.DatabaseActionFactory;
import de.telranix.pasw.database.sql.datamanager.IDatabaseAction;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.util.EnumSet;

public class DatabaseActionFactoryMSSQL extends DatabaseActionFactory
{
	@Override
	public IDatabaseAction getForDeleteDeviceTimerange(Connection conn, DeviceInformation deviceInfo,
			TimeRange timerange)
	{
		// The deleter is built here, when the factory is called; only its delete call waits until
		// the returned action is invoked.
		return new DeviceTimerangeChunkDeleter(conn, deviceInfo, timerange)::delete;
	}
	
	@Override
	public IDatabaseAction getForDeleteScatteredData(Connection conn, DeviceInformation deviceInfo,
			TimeRange timerange, EnumSet<EScatteredData> dataToDelete)
	{
		// The set of data kinds goes to the deleter unchanged; which tables it clears is decided
		// there.
		return new ScatteredDataTimerangeChunkDeleter(conn, deviceInfo, timerange, dataToDelete)::delete;
	}
}
