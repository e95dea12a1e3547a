/*
 * Tracks open databases in a static concurrent set and, when run as a shutdown task, closes each
 * of them. Registering and unregistering are idempotent, and each logs only when the set actually
 * changes. A close failure is logged and the loop moves on to the next database.
 */
package de.telranix.pasw.database.jandb;

import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JanDbShutdownManager implements Runnable {

	private static final Logger LOGGER = Logger.getLogger(JanDbShutdownManager.class.getName());
	
	private static final ConcurrentHashMap<Database, Boolean> MAP = new ConcurrentHashMap<>();
	public static void registerOnce(final Database db) {
		// putIfAbsent returns null only for the first insertion, so repeated registration neither
		// duplicates nor logs.
		if (MAP.putIfAbsent(db, true) == null) {
			LOGGER.log(Level.FINE, "!!! Registered JanDB - current count of registered DB Instances: {0} => {1}", new Object[]{MAP.hashCode(), MAP.size()});
		}
	}

	public static void unregisterOnce(final Database db) {
		if (MAP.remove(db) != null) {
			LOGGER.log(Level.FINE, "!!! Unregistered JanDB - current count of registered DB Instances: {0} => {1}", new Object[]{MAP.hashCode(), MAP.size()});
		}
	}

	@Override
	public void run() {
		LOGGER.log(Level.FINE, "!!! Processing GridVisStop/HighPrio Hook for JanDB !!!");

		// Iterating the ConcurrentHashMap key set is weakly consistent: databases added or removed
		// during shutdown may or may not be seen, and no ConcurrentModificationException is
		// thrown.
		MAP.keySet().forEach(db -> {
			try {
				db.close();
				LOGGER.log(Level.FINE, "!!! Set Shutdown Signal to JanDB: {0} => {1}", new Object[]{MAP.hashCode(), db.getConfiguration()});
			} catch (StorageException ex) {
				LOGGER.log(Level.WARNING, "Error closing Database", ex);
			}
		});
	}

}
