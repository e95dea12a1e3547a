/*
 * Deletes the chosen kinds of scattered data for the device and time range handed to the
 * superclass, as one transaction, and reports progress on a Task. The constructor keeps the
 * requested kinds. execute calls the inherited delete methods for each chosen kind, then commits
 * once.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.ResourceBundle;

/**
 * Delete all scattered data from the data base in given time range.
 */
public class DeleteScatteredDataTimerangeHelperMySQL extends DeleteDeviceTimerangeHelperMySQL {

    /**
     * Flag set, containing data, that should be deleted.
     */
    private final EnumSet<EScatteredData> m_DataToDelete;

    /**
     * Constructor.
     */
    public DeleteScatteredDataTimerangeHelperMySQL(Connection connection, DeviceInformation deviceInfo, TimeRange timeRange, final EnumSet<EScatteredData> dataKinds) {
        super(connection, deviceInfo, timeRange);
        m_DataToDelete = dataKinds;
    }

    @Override
    public void execute(final ResourceBundle bundle, Task task) throws StorageException {

        try {
            // Workload is one step per requested kind plus one step that is counted done straight
            // away. For example, {Events, Flags} gives a workload of 3, and workDone rises by 3 in
            // total.
            final int taskCnt = m_DataToDelete.size() + 1;
            task.setWorkload(taskCnt);
            task.setWorkDone(task.getWorkDone() +1);

            // The order of these checks fixes the delete order (events, transients, sequences,
            // flags), whatever the set's iteration order. An empty set leads straight to the
            // commit.
            if (m_DataToDelete.contains(EScatteredData.Events)) {
                task.setAction(bundle.getString("DataManager.DeleteEvents"));
                deleteEvents();
                task.setWorkDone(task.getWorkDone() + 1);
            }
            if (m_DataToDelete.contains(EScatteredData.Transients)) {
                task.setAction(bundle.getString("DataManager.DeleteTransients"));
                deleteTransients();
                task.setWorkDone(task.getWorkDone() + 1);
            }
            if (m_DataToDelete.contains(EScatteredData.Sequences)) {
                task.setAction(bundle.getString("DataManager.DeleteSequences"));
                deleteSequences();
                task.setWorkDone(task.getWorkDone() + 1);
            }
            if (m_DataToDelete.contains(EScatteredData.Flags)) {
                task.setAction(bundle.getString("DataManager.DeleteFlags"));
                deleteFlags();
                task.setWorkDone(task.getWorkDone() + 1);
            }
            // Commit happens only after every requested kind is deleted, so the deletions take
            // effect together. An SQLException from any step skips the commit and is rethrown as a
            // StorageException.
            getConnection().commit();
        } catch (SQLException ex) {
            throw new StorageException("error in execute", ex);
        }
    }



}
