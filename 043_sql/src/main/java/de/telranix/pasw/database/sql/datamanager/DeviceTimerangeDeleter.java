/*
 * Deletes one device's measuring data and device configuration inside a time range, and keeps the
 * device itself. Measuring rows are deleted through executeStatement in DevId_TimeRange mode. The
 * per-value time caches are trimmed with a jitter-widened copy of the range. device_config rows
 * are removed with the unwidened range, bound directly on a prepared statement.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class DeviceTimerangeDeleter extends MeasuringDataDeleter implements
        IDeleter {

    private final DeviceInformation m_DeviceInfo;
    private final TimeRange m_TimeRange;
    /**
     * Computed once in the constructor from timeRange by the inherited getTimeRangeWithJitter.
     * delete uses it only to trim the time caches.
     */
    private final TimeRange m_TimeRangeWithJitter;

    public DeviceTimerangeDeleter(Connection connection,
            DeviceInformation deviceInfo,
            TimeRange timeRange) {
        super(connection);
        m_DeviceInfo = deviceInfo;
        m_TimeRange = timeRange;
        m_TimeRangeWithJitter = getTimeRangeWithJitter(timeRange);
    }

    @Override
    public void delete(ResourceBundle bundle, Task task) throws SQLException {
        task.setAction(bundle.getString("DataManager.DeletingDatavalues"));
        deleteMeasuringValues();
        deleteTimeCache(m_DeviceInfo, m_TimeRangeWithJitter);
        // Two steps, each adding one to the work done.
        task.setWorkload(2);
        task.setWorkDone(task.getWorkDone() + 1);

        task.setAction(bundle.getString("DataManager.DeleteDeviceConfig"));
        deleteDeviceConfig();
        task.setWorkDone(task.getWorkDone() + 1);
    }

    @Override
    protected void deleteDataInternal(String stmtDel, DataKind dKind)
            throws SQLException {

        executeStatement(
                stmtDel,
                getConnection(),
                DeleteMode.DevId_TimeRange,
                getDeviceInfo(),
                getTimeRange(),
                null,
                dKind, 0);
    }

    @Override
    protected String getDeleteValueDataTimeStmt() {
        // A row is deleted only when from_ns lies strictly inside the range, to_ns does not pass
        // the end and the value belongs to the device. The four placeholders come in this order,
        // and it must match how executeStatement fills them in DevId_TimeRange mode.
        return "DELETE FROM value_data_time "
                + "WHERE from_ns > ? "
                + "AND from_ns < ? "
                + "AND to_ns <= ? "
                + "AND EXISTS (SELECT * FROM value_desc "
                + "WHERE dev_id = ? "
                + "AND value_data_time.value_id = "
                + "value_desc.value_id) ";
    }

    protected String getDeleteDeviceConfigStmt() {
        return "DELETE FROM device_config "
                + "WHERE from_ns > ? "
                + "AND from_ns < ? "
                + "AND dev_id = ?";
    }

    /**
     * Both bounds are exclusive. For a range of 100 to 200, a row with from_ns 150 is deleted,
     * while rows with from_ns 100 or 200 stay. Unlike the value data statement, to_ns is not
     * checked here.
     */
    protected void deleteDeviceConfig() throws SQLException {
        String stmtDel = getDeleteDeviceConfigStmt();
        try (PreparedStatement stmt = getConnection().prepareStatement(stmtDel))
        {
            stmt.setLong(1, m_TimeRange.getStartTime());
            stmt.setLong(2, m_TimeRange.getEndTime());
            stmt.setInt(3, m_DeviceInfo.getDeviceId());
            stmt.executeUpdate();
        }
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

}
