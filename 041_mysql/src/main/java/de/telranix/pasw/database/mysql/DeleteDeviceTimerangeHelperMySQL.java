/*
 * Deletes one device's data inside a time range from MySQL. execute runs two reported steps, the
 * measured time data and then the base class's device configuration step, and commits once at the
 * end. Each statement here filters on from_ns, to_ns and dev_id, and is bound through
 * DataManagerHelperMySQL.delete with DevId_TimeRange. That fills start, end, end and device id in
 * that order. Measured data uses the range widened by JITTER, while the flag, event, transient and
 * sequence statements use the exact range.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.datamanager.DeleteDeviceTimerangeHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class DeleteDeviceTimerangeHelperMySQL extends DeleteDeviceTimerangeHelper {

    /**
     * Binding order is widened start, original end, widened end, then dev_id, matching the four ?
     * in every statement of this class.
     */
    private static final DeleteParamEnum PARAMENUM = DeleteParamEnum.DevId_TimeRange;
    private static final int LIMIT = DataManagerHelperMySQL.getLimit();

    public DeleteDeviceTimerangeHelperMySQL(Connection connection, DeviceInformation deviceInfo, TimeRange timeRange) {
        super(connection, deviceInfo, timeRange);
    }

    @Override
    public void execute(ResourceBundle bundle, Task task) throws StorageException {
        try {
            task.setAction(bundle.getString("DataManager.DeletingDatavalues"));
            deleteDataTimeValuesIntern();
            // Two steps, so the task ends at 2 of 2 once both succeed.
            task.setWorkload(2);
            task.setWorkDone(task.getWorkDone() + 1);

            task.setAction(bundle.getString("DataManager.DeleteDeviceConfig"));
            deleteDeviceConfig();
            task.setWorkDone(task.getWorkDone() + 1);

            getConnection().commit();
        } catch (SQLException ex) {
            throw new StorageException("error in execute", ex);
        }
    }

    /**
     * Throws StorageException directly, so failures here pass by the SQLException catch in
     * execute, and the commit is skipped.
     */
    @Override
    protected void deleteDataTimeValuesIntern() throws StorageException {
        try {
            final String stmtDel = String.format(
                    "DELETE FROM value_data_time "
                    + "WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND EXISTS "
                    + "(SELECT * FROM value_desc "
                    + "WHERE dev_id = ? AND value_data_time.value_id = value_desc.value_id) "
                    + "LIMIT %s", LIMIT);
            // Measuring widens the window. For a range of 1,000,000,000..2,000,000,000, rows with
            // from_ns from 800,000,001 to 1,999,999,999 and to_ns up to 2,200,000,000 are removed.
            DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, m_DeviceInfo, m_TimeRange, null, DataManagerHelperMySQL.DataKind.Measuring, 0);
            // The orphan value_desc sweep and then the time cache step run only after the data
            // delete has finished without error.
            deleteDataValues();
            deleteTimeCache();
        } catch (SQLException ex) {
            throw new StorageException("error in deleteDataTimeValuesIntern", ex);
        }
    }

    @Override
    protected void deleteFlags() throws SQLException {
        // Scattered keeps the exact range. For a range of 1000..2000, a flag with from_ns 1000 is
        // kept because of the strict >, while one from 1500 to 2000 is deleted.
        final String stmtDel = String.format("DELETE FROM flag WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ? LIMIT %s", LIMIT);
        DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, m_DeviceInfo, m_TimeRange, null, DataManagerHelperMySQL.DataKind.Scattered, 0);
    }

    @Override
    protected void deleteEvents() throws SQLException {
        final String stmtDel = String.format("DELETE FROM event WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ? LIMIT %s", LIMIT);
        DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, m_DeviceInfo, m_TimeRange, null, DataManagerHelperMySQL.DataKind.Scattered, 0);
    }

    @Override
    protected void deleteTransients() throws SQLException {
        final String stmtDel = String.format("DELETE FROM transient WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ? LIMIT %s", LIMIT);
        DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, m_DeviceInfo, m_TimeRange, null, DataManagerHelperMySQL.DataKind.Scattered, 0);
    }

    @Override
    protected void deleteSequences() throws SQLException {
        final String stmtDel = String.format("DELETE FROM sequence WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ? LIMIT %s", LIMIT);
        DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, m_DeviceInfo, m_TimeRange, null, DataManagerHelperMySQL.DataKind.Scattered, 0);
    }

    @Override
    protected void deleteDataValues() throws SQLException {
        DataManagerHelperMySQL.deleteDataValues(getConnection());
    }
}
