/*
 * Deletes the stored time rows of one value inside a time range and then commits. execute runs
 * deleteDataTimeValuesIntern, which removes the value's value_data_time rows, calls the inherited
 * deleteDataValues and then cuts the range out of that value's ValueTimeCache. The range rule is
 * from_ns > start and to_ns <= end. Device configs and the device's other data are left alone.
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
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Hilfsklasse zum Loeschen der Daten eines einzelnen Werts im
 * Zeitbereich. Alle Datums-Angaben werden in Nanosekunden erwartet.
 */
public class DeleteDeviceValueTimerangeHelper extends DataManagerHelper {
    /**
     * Used only to reach the device's IValueDescCache.
     */
    private final DeviceInformation m_DeviceInfo;
    /**
     * Source of the value id that limits both the delete and the cache update.
     */
    private final ValueDescription  m_ValueDesc;
    private final TimeRange         m_TimeRange;

    /**
     * Erzeugt einen neuen Helper.
     *
     */
    public DeleteDeviceValueTimerangeHelper(Connection connection, DeviceInformation deviceInfo, ValueDescription valueDesc, TimeRange timeRange)
    {
        super(connection);

        m_DeviceInfo = deviceInfo;
        m_ValueDesc = valueDesc;
        m_TimeRange = timeRange;
    }

    @Override
    public void execute(final ResourceBundle bundle, final Task task) throws StorageException {
        try {
            // Werte löschen
            task.setAction(bundle.getString("DataManager.DeleteDatavaluesValuetypeTimerange"));
            deleteDataTimeValuesIntern();
            // The workload of 1 is set after the only step has returned, and the next line
            // completes it at once.
            task.setWorkload(1);
            task.setWorkDone(task.getWorkDone() + 1);

            // Reached only if the delete and the cache update both succeeded.
            getConnection().commit();
        } catch(SQLException ex) {
            throw new StorageException("error in execute", ex);
        }
    }

    protected void deleteDataTimeValuesIntern() throws StorageException {
        // No dev_id join is needed here because value_id alone selects the rows.
        String stmtDel = "DELETE FROM value_data_time WHERE from_ns > ? AND to_ns <= ? AND value_id = ? ";

        try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel);) {
            stmt.setLong(1, m_TimeRange.getStartTime());
            stmt.setLong(2, m_TimeRange.getEndTime());
            stmt.setInt(3, m_ValueDesc.getValueID());
            // deleteDataValues and deleteTimeCache run inside this try block, so the statement is
            // still open while they execute. A StorageException from deleteTimeCache is not caught
            // here and passes out unchanged.
            stmt.executeUpdate();

            //! delete datavalues where no references to them
            deleteDataValues();

            //delete the timecaches accordingly
            deleteTimeCache();
        } catch(SQLException ex) {
            throw new StorageException("error in deleteDataTimeValuesIntern", ex);
        }
    }

    /**
     * entfernt die betreffenden ValueTimeCaches
     *
     * @throws StorageException falls ein Fehler auftritt
     */
    protected void deleteTimeCache() throws StorageException {
        try {
            Map<Integer, ValueTimeCache> vTimeCaches = new HashMap<>();
            IValueDescCache valueDescCache = m_DeviceInfo.getValueDescCache();

            // Reset and invalidation happen before getValueTimeCache, as in the device-wide
            // helper, even though only one value is updated.
            valueDescCache.resetTimeCache();
            valueDescCache.invalidateDescriptionCache();

            int valueId = m_ValueDesc.getValueID();

            try {
                // The finally block detaches the connection even if reading or saving the cache
                // throws.
                valueDescCache.setConnection(getConnection());

                ValueTimeCache vtcache = valueDescCache.getValueTimeCache(valueId);
                vtcache.removeTimeRanges(m_TimeRange);
                vTimeCaches.put(valueId, vtcache);
                valueDescCache.saveTimeCache(vTimeCaches);
            } finally {
                valueDescCache.setConnection(null);
            }
        } catch(StorageException ex) {
            // Only StorageException is caught here, and it is wrapped again with this method's
            // message.
            throw new StorageException("error in deleteTimeCache", ex);
        }
    }
}
