/*
 * Supplies MySQL statements that remove one value's value_data_time rows inside a time range,
 * capped at the shared chunk size. It also supplies the shared statement that removes value_desc
 * rows left without data.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.sql.datamanager.DeviceValueTimerangeDeleter;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;

public class DeviceValueTimerangeChunkDeleter extends DeviceValueTimerangeDeleter {
	/**
	 * Default constructor for a device value timerange deleter, prefer to use \b
	 * DeleterFactory instead.
	 * 
	 * @param connection
	 * @param deviceInfo
	 * @param valueDesc
	 * @param timeRange
	 */
	public DeviceValueTimerangeChunkDeleter(final Connection connection, final DeviceInformation deviceInfo, final ValueDescription valueDesc,
			final TimeRange timeRange) {
		super(connection, deviceInfo, valueDesc, timeRange);
	}

	@Override
	protected int getChunkSize() {
		return DeleterHelper.getChunkSize();
	}

	@Override
	protected String getDeleteValueDataTimeStmt() {
		// MySQL rejects LIMIT on a multi-table DELETE, so this filters on value_id without a join.
		// The placeholders are, in order: exclusive lower and upper from_ns bounds, an inclusive
		// to_ns bound, and the value_id.
		return String.format("DELETE FROM value_data_time WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND value_id = ? LIMIT %s",
				getChunkSize());
	}

	@Override
	protected String getDeleteValueDescStmt() {
		return DeleterHelper.getDeleteValueDescStmt();
	}
}
