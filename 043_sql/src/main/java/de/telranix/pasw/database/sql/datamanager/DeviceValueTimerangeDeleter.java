/*
 * Deletes the data of a single value description of a device inside a time range. delete removes
 * the matching value_data_time rows through executeStatement in TimeRange_ValueId mode. The
 * inherited cleanup then drops value_desc rows left without data, and finally only this value's
 * time cache is trimmed by the jitter-widened range. The time cache is loaded and saved through
 * the device's IValueDescCache, which holds this deleter's connection only while that happens.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceValueTimerangeDeleter extends MeasuringDataDeleter implements
        IDeleter {

    private final DeviceInformation m_DeviceInfo;
    private final ValueDescription m_ValueDesc;
    private final TimeRange m_TimeRangeWithJitter;
    private final TimeRange m_TimeRange;

    public DeviceValueTimerangeDeleter(Connection connection,
            DeviceInformation deviceInfo,
            ValueDescription valueDesc,
            TimeRange timeRange) {
        super(connection);
        m_DeviceInfo = deviceInfo;
        m_ValueDesc = valueDesc;
        m_TimeRange = timeRange;
        m_TimeRangeWithJitter = getTimeRangeWithJitter(timeRange);
    }

    protected DeviceInformation getDeviceInfo() {
        return m_DeviceInfo;
    }

    protected TimeRange getTimeRange() {
        return m_TimeRange;
    }

    protected TimeRange getTimeRangeWithJitter() {
        return m_TimeRangeWithJitter;
    }

    protected ValueDescription getValueDesc() {
        return m_ValueDesc;
    }

    @Override
    public void delete(ResourceBundle bundle, Task task) throws SQLException {
        // Only one step is reported, so the workload is 1.
        task.setAction(bundle.getString("DataManager.DeleteDatavaluesValuetypeTimerange"));
        deleteMeasuringValues();
        deleteTimeCache();
        task.setWorkload(1);
        task.setWorkDone(task.getWorkDone() + 1);
    }

    @Override
    protected void deleteDataInternal(String stmtDel, DataKind dKind)
            throws SQLException {

        executeStatement(
                stmtDel,
                getConnection(),
                DeleteMode.TimeRange_ValueId,
                getDeviceInfo(),
                getTimeRange(),
                getValueDesc(),
                dKind, 0);
    }

    @Override
    protected String getDeleteValueDataTimeStmt() {
        // Uses the same time window as the device-range delete but filters by value_id instead of
        // dev_id, so no subquery on value_desc is needed. The order of the four placeholders must
        // match what executeStatement binds in TimeRange_ValueId mode.
        return "DELETE FROM value_data_time "
                + "WHERE from_ns > ? "
                + "AND from_ns < ? "
                + "AND to_ns <= ? "
                + "AND value_id = ? ";
    }

    /**
     * Loads, trims and saves just one ValueTimeCache. The map holds a single entry keyed by the
     * value id, because saveTimeCache takes a map.
     */
    protected void deleteTimeCache() throws SQLException {
        try {
            Map<Integer, ValueTimeCache> vTimeCaches =
                    new HashMap<Integer, ValueTimeCache>();

            IValueDescCache valueDescCache = m_DeviceInfo.getValueDescCache();
            valueDescCache.invalidateDescriptionCache();
            try {
                valueDescCache.setConnection(getConnection());

                int valueId = m_ValueDesc.getValueID();
                ValueTimeCache vtcache = valueDescCache.getValueTimeCache(
                        valueId);
                vtcache.removeTimeRanges(m_TimeRangeWithJitter);
                vTimeCaches.put(valueId, vtcache);

                valueDescCache.saveTimeCache(vTimeCaches);
                Logger.getLogger(MeasuringDataDeleter.class.getName()).log(
                        Level.FINE, "*** Deleted ValueTimeCache");
            }
            finally {
                // Clearing the connection in finally means the shared cache stops holding this
                // connection, whether or not loading or saving succeeded.
                valueDescCache.setConnection(null);
            }
        }
        catch (StorageException ex) {
            // The StorageException is wrapped so that delete keeps the SQLException-only signature
            // declared by IDeleter.
            throw new SQLException("error in deleteTimeCache", ex);
        }
    }
}
