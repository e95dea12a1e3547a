/*
 * Counts the transients of one device and line whose time span overlaps a given window, without
 * loading them. fillStatment binds the four placeholders in query order, process reads the single
 * count row, and get returns that number, or 0 if no row was read.
 */
package de.telranix.pasw.database.sql.fetcher.transients;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.queryworker.QueryExecuteWorker;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CountTransientWorker implements QueryExecuteWorker<Integer> {

	private int m_Result = 0;
	private final DeviceInformation m_DeviceInformation;
	private final ValueType m_ValueType;
	private final long m_StartTime;
	private final long m_EndTime;

	protected CountTransientWorker(final DeviceInformation deviceInformation, final ValueType valueType,
			long startTime, long endTime) {
		m_DeviceInformation = deviceInformation;
		m_ValueType = valueType;
		m_StartTime = startTime;
		m_EndTime = endTime;
	}

	@Override
	public String getQuery() {
		// This is an overlap test, not a containment test: with a window of 100..200, a transient
		// from 50 to 120 is counted because 120 >= 100 and 50 <= 200.
		return "SELECT COUNT(*) FROM transient WHERE dev_id = ? AND line = ? AND to_ns >= ? AND from_ns <= ?";
	}

	@Override
	public void fillStatment(final PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, m_DeviceInformation.getDeviceId());
		stmt.setInt(2, m_ValueType.getRegisterNumber());
		stmt.setLong(3, m_StartTime);
		stmt.setLong(4, m_EndTime);
	}

	@Override
	public void process(final ResultSet rsTransient) throws SQLException {
		if (rsTransient.next()) {
			m_Result = rsTransient.getInt(1);
		}
	}

	@Override
	public Integer get() {
		return m_Result;
	}
	
}
