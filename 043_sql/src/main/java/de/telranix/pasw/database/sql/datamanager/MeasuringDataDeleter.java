/*
 * Base class for deleters that remove measuring data over one JDBC connection held for the
 * object's life. deleteMeasuringValues first deletes value_data_time rows, using a subclass
 * statement and its deleteDataInternal binding. It then drops every value_desc row left with no
 * data. deleteTimeCache trims the stored time cache of each value of a device through the device's
 * IValueDescCache.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class MeasuringDataDeleter extends DeleteStatementExecutor {

    private final Connection m_Connection;

    public MeasuringDataDeleter(Connection connection) {
        m_Connection = connection;
    }

    public Connection getConnection() {
        return m_Connection;
    }

    protected abstract String getDeleteValueDataTimeStmt();

    protected abstract void deleteDataInternal(String stmtDel, DataKind dKind)
            throws SQLException;

    protected void
            deleteMeasuringValues() throws SQLException {
        Logger.getLogger(MeasuringDataDeleter.class.getName()).log(
                Level.FINE, "*** Start deleting value_data_time table...");
        // Order matters here: value_desc rows are removed only once they have no value_data_time
        // rows, so the data must be deleted first.
        deleteValueDataTime();
        Logger.getLogger(MeasuringDataDeleter.class.getName()).log(
                Level.FINE, "*** Start deleting value_desc table...");
        deleteValueDesc();
        Logger.getLogger(MeasuringDataDeleter.class.getName()).log(
                Level.FINE, "*** Finished deleting Measuring Value Data...");
    }

    protected void deleteValueDataTime() throws SQLException {
        String stmtDel = getDeleteValueDataTimeStmt();
        deleteDataInternal(stmtDel, DataKind.Measuring);
    }

    protected String getDeleteValueDescStmt() {
        // Not limited to one device or range. Any value_desc row in the table that has no
        // remaining data rows is deleted, including rows of other devices.
        return "DELETE FROM value_desc WHERE NOT EXISTS "
                + "(SELECT * FROM value_data_time "
                + "WHERE value_data_time.value_id = "
                + "value_desc.value_id)";
    }

    protected void deleteValueDesc() throws SQLException {
        String del = getDeleteValueDescStmt();
        // The statement has no placeholders, so no mode, device, range, value or kind is passed.
        executeStatement(del, getConnection(), null, null, null, null, null, 0);
    }

    protected void deleteTimeCache(DeviceInformation deviceInfo, TimeRange timeRange) throws SQLException {
        try {
            // Collects every trimmed cache so they can all be saved in one saveTimeCache call
            // after the loop. If the device has no values, the map stays empty and an empty map is
            // saved.
            Map<Integer, ValueTimeCache> vTimeCaches = new HashMap<>();

            String stmtSelIdValues = "SELECT value_id FROM value_desc WHERE dev_id = ?";
            try (PreparedStatement stmtSelId = m_Connection.prepareStatement(stmtSelIdValues)) {
                stmtSelId.setInt(1, deviceInfo.getDeviceId());
                try (ResultSet idRS = stmtSelId.executeQuery()) {
                    IValueDescCache valueDescCache = deviceInfo.getValueDescCache();
                    valueDescCache.invalidateDescriptionCache();
                    try {
                        // The cache holds this connection only inside this block. The finally
                        // resets it to null even if loading, trimming or saving fails.
                        valueDescCache.setConnection(m_Connection);
                        while (idRS.next()) {
                            int valueId = idRS.getInt(1);
                            ValueTimeCache vtcache = valueDescCache.getValueTimeCache(valueId);
                            vtcache.removeTimeRanges(timeRange);
                            vTimeCaches.put(valueId, vtcache);
                        }

                        valueDescCache.saveTimeCache(vTimeCaches);
                        Logger.getLogger(MeasuringDataDeleter.class.getName()).log(Level.FINE, "*** Deleted ValueTimeCache");
                    }
                    finally {
                        valueDescCache.setConnection(null);
                    }
                }
            }
        } catch (StorageException ex) {
            // Wraps the cache's StorageException so callers deal only with SQLException.
            throw new SQLException("error in deleteTimeCache", ex);
        }
    }

}
