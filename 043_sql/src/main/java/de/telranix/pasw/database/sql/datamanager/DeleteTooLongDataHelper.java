/*
 * Deletes value_data_time rows whose span (to_ns minus from_ns) exceeds a fixed tolerance, as one
 * step of a longer task: execute sets the task's action text, runs the delete, advances the task's
 * work done by one and commits on the inherited connection.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class DeleteTooLongDataHelper extends DataManagerHelper {

    private final long m_Tolerance;

    /**
     * Deletes data time values whose interval is longer than the given tolerance.
     */
    public DeleteTooLongDataHelper(Connection conn, long tolerance) {
        super(conn);
        this.m_Tolerance = tolerance;
    }

    @Override
    public void execute(ResourceBundle bundle, Task task)
            throws StorageException {
        try {
            task.setAction(bundle
                    .getString("DataManager.DeletingDatavaluesTooLongData"));
            deleteDataTimeValuesIntern();
            task.setWorkload(6);
            task.setWorkDone(task.getWorkDone() + 1);
            // Reached only if the delete succeeded; any SQLException skips the commit and is
            // rethrown wrapped in a StorageException.
            getConnection().commit();
        } catch (SQLException e) {
            throw new StorageException("error in execute", e);
        }
    }

    /**
     * Delete too long data time values.
     */
    protected void deleteDataTimeValuesIntern() throws SQLException {
        // The comparison is strict: with tolerance 100, a row from 0 to 100 stays, while one from
        // 0 to 101 is removed.
        final var stmtDel = "DELETE FROM value_data_time WHERE (to_ns - from_ns)  > ?";
        try (final PreparedStatement stmt = getConnection().prepareStatement(stmtDel)) {
            stmt.setLong(1, m_Tolerance);
            stmt.executeUpdate();
        }
        deleteDataValues();
    }

    /**
     * No further data values are deleted here.
     */
    @Override
    protected void deleteDataValues() throws SQLException {
    }


}
