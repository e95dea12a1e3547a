package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.datamanager.DeviceTimerangeDeleter;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;

/**
 * Database actions that will delete a timerange only for a device
 * (value_data_time and value_desc data only so far).
 */
public class DeviceTimerangeChunkDeleter extends DeviceTimerangeDeleter {

	/**
	 * Default constructor for a device chunk deleter, prefer to use \b
	 * DeleterFactory instead.
	 * 
	 * @param connection The connection to database.
	 * @param deviceInfo
	 * @param timeRange
	 */
	public DeviceTimerangeChunkDeleter(final Connection connection, final DeviceInformation deviceInfo, final TimeRange timeRange) {
		super(connection, deviceInfo, timeRange);
	}

	/**
	 * The value returned will be used as a chunk size to delete entries.
	 * 
	 * @return The chunk size, e.g. as an integer number.
	 */
	@Override
	protected int getChunkSize() {
		return DeleterHelper.getChunkSize();
	}

	/**
	 * Delete value_data_time entries of a timerange for a device, using a JOIN
	 * clause.
	 * 
	 * @return A delete statement without "LIMIT X" command appended.
	 */
	@Override
	protected String getDeleteValueDataTimeStmt() {
		// No LIMIT because MySQL rejects it on a multi-table DELETE. Both from_ns bounds are
		// strict: with bounds 100 and 200, rows starting at 100 or 200 stay. The device id is
		// bound last.
		return "DELETE T1 FROM value_data_time T1 LEFT JOIN value_desc T2 ON T1.value_id = T2.value_id WHERE T1.from_ns > ? AND T1.from_ns < ? AND T1.to_ns <= ? AND T2.dev_id = ?";
	}

	/**
	 * Delete value_desc data for a device.
	 * 
	 * @see getChunkSize()
	 * @see DeleterHelper.getDeleteValueDescStmt()
	 * 
	 * @return A delete statement with "LIMIT X" command appended.
	 */
	@Override
	protected String getDeleteValueDescStmt() {
		// Removes only descriptors with no value_data_time left, so it takes effect after the
		// range delete above.
		return DeleterHelper.getDeleteValueDescStmt();
	}
}
