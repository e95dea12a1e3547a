package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.sql.datamanager.DeleteTooLongDataHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Delete all measuring data, the length of the data element is
 * greater than a tolerance value.
 */
public class DeleteTooLongDataHelperMySQL extends DeleteTooLongDataHelper {

    private static final DeleteParamEnum PARAMENUM = DeleteParamEnum.TooLongData;
    private static final int LIMIT = DataManagerHelperMySQL.getLimit();

    /**
     * Kept here to bind as the single placeholder of the length check.
     */
    private final long m_Tolerance;

    /**
     * Constructor.
     *
     * @param connection the connection
     * @param tolerance all data elements with a length greater than this
     * parameter will be deleted
     */
    public DeleteTooLongDataHelperMySQL(Connection connection, long tolerance) {
        super(connection, tolerance);
        m_Tolerance = tolerance;
    }


    @Override
    public void execute(ResourceBundle bundle, Task task) throws StorageException{
        try {
            task.setAction(bundle.getString("DataManager.DeletingDatavaluesTooLongData"));
            deleteDataTimeValuesIntern();
            // TODO: can one get more precise info about work done?
            task.setWorkload(6);
            task.setWorkDone(task.getWorkDone() + 1);

            getConnection().commit();
        } catch (SQLException ex) {
            throw new StorageException("error in execute", ex);
        }

    }

    /**
     * Delete time values.
     */
    protected void deleteDataTimeValuesIntern() throws SQLException {
        // Removes rows whose length exceeds the tolerance. With tolerance 1000, a row with from_ns
        // 0 and to_ns 1500 is removed, while a length of exactly 1000 stays. No time range or
        // device filter applies.
        String stmtDel = String.format("DELETE FROM value_data_time WHERE (to_ns - from_ns)  > ? LIMIT %s", LIMIT);
        DataManagerHelperMySQL.delete(stmtDel, getConnection(), PARAMENUM, null, null, null, DataManagerHelperMySQL.DataKind.Measuring, m_Tolerance);
        deleteDataValues();
    }

    /**
     * Leaves value_data rows in place; an override adds a cleanup after the time rows are deleted.
     */
    protected void deleteDataValues() throws SQLException {
        /*
         * Do nothing!
         */
    }
}
