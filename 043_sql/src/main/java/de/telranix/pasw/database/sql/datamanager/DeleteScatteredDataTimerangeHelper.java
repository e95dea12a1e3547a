/*
 * Deletes selected kinds of non-value data for one device within a time range: events, transients,
 * sequences and flags. It then commits. The device-scoped delete methods come from
 * DeleteDeviceTimerangeHelper, but execute replaces the parent's flow, so value rows and device
 * configs are not touched. The chosen kinds always run in the same fixed order, whatever order the
 * set was built in.
 */
package de.telranix.pasw.database.sql.datamanager;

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
 * Hilflsklasse, um Daten zu loeschen, die nicht zu Werten gehoeren.
 * <p>
 * Die gelöschten Hilfsdaten sind :
 * <ul>
 *  <li>Flags</li>
 *  <li>Events</li>
 *  <li>Transienten</li>
 *  <li>Sequences (Aufzeichnungsabschnitte)</li>
 * </ul>
 */
public class DeleteScatteredDataTimerangeHelper extends DeleteDeviceTimerangeHelper {
    /**
     * The kinds chosen by the caller; with an empty set execute still commits, with nothing
     * deleted.
     */
    private final EnumSet<EScatteredData> m_DataToDelete;

    /**
     * Erzeugt einen neuen Helper.
     *
     */
    public DeleteScatteredDataTimerangeHelper(Connection connection, DeviceInformation deviceInfo, TimeRange timeRange, EnumSet<EScatteredData> dataKinds)
    {
        super(connection, deviceInfo, timeRange);

        m_DataToDelete = dataKinds;
    }

    @Override
    public void execute(final ResourceBundle bundle, final Task task) throws StorageException {
        try {
            // Auswaehlen, welche Daten geloescht werden sollen.
            int taskCnt = m_DataToDelete.size() + 1;
            task.setWorkload(taskCnt);
            task.setWorkDone(task.getWorkDone() + 1);

            // The checks run in this order: events, transients, sequences, flags.
            if (m_DataToDelete.contains(EScatteredData.Events)) {
                task.setAction(bundle.getString("DataManager.DeleteEvents"));
                deleteEvents();
                task.setWorkDone(task.getWorkDone() + 1);
            }

            if(m_DataToDelete.contains(EScatteredData.Transients)) {
                task.setAction(bundle.getString("DataManager.DeleteTransients"));
                deleteTransients();
                task.setWorkDone(task.getWorkDone() + 1);
            }

            if(m_DataToDelete.contains(EScatteredData.Sequences)) {
                task.setAction(bundle.getString("DataManager.DeleteSequences"));
                deleteSequences();
                task.setWorkDone(task.getWorkDone() + 1);
            }

            if(m_DataToDelete.contains(EScatteredData.Flags)) {
                task.setAction(bundle.getString("DataManager.DeleteFlags"));
                deleteFlags();
                task.setWorkDone(task.getWorkDone() + 1);
            }

            // If any delete throws, the commit is skipped, so the kinds already deleted stay
            // uncommitted.
            getConnection().commit();
        } catch(SQLException ex) {
            throw new StorageException("error in execute", ex);
        }
    }
}
