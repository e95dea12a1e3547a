package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.sql.datamanager.ScatteredDataTimerangeDeleter;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.util.EnumSet;

/**
 * Database actions that will delete a timerange only for a device
 * (flag, event, transient and sequence data).
 */
public class ScatteredDataTimerangeChunkDeleter extends ScatteredDataTimerangeDeleter {
	/**
	 * Default constructor for a scattered data timerange deleter, prefer to use \b
	 * DeleterFactory instead.
	 * 
	 * @param connection
	 * @param deviceInfo
	 * @param timeRange
	 */
	public ScatteredDataTimerangeChunkDeleter(final Connection connection, final DeviceInformation deviceInfo, final TimeRange timeRange,
			final EnumSet<EScatteredData> dataKinds) {
		super(connection, deviceInfo, timeRange, dataKinds);
	}

	@Override
	protected int getChunkSize() {
		return DeleterHelper.getChunkSize();
	}

	@Override
	protected String getDeleteFlagsStmt() {
		// Both from_ns bounds are strict and to_ns is inclusive: with from_ns bounds 100 and 200,
		// a row starting at 150 goes only if its to_ns is within the third bound. The flag, event,
		// transient and sequence statements share this parameter order, device id last.
		return String.format("DELETE FROM flag WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ? LIMIT %s",
				getChunkSize());
	}

	@Override
	protected String getDeleteEventsStmt() {
		return String.format("DELETE FROM event WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ? LIMIT %s",
				getChunkSize());
	}

	@Override
	protected String getDeleteTransientsStmt() {
		return String.format("DELETE FROM transient WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ? LIMIT %s",
				getChunkSize());
	}

	@Override
	protected String getDeleteSequencesStmt() {
		return String.format("DELETE FROM sequence WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ? LIMIT %s",
				getChunkSize());
	}
}
