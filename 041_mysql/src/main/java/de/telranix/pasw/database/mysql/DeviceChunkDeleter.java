package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.datamanager.DeviceDeleter;

import java.sql.Connection;

/**
 * Database actions that will delete a complete device information.
 */
public class DeviceChunkDeleter extends DeviceDeleter {

	/**
	 * Default constructor for a device chunk deleter, prefer to use \b
	 * DeleterFactory instead.
	 * 
	 * @param connection
	 * @param deviceInfo
	 */
	public DeviceChunkDeleter(final Connection connection, final DeviceInformation deviceInfo) {
		super(connection, deviceInfo);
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
	 * Delete the flag entries for a device.
	 * 
	 * @see getChunkSize()
	 * 
	 * @return A delete statement with "LIMIT X" command appended.
	 */
	@Override
	protected String getDeleteFlagsStmt() {
		// Each run deletes at most one chunk of rows; the only placeholder is the device id.
		return String.format("DELETE FROM flag WHERE dev_id = ? LIMIT %s", getChunkSize());
	}

	/**
	 * Delete the event entries for a device.
	 * 
	 * @see getChunkSize()
	 * 
	 * @return A delete statement with "LIMIT X" command appended.
	 */
	@Override
	protected String getDeleteEventsStmt() {
		return String.format("DELETE FROM event WHERE dev_id = ? LIMIT %s", getChunkSize());
	}

	/**
	 * Delete the transient entries for a device.
	 * 
	 * @see getChunkSize()
	 * 
	 * @return A delete statement with "LIMIT X" command appended.
	 */
	@Override
	protected String getDeleteTransientsStmt() {
		return String.format("DELETE FROM transient WHERE dev_id = ? LIMIT %s", getChunkSize());
	}

	/**
	 * Delete the sequence entries for a device.
	 * 
	 * @see getChunkSize()
	 * 
	 * @return A delete statement with "LIMIT X" command appended.
	 */
	@Override
	protected String getDeleteSequencesStmt() {
		return String.format("DELETE FROM sequence WHERE dev_id = ? LIMIT %s", getChunkSize());
	}

	/**
	 * Delete value_data_time entries for a device, using a JOIN clause.
	 * 
	 * @return A delete statement without "LIMIT X" command appended.
	 */
	@Override
	protected String getDeleteValueDataTimeStmt() {
		// MySQL rejects LIMIT on a multi-table DELETE, so this join removes every matching row in
		// one statement. Rows without a value_desc match are kept, since T2.dev_id is NULL for
		// them.
		return "DELETE T1 FROM value_data_time T1 LEFT JOIN value_desc T2 ON T1.value_id = T2.value_id WHERE T2.dev_id = ?";
	}

	/**
	 * Delete value_desc data for a device.
	 * 
	 * @see getChunkSize()
	 * 
	 * @return A delete statement with "LIMIT X" command appended.
	 */
	@Override
	protected String getDeleteValueDescStmt() {
		// Only removes descriptors whose value_data_time rows are already gone, so it frees this
		// device's descriptors only after the value_data_time delete.
		return DeleterHelper.getDeleteValueDescStmt();
	}

	/**
	 * Delete value_time_cache entries for a device, using a JOIN clause.
	 * 
	 * @return A delete statement without "LIMIT X" command appended.
	 */
	@Override
	protected String getDeleteValueTimeCacheStmt() {
		// Same join form, so no LIMIT. It needs this device's value_desc rows still present,
		// otherwise the cache rows no longer match the device id.
		return "DELETE T1 FROM value_time_cache T1 LEFT JOIN value_desc T2 ON T1.value_id = T2.value_id WHERE T2.dev_id = ?";
	}
}
