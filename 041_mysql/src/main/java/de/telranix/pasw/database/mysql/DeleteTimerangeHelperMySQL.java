/*
 * Deletes stored data whose time span lies inside a given time range, with no device or value
 * filter, as one transaction while reporting progress on a Task. execute runs a fixed sequence of
 * steps and then commits once: measuring time values (followed by data values and the time cache),
 * flags, events, transients, sequences and device configuration. Each table delete builds a MySQL
 * DELETE capped by LIMIT and passes it to DataManagerHelperMySQL.delete with the TimeRange
 * parameter layout, null device and value descriptions, and a tolerance of 0L.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.sql.datamanager.DeleteTimerangeHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class DeleteTimerangeHelperMySQL extends DeleteTimerangeHelper {

    /**
     * Parameter layout shared by every delete here. It has to match the three placeholders in the
     * WHERE clauses below.
     */
    private static final DeleteParamEnum PARAMENUM = DeleteParamEnum.TimeRange;
    /**
     * Row cap substituted into each DELETE statement. It is read once, when the class is loaded.
     */
    private static final int LIMIT = DataManagerHelperMySQL.getLimit();


    public DeleteTimerangeHelperMySQL(Connection connection, IDBDeviceManager devManager, TimeRange timeRange) {
        super(connection, devManager, timeRange);
    }

    @Override
    public void execute(final ResourceBundle bundle, Task task) throws StorageException {

        try {

            task.setAction(bundle.getString("DataManager.DeletingDatavaluesTimerange"));
            deleteDataTimeValuesIntern();
            // TODO: can one get more precise info about work done?
            task.setWorkload(6);
            // The workload of 6 matches the six delete steps. It is set only after the first step
            // has run, so this increment still counts toward the 6.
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

            // A single commit covers all six steps. If any step fails, control jumps past it to
            // the catch block.
            getConnection().commit();

        } catch (SQLException ex) {
            throw new StorageException("error in execute", ex);
        }
    }

    protected void deleteDataTimeValuesIntern() throws SQLException {
        // A row matches when from_ns falls strictly between the first two bound values and to_ns
        // is no greater than the third.
        String stmtDel = String.format("DELETE FROM value_data_time WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? LIMIT %s", LIMIT);
        // Device and value descriptions are null because this WHERE clause has no dev_id or
        // value_id placeholder. The 0L tolerance is not used by this layout.
        DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, null, m_TimeRange, null, DataManagerHelperMySQL.DataKind.Measuring, 0L);
        /*
         * Warning: Another thread may add new values in value_data_time table, but no new
         * values in value_data table corresponding to the added value_data_time record.
         * When such value_data_time record is deleted then a value_data record will be deleted
         * without having deleted the value_data_time record.
         */
        deleteDataValues();

        deleteTimeCache();
    }

    /**
     * The flag, event, transient and sequence deletes share the same WHERE clause and differ only
     * in the table. All of them pass DataKind.Scattered.
     */
    protected void deleteFlags() throws SQLException {
        String stmtDel = String.format("DELETE FROM flag WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? LIMIT %s", LIMIT);
        DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, null, m_TimeRange, null, DataManagerHelperMySQL.DataKind.Scattered, 0L);
    }

    protected void deleteEvents() throws SQLException {
        String stmtDel = String.format("DELETE FROM event WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? LIMIT %s", LIMIT);
        DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, null, m_TimeRange, null, DataManagerHelperMySQL.DataKind.Scattered, 0L);
    }

    protected void deleteTransients() throws SQLException {
        String stmtDel = String.format("DELETE FROM transient WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? LIMIT %s", LIMIT);
        DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, null, m_TimeRange, null, DataManagerHelperMySQL.DataKind.Scattered, 0L);
    }

    protected void deleteSequences() throws SQLException {
        String stmtDel = String.format("DELETE FROM sequence WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? LIMIT %s", LIMIT);
        DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, null, m_TimeRange, null, DataManagerHelperMySQL.DataKind.Scattered, 0L);
    }

    /**
     * The helper receives only the connection, so this call cannot be limited by m_TimeRange.
     * Subclasses may override it.
     */
    protected void deleteDataValues() throws SQLException {
        DataManagerHelperMySQL.deleteDataValues(getConnection());
    }
}
