/*
 * Deletes one device's stored data inside a time range and then commits. execute first removes the
 * device's value_data_time rows, then calls the inherited deleteDataValues, then cuts the range
 * out of every ValueTimeCache of the device, and finally removes device configs that start inside
 * the range. Every range filter uses from_ns > start, so a row starting exactly at the range start
 * survives, while to_ns <= end removes a row ending exactly at the range end. execute here does
 * not call the flag, event, transient and sequence deletions; DeleteScatteredDataTimerangeHelper
 * calls them.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Hilfsklasse zum Loeschen der Daten eines Geraets im Zeitbereich.
 * <p>
 * Alle Datums-Angaben werden in Nanosekunden erwartet.
 * <p>
 * @see DeleteTimerangeHelper
 */
public class DeleteDeviceTimerangeHelper extends DataManagerHelper {
    /**
     * Supplies the dev_id for every statement and the IValueDescCache whose time caches are
     * rewritten.
     */
    private final DeviceInformation m_DeviceInfo;
    /**
     * Start and end in nanoseconds; start is exclusive for from_ns, end is inclusive for to_ns.
     */
    private final TimeRange m_TimeRange;

    /**
     * Erzeugt einen neuen Helper.
     *
     * @param connection
     */
    public DeleteDeviceTimerangeHelper(Connection connection, DeviceInformation deviceInfo, TimeRange timeRange) {
        super(connection);

        m_DeviceInfo = deviceInfo;
        m_TimeRange = timeRange;
    }

    @Override
    public void execute(final ResourceBundle bundle, final Task task) throws StorageException {
        try {
            // Werte + DevCfg löschen
            task.setAction(bundle.getString("DataManager.DeletingDatavalues"));
            deleteDataTimeValuesIntern();
            // The total of 2 covers this step and the config step. It is set only after the value
            // deletion has returned, so a failure there leaves the workload unset.
            task.setWorkload(2);
            task.setWorkDone(task.getWorkDone() + 1);

            task.setAction(bundle.getString("DataManager.DeleteDeviceConfig"));
            // Runs after the value deletion. It removes every config of this device that starts
            // after the range start and before the range end.
            deleteDeviceConfig();
            task.setWorkDone(task.getWorkDone() + 1);
            // Reached only when both steps succeeded; an exception skips the commit, and nothing
            // in this method rolls back.
            getConnection().commit();
        } catch(SQLException ex) {
            throw new StorageException("error in execute", ex);
        }
    }

    /**
     * Removes the device's time rows in the range, then the inherited data value cleanup, then the
     * cached time ranges. All three use the same connection and are committed together by execute.
     */
    protected void deleteDataTimeValuesIntern() throws StorageException {
        try {
            // The EXISTS subquery limits the delete to value ids whose value_desc row has this
            // dev_id. Example with range 100..200: a row 150..200 is deleted, a row 100..150 is
            // kept because from_ns must exceed 100, and a row 150..250 is kept because its to_ns
            // exceeds 200.
            String stmtDel = "DELETE FROM value_data_time WHERE from_ns > ? AND to_ns <= ? AND EXISTS (SELECT * FROM value_desc WHERE dev_id = ? AND value_data_time.value_id = value_desc.value_id) ";

            try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel);) {
                stmt.setLong(1, m_TimeRange.getStartTime());
                stmt.setLong(2, m_TimeRange.getEndTime());
                stmt.setInt(3, m_DeviceInfo.getDeviceId());
                stmt.executeUpdate();
            }

            //! delete datavalues where no references to them
            deleteDataValues();

            //delete the timecaches accordingly
            deleteTimeCache();
        } catch(SQLException ex) {
            throw new StorageException("error in deleteDataTimeValuesIntern", ex);
        }
    }

    /**
     * entfernt die betreffenden ValueTimeCaches
     *
     * @throws StorageException falls ein Fehler auftritt
     */
    protected void deleteTimeCache() throws StorageException {
        try {
            // Collected per value id so that all changed caches are saved by one saveTimeCache
            // call after the loop.
            Map<Integer, ValueTimeCache> vTimeCaches = new HashMap<>();
            String stmtSelIdValues = "SELECT value_id FROM value_desc WHERE dev_id = ?";
            Connection conn = getConnection();

            try(PreparedStatement stmtSelId = conn.prepareStatement(stmtSelIdValues);) {
                stmtSelId.setInt(1, m_DeviceInfo.getDeviceId());
                try(ResultSet idRS = stmtSelId.executeQuery();) {
                    IValueDescCache valueDescCache = m_DeviceInfo.getValueDescCache();
                    // Reset and invalidation happen before any getValueTimeCache call, so every
                    // cache edited in the loop is obtained after the reset.
                    valueDescCache.resetTimeCache();
                    valueDescCache.invalidateDescriptionCache();

                    try {
                        // The cache uses this helper's connection only for the loop and the save;
                        // the finally block detaches it again even when a cache call throws.
                        valueDescCache.setConnection(conn);
                        while (idRS.next()) {
                            int valueId = idRS.getInt(1);
                            ValueTimeCache vtcache = valueDescCache.getValueTimeCache(valueId);
                            // Cuts the deleted range out of this value's cached ranges, matching
                            // the rows removed from value_data_time.
                            vtcache.removeTimeRanges(m_TimeRange);
                            vTimeCaches.put(valueId, vtcache);
                        }
                        // If the device has no value_desc rows, the map is empty and saveTimeCache
                        // receives an empty map.
                        valueDescCache.saveTimeCache(vTimeCaches);
                    } finally {
                        valueDescCache.setConnection(null);
                    }
                }
            }
        } catch(SQLException ex) {
            throw new StorageException("error in deleteTimeCache", ex);
        }
    }
    /**
     * Loescht die Flag-Statuswechsel im Zeitbereich.
     */
    protected void deleteFlags() throws SQLException {
        // Same range rule as the value delete, limited to this device. execute here does not call
        // it; the scattered data subclass does.
        String stmtDel = "DELETE FROM flag WHERE dev_id = ? AND from_ns > ? AND to_ns <= ?";

        try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel);) {
            stmt.setInt(1, m_DeviceInfo.getDeviceId());
            stmt.setLong(2, m_TimeRange.getStartTime());
            stmt.setLong(3, m_TimeRange.getEndTime());
            stmt.executeUpdate();
        }
    }

    /**
     * Loescht die Ereignisse im Zeitbereich.
     */
    protected void deleteEvents() throws SQLException {
        // Same dev_id and range filter as deleteFlags, applied to the event table.
        String stmtDel = "DELETE FROM event WHERE dev_id = ? AND from_ns > ? AND to_ns <= ?";

        try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel);) {
            stmt.setInt(1, m_DeviceInfo.getDeviceId());
            stmt.setLong(2, m_TimeRange.getStartTime());
            stmt.setLong(3, m_TimeRange.getEndTime());
            stmt.executeUpdate();
        }
    }

    /**
     * Loescht die Transienten im Zeitbereich.
     */
    protected void deleteTransients() throws SQLException {
        // Same dev_id and range filter as deleteFlags, applied to the transient table.
        String stmtDel = "DELETE FROM transient WHERE dev_id = ? AND from_ns > ? AND to_ns <= ?";

        try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel);) {
            stmt.setInt(1, m_DeviceInfo.getDeviceId());
            stmt.setLong(2, m_TimeRange.getStartTime());
            stmt.setLong(3, m_TimeRange.getEndTime());
            stmt.executeUpdate();
        }
    }

    /**
     * Loescht die Aufzeichnungssequenzen im Zeitbereich.
     */
    protected void deleteSequences() throws SQLException {
        // Same dev_id and range filter as deleteFlags, applied to the sequence table.
        String stmtDel = "DELETE FROM sequence WHERE dev_id = ? AND from_ns > ? AND to_ns <= ?";

        try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel);) {
            stmt.setInt(1, m_DeviceInfo.getDeviceId());
            stmt.setLong(2, m_TimeRange.getStartTime());
            stmt.setLong(3, m_TimeRange.getEndTime());
            stmt.executeUpdate();
        }
    }

    /**
     * Loescht die Geraetekonfigurationen des Geraets im Zeitbereich.
     */
    protected void deleteDeviceConfig() throws SQLException {
        // Configs starting at or before start, or at or after end, are kept; those starting
        // strictly inside the range are removed.
        String stmtDel = "DELETE FROM device_config WHERE from_ns > ? AND from_ns < ? AND dev_id = ?";

        try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel);) {
            stmt.setLong(1, m_TimeRange.getStartTime());
            stmt.setLong(2, m_TimeRange.getEndTime());
            stmt.setInt(3, m_DeviceInfo.getDeviceId());
            stmt.executeUpdate();
        }
    }
}
