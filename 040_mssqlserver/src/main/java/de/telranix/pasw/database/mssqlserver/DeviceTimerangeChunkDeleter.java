package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.datamanager.DeviceTimerangeDeleter;
import de.telranix.pasw.database.sql.datamanager.IChunk;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;

public class DeviceTimerangeChunkDeleter extends DeviceTimerangeDeleter
{
	/**
	 * Each deleter creates its own Chunk, and its size becomes the TOP limit in every statement
	 * below.
	 */
	private final IChunk m_Chunk = new Chunk();

	public DeviceTimerangeChunkDeleter(Connection connection, DeviceInformation deviceInfo, TimeRange timeRange)
	{
		super(connection, deviceInfo, timeRange);
	}
	
	@Override
	protected int getChunkSize()
	{
		return m_Chunk.getSize();
	}

	@Override
	protected String getDeleteValueDataTimeStmt()
	{
		String stmtDel = String.format("DELETE TOP (%s) FROM value_data_time ", getChunkSize());
		// Use value_id, which is indexed
		//The following minimum logic is enough to make sure to delete only chunks we completely wanted
		//to delete.
		stmtDel += "WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND ";
		stmtDel += "EXISTS (SELECT * FROM value_desc WHERE dev_id = ? AND value_data_time.value_id = value_desc.value_id) ";
		return stmtDel;
	}
	
	@Override
	protected String getDeleteDeviceConfigStmt()
	{
		String stmtDel = String.format("DELETE TOP (%s) ", getChunkSize());
		
		stmtDel += "FROM device_config ";
		// This statement takes only three parameters, in the order lower from_ns, upper from_ns,
		// dev_id, because device_config has no to_ns column.
		stmtDel += "WHERE from_ns > ? AND from_ns < ? AND dev_id = ?";
		
		return stmtDel;
	}
	
	@Override
	protected String getDeleteValueDescStmt()
	{
		// This statement has no parameters and no device filter, so it also removes unused
		// descriptions of other devices.
		String del = String.format("DELETE TOP (%s) ", getChunkSize()); // max. number of rows to delete per chunk
		
		del += "FROM value_desc "; // target table
		del += "WHERE NOT EXISTS (SELECT * FROM value_data_time WHERE value_data_time.value_id = value_desc.value_id)"; // find out whether there is a value description entry not used by any entry in value_data_time table

		return del;
	}
}
