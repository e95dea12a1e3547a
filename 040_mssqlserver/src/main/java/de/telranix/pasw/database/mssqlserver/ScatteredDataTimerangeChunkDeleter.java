/*
 * Builds the SQL Server statements that delete one device's flags, events, transients and
 * sequences inside a time range. DELETE TOP limits each run of a statement to at most getChunkSize
 * rows. All four statements use the same four placeholders in the same order: lower start bound,
 * upper start bound, end bound, device id.
 */
package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.sql.datamanager.IChunk;
import de.telranix.pasw.database.sql.datamanager.ScatteredDataTimerangeDeleter;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.util.EnumSet;

public class ScatteredDataTimerangeChunkDeleter extends ScatteredDataTimerangeDeleter
{
	/**
	 * This is where the row limit comes from; it is read again every time a statement is built.
	 */
	private final IChunk m_Chunk = new Chunk();

	public ScatteredDataTimerangeChunkDeleter(Connection connection, DeviceInformation deviceInfo, TimeRange timeRange,
			EnumSet<EScatteredData> dataKinds)
	{
		super(connection, deviceInfo, timeRange, dataKinds);
	}

	@Override
	protected int getChunkSize()
	{
		return m_Chunk.getSize();
	}

	@Override
	protected String getDeleteFlagsStmt()
	{
		String stmtDel = String.format("DELETE TOP (%s) FROM flag ", getChunkSize());
		// A row is deleted only if it starts strictly between the first two parameters and ends at
		// or before the third. With 100, 200, 200 bound, a row from 150 to 200 is deleted, while
		// rows from 100 to 150 and from 150 to 250 are kept.
		stmtDel += "WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ?";
		return stmtDel;
	}

	@Override
	protected String getDeleteEventsStmt()
	{
		String stmtDel = String.format("DELETE TOP (%s) FROM event ", getChunkSize());
		stmtDel += "WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ?";
		return stmtDel;
	}

	@Override
	protected String getDeleteTransientsStmt()
	{
		String stmtDel = String.format("DELETE TOP (%s) FROM transient ", getChunkSize());
		stmtDel += "WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ?";
		return stmtDel;
	}

	@Override
	protected String getDeleteSequencesStmt()
	{
		String stmtDel = String.format("DELETE TOP (%s) FROM sequence ", getChunkSize());
		stmtDel += "WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ?";
		return stmtDel;
	}
}
