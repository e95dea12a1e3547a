/*
 * Deletes the data of every device inside a time range and commits once at the end. execute runs
 * six steps in order: value time rows together with data values and time caches, then flags,
 * events, transients, sequences and device configs, advancing task progress after each step. No
 * statement filters by device, and the time caches are updated by looping over all devices from
 * the device manager. The range rule is from_ns > start and to_ns <= end for every table except
 * device_config, which checks only from_ns.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Hilfsklasse zum Loeschen aller Daten im Zeitbereich. Alle Datums-Angaben
 * werden in Nanosekunden erwartet.
 *
 * @see DeleteDeviceTimerangeHelper
 *
 */
public class DeleteTimerangeHelper extends DataManagerHelper {
	/**
	 * Supplies the device list whose time caches are trimmed after the value delete.
	 */
	private final IDBDeviceManager		m_DeviceManager;
	/**
	 * Nanosecond range shared by all six steps.
	 */
	private final TimeRange				m_TimeRange;

	/**
	 * Erzeugt einen neuen Helper.
	 *
	 * @param connection
	 */
	public DeleteTimerangeHelper(Connection connection, IDBDeviceManager devManager, TimeRange timeRange) {
		super(connection);

		m_DeviceManager = devManager;
		m_TimeRange = timeRange;
	}

    @Override
    public void execute(final ResourceBundle bundle, final Task task) throws StorageException {
		try {
			// Werte + DevCfg löschen
			task.setAction(bundle.getString("DataManager.DeletingDatavaluesTimerange"));
			deleteDataTimeValuesIntern();
			// Six matches the six steps of execute; the total is set only after the first step has
			// returned.
			task.setWorkload(6);
			task.setWorkDone(task.getWorkDone() + 1);

			task.setAction(bundle.getString("DataManager.DeleteFlags"));
			deleteFlags();
			task.setWorkDone(task.getWorkDone() + 1);

			task.setAction(bundle.getString("DataManager.DeleteEvents"));
			deleteEvents();
			task.setWorkDone(task.getWorkDone() + 1);

			task.setAction(bundle.getString("DataManager.DeleteTransients"));
			deleteTransients();
			task.setWorkDone(task.getWorkDone() + 1);

			task.setAction(bundle.getString("DataManager.DeleteSequences"));
			deleteSequences();
			task.setWorkDone(task.getWorkDone() + 1);

			task.setAction(bundle.getString("DataManager.DeleteDeviceConfig"));
			deleteDeviceConfig();
			task.setWorkDone(task.getWorkDone() + 1);

			// Runs only after all six steps succeeded, so a failure in any step leaves every
			// deletion uncommitted.
			getConnection().commit();
		} catch(SQLException ex) {
			throw new StorageException("error in execute", ex);
		}
	}

	/**
	 * Throws SQLException rather than StorageException, so the single catch in execute covers it.
	 */
	protected void deleteDataTimeValuesIntern() throws SQLException {
		// Example with range 100..200: a row 150..200 of any value is deleted, while a row
		// 100..150 survives because from_ns must exceed 100.
		String stmtDel = "DELETE FROM value_data_time WHERE from_ns > ? AND to_ns <= ?";

		try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel);) {
			stmt.setLong(1, m_TimeRange.getStartTime());
			stmt.setLong(2, m_TimeRange.getEndTime());
			stmt.executeUpdate();
		}

		// Runs only after the time rows are deleted, in the same order the device helpers use.
		deleteDataValues();

		deleteTimeCache();
	}

	protected void deleteTimeCache() throws SQLException {
		try {
			// Every known device is processed with the same range through the inherited
			// two-argument deleteTimeCache, including devices that had no rows in the range.
			for (DeviceInformation deviceInfo : m_DeviceManager.getDevices()) {
				deleteTimeCache(deviceInfo, m_TimeRange);
			}
		} catch(StorageException ex) {
			// A StorageException is passed on as SQLException, so execute does not commit
			// the deletions.
			throw new SQLException("error in deleteTimeCache", ex);
		}
	}

	/**
	 * Loescht die Flag-Statuswechsel im Zeitbereich.
	 */
	protected void deleteFlags() throws SQLException {
		// There is no dev_id condition, so the flags of all devices in the range are removed.
		String stmtDel = "DELETE FROM flag WHERE from_ns > ? AND to_ns <= ?";

		try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel);) {
			stmt.setLong(1, m_TimeRange.getStartTime());
			stmt.setLong(2, m_TimeRange.getEndTime());
			stmt.executeUpdate();
		}
	}

	/**
	 * Loescht die Ereignisse im Zeitbereich.
	 */
	protected void deleteEvents() throws SQLException {
		// As with flags, this removes events of all devices within the range.
		String stmtDel = "DELETE FROM event WHERE from_ns > ? AND to_ns <= ?";

		try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel);) {
			stmt.setLong(1, m_TimeRange.getStartTime());
			stmt.setLong(2, m_TimeRange.getEndTime());
			stmt.executeUpdate();
		}
	}

	/**
	 * Loescht die Transienten im Zeitbereich.
	 */
	protected void deleteTransients() throws SQLException {
		// As with flags, this removes transients of all devices within the range.
		String stmtDel = "DELETE FROM transient WHERE from_ns > ? AND to_ns <= ?";

		try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel);) {
			stmt.setLong(1, m_TimeRange.getStartTime());
			stmt.setLong(2, m_TimeRange.getEndTime());
			stmt.executeUpdate();
		}
	}

	/**
	 * Loescht die Aufzeichnungssequenzen im Zeitbereich.
	 */
	protected void deleteSequences() throws SQLException {
		// As with flags, this removes sequences of all devices within the range.
		String stmtDel = "DELETE FROM sequence WHERE from_ns > ? AND to_ns <= ?";

		try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel);) {
			stmt.setLong(1, m_TimeRange.getStartTime());
			stmt.setLong(2, m_TimeRange.getEndTime());
			stmt.executeUpdate();
		}
	}

	/**
	 * Loescht die Geraetekonfigurationen im Zeitbereich.
	 */
	protected void deleteDeviceConfig() throws SQLException {
		// Configs of any device starting strictly inside the range are deleted; those starting at
		// or before start, or at or after end, are kept.
		String stmtDel = "DELETE FROM device_config WHERE from_ns > ? AND from_ns < ?";

		try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel);) {
			stmt.setLong(1, m_TimeRange.getStartTime());
			stmt.setLong(2, m_TimeRange.getEndTime());
			stmt.executeUpdate();
		}
	}
}
