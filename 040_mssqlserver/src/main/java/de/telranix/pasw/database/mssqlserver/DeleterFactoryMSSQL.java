/*
 * Overrides both deleter lookups of DeleterFactory so each returns a new deleter object built from
 * the caller's connection, device information and time range.
 */
package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.sql.datamanager.DeleterFactory;
import de.telranix.pasw.database.sql.datamanager.IDeleter;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.util.EnumSet;

public class DeleterFactoryMSSQL extends DeleterFactory {

	@Override
	public IDeleter getForDeleteDeviceTimerange(Connection conn, DeviceInformation deviceInfo, TimeRange timerange) {
		return new DeviceTimerangeChunkDeleter(conn, deviceInfo, timerange);
	}

	@Override
	public IDeleter getForDeleteScatteredData(Connection conn, DeviceInformation deviceInfo, TimeRange timerange, EnumSet<EScatteredData> dataToDelete) {
		// The dataToDelete set is handed on as given, with no check here for a null or empty set.
		return new ScatteredDataTimerangeChunkDeleter(conn, deviceInfo, timerange, dataToDelete);
	}
}
