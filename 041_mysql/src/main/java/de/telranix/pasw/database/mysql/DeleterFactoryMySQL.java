/*
 * Maps each of the four kinds of delete request to its MySQL deleter by passing the connection and
 * the request parameters straight into the matching constructor. The factory has no fields, so
 * each call returns a new, independent deleter.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.sql.datamanager.IDeleter;
import de.telranix.pasw.database.sql.datamanager.IDeleterFactory;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.util.EnumSet;

public class DeleterFactoryMySQL implements IDeleterFactory {
	@Override
	public IDeleter getForDeleteDevice(final Connection conn, final DeviceInformation deviceInfo) {
		return new DeviceChunkDeleter(conn, deviceInfo);
	}

	@Override
	public IDeleter getForDeleteDeviceTimerange(final Connection conn, final DeviceInformation deviceInfo,
			final TimeRange timerange) {
		// The time range limits only value_data_time rows. value_desc rows are then removed only
		// once no value_data_time row still refers to them.
		return new DeviceTimerangeChunkDeleter(conn, deviceInfo, timerange);
	}

	@Override
	public IDeleter getForDeleteDeviceValueTimerange(final Connection conn, final DeviceInformation deviceInfo,
			final ValueDescription valueDesc, final TimeRange timerange) {
		return new DeviceValueTimerangeChunkDeleter(conn, deviceInfo, valueDesc, timerange);
	}

	@Override
	public IDeleter getForDeleteScatteredData(final Connection conn, final DeviceInformation deviceInfo,
			final TimeRange timerange, final EnumSet<EScatteredData> dataToDelete) {
		return new ScatteredDataTimerangeChunkDeleter(conn, deviceInfo, timerange, dataToDelete);
	}
}
