package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.sql.datamanager.DeleteDeviceValueTimerangeHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Deletes measured values of one value description within a time range, then commits.
 */
public class DeleteDeviceValueTimerangeHelperMySQL extends DeleteDeviceValueTimerangeHelper {

    /**
     * Must match the placeholders of the statement in deleteDataTimeValuesIntern; changing its
     * WHERE clause requires changing this constant.
     */
    private static final DeleteParamEnum PARAMENUM = DeleteParamEnum.TimeRange_ValueId;
    /**
     * Read once at class load; the LIMIT clause caps the rows a single statement execution
     * removes.
     */
    private static final int LIMIT = DataManagerHelperMySQL.getLimit();

    public DeleteDeviceValueTimerangeHelperMySQL(Connection connection, DeviceInformation deviceInfo, ValueDescription valueDesc, TimeRange timeRange) {
        super(connection, deviceInfo, valueDesc, timeRange);
    }

    @Override
    public void execute(final ResourceBundle bundle, Task task) throws StorageException {

        task.setAction(bundle.getString("DataManager.DeleteDatavaluesValuetypeTimerange"));
        deleteDataTimeValuesIntern();
        // TODO: can one get more precise info about work done?
        task.setWorkload(1);
        task.setWorkDone(task.getWorkDone() + 1);

        // The single commit covers every deletion above; if a step throws, nothing is committed
        // here.
        try {
            getConnection().commit();
        } catch (SQLException ex) {
            throw new StorageException("error in execute", ex);
        }
    }

    /**
     * Does not commit on its own; execute commits afterwards.
     */
    public void deleteDataTimeValuesIntern() throws StorageException {
        try {
            // The from_ns bounds are exclusive and the to_ns bound inclusive, so a row starting
            // exactly on a bound is kept.
            String stmtDel = String.format("DELETE FROM value_data_time WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND value_id = ? LIMIT %s", LIMIT);
            DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, m_DeviceInfo, m_TimeRange, m_ValueDesc, DataManagerHelperMySQL.DataKind.Measuring, 0L);

            /*
             * Warning: Another thread may add new values in value_data_time
             * table, but no new values in value_data table corresponding to the
             * added value_data_time record. When such value_data_time record is
             * deleted then a value_data record will be deleted without having
             * deleted the value_data_time record.
             */
            deleteDataValues();

            deleteTimeCache();

        } catch (SQLException ex) {
            throw new StorageException("error in deleteDataTimeValuesIntern", ex);
        }
    }

    protected void deleteDataValues() throws SQLException {
        DataManagerHelperMySQL.deleteDataValues(getConnection());
    }
}
