/*
 * Loads every transient of one device and line that overlaps the time window, with no limit or
 * offset, leaving the per-row work to the base class.
 */
package de.telranix.pasw.database.sql.fetcher.transients;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;

public class FetchTransientWorker extends AbstractFetchTransientWorker {

	private final ValueType m_ValueType;
	private final long m_StartTime;
	private final long m_EndTime;

	protected FetchTransientWorker(final DeviceInformation deviceInformation, final ValueType valueType, long startTime,
			long endTime, final Task task, final Collection<Transient> result, final IValueFetcher fetcher) {
		super(deviceInformation, task, result, fetcher);
		m_ValueType = valueType;
		m_StartTime = startTime;
		m_EndTime = endTime;
	}

	@Override
	public String getQuery() {
		// The column order must match the indexes 1 to 6 read in the base process; the ORDER BY on
		// from_ns adds rows in ascending start-time order.
		return "SELECT "
				+ "line, type, from_ns, to_ns, trns_max, trns_energy "
				+ "FROM transient "
				+ "WHERE dev_id = ? AND line = ? "
				+ "AND to_ns >= ? AND from_ns <= ? "
				+ "ORDER BY from_ns ASC";
	}

	@Override
	public void fillStatment(final PreparedStatement stmt) throws SQLException {
		// Binds the same parameters as the count query, so both cover the same rows; the builder's
		// defaults of 0 and Long.MAX_VALUE select every time.
		stmt.setLong(1, getDeviceInformation().getDeviceId());
		stmt.setInt(2, m_ValueType.getRegisterNumber());
		stmt.setLong(3, m_StartTime);
		stmt.setLong(4, m_EndTime);
	}
	
}
