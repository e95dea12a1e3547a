/*
 * Deletes one device and all its stored data from MySQL in eleven fixed steps, reporting each step
 * on the Task and committing once at the end. The steps overridden here remove rows keyed by
 * dev_id in LIMIT-sized batches through DataManagerHelperMySQL.delete, binding the device id as
 * the only parameter. Measured time data is found by joining through value_desc and is followed by
 * a sweep of value_desc rows left without data. The remaining steps come from the
 * DeleteDeviceHelper base class.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.datamanager.DeleteDeviceHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class DeleteDeviceHelperMySQL extends DeleteDeviceHelper {

    /**
     * DevId binds only the device id at parameter 1, which matches the single ? in each statement
     * of this class.
     */
    private static final DeleteParamEnum PARAMENUM = DeleteParamEnum.DevId;
    /**
     * The same value is formatted into every LIMIT clause so that the batch loop in delete knows
     * when a table is exhausted.
     */
    private static final int LIMIT = DataManagerHelperMySQL.getLimit();
    /**
     * Kept so the overriding steps can hand the device to DataManagerHelperMySQL.delete.
     */
    private final DeviceInformation m_DeviceInfo;

    public DeleteDeviceHelperMySQL(Connection connection, DeviceInformation deviceInfo) {
        super(connection, deviceInfo);
        m_DeviceInfo = deviceInfo;
    }

    @Override
    public void execute(ResourceBundle bundle, Task task) throws StorageException {
        try {
            task.setAction(bundle.getString("DataManager.DeletingDatavalues"));
            // Time data goes first because the EXISTS join finds it through the device's
            // value_desc rows. It must therefore run before any step that could remove those rows.
            deleteDataTimeValuesIntern();
            // Workload is set only after the first step, replacing the caller's -1. The value 11
            // equals the number of steps, and each step adds 1 to work done.
            task.setWorkload(11);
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

            task.setAction(bundle.getString("DataManager.DeleteSynced"));
            deleteDeviceLastSynced();
            task.setWorkDone(task.getWorkDone() + 1);

            task.setAction(bundle.getString("DataManager.DeleteDeviceValues"));
            deleteDeviceValues();
            task.setWorkDone(task.getWorkDone() + 1);

            task.setAction(bundle.getString("DataManager.DeletePluginConfig"));
            deletePluginConfig();
            task.setWorkDone(task.getWorkDone() + 1);

            task.setAction(bundle.getString("DataManager.DeleteDeviceConfig"));
            deleteDeviceConfig();
            task.setWorkDone(task.getWorkDone() + 1);

            task.setAction(bundle.getString("DataManager.DeleteActiveOnlineValue"));
            deleteActiveOnlineValue();
            task.setWorkDone(task.getWorkDone() + 1);

            task.setAction(bundle.getString("DataManager.DeleteDevice"));
            // The device itself is deleted last, after every step keyed by its id.
            deleteDeviceIntern();
            task.setWorkDone(task.getWorkDone() + 1);

            // Commit is reached only when all eleven steps succeed. An SQLException in any step
            // skips it and surfaces as StorageException.
            getConnection().commit();
        } catch (SQLException ex) {
            throw new StorageException("error in execute", ex);
        }
    }

    @Override
    protected void deleteFlags() throws SQLException {
        final String stmtDel = String.format("DELETE FROM flag WHERE dev_id = ? LIMIT %s", LIMIT);
        DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, m_DeviceInfo, null, null, DataManagerHelperMySQL.DataKind.Scattered, 0);
    }

    @Override
    protected void deleteEvents() throws SQLException {
        final String stmtDel = String.format("DELETE FROM event WHERE dev_id = ? LIMIT %s", LIMIT);
        DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, m_DeviceInfo, null, null, DataManagerHelperMySQL.DataKind.Scattered, 0);
    }

    @Override
    protected void deleteTransients() throws SQLException {
        final String stmtDel = String.format("DELETE FROM transient WHERE dev_id = ? LIMIT %s", LIMIT);
        DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, m_DeviceInfo, null, null, DataManagerHelperMySQL.DataKind.Scattered, 0);
    }

    @Override
    protected void deleteSequences() throws SQLException {
        final String stmtDel = String.format("DELETE FROM sequence WHERE dev_id = ? LIMIT %s", LIMIT);
        DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, m_DeviceInfo, null, null, DataManagerHelperMySQL.DataKind.Scattered, 0);
    }

    @Override
    protected void deleteDataTimeValuesIntern() throws SQLException {
        // Removes value_data_time rows whose value_id belongs to a value_desc row of this device,
        // at most LIMIT rows per run.
        final String stmtDel = String.format("DELETE FROM value_data_time "
                + "WHERE EXISTS "
                + "(SELECT * FROM value_desc "
                + "WHERE dev_id = ? AND value_data_time.value_id = value_desc.value_id) "
                + "LIMIT %s", LIMIT);
        // With a null time range no window is bound, so the Measuring kind has no effect here.
        DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, m_DeviceInfo, null, null, DataManagerHelperMySQL.DataKind.Measuring, 0);
        // The sweep that follows removes value_desc rows with no time data left for all devices,
        // which includes this device's now empty value descriptions.
        deleteDataValues();
    }

    @Override
    protected void deleteDataValues() throws SQLException {
        DataManagerHelperMySQL.deleteDataValues(getConnection());
    }
}
