package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.sql.datamanager.IChunk;

/**
 * This class should only contain helper functions that are needed by most SQL
 * statements for deleters.
 */
public final class DeleterHelper {
	/**
	 * One chunk instance shared by all MySQL deleters, so every LIMIT uses the same size.
	 */
	private static final IChunk CHUNK = new Chunk();

	private DeleterHelper() {
	}

	/**
	 * Get the chunk size to delete parts of data in a delete statement.
	 *
	 * @return Returns the chunk size as an integer value.
	 */
	public static int getChunkSize() {
		return CHUNK.getSize();
	}

	/**
	 * Deletes value_desc entries that no longer have any "value_data_time"
	 * entries, limited to one chunk.
	 *
	 * @return Returns a delete statement for deleting ValueDesc data.
	 */
	public static String getDeleteValueDescStmt() {
		// Not filtered by device: orphaned value_desc rows of any device are removed, at most one
		// chunk per run.
		return String.format(
				"DELETE FROM value_desc WHERE NOT EXISTS (SELECT * FROM value_data_time WHERE value_data_time.value_id = value_desc.value_id) LIMIT %s",
				getChunkSize());
	}

}
