package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Löscht alle Daten in welchen der angegebene Geräte verwendet wird
 */
public class DeleteDeviceHelper extends DataManagerHelper
{
    /**
     * Das Gerät welches gelöscht werden soll
     */
    final DeviceInformation m_DeviceInfo;

    /**
     * @param connection Datenbank Connection
     * @param deviceInfo Gerät welches Gelöscht wird
     */
    public DeleteDeviceHelper(Connection connection, DeviceInformation deviceInfo)
    {
        super(connection);
        m_DeviceInfo = deviceInfo;
    }

    /**
     * Führt den Delete aus
     *
     * @param bundle - Sprachabhängige Strings
     * @param task - Task in welchem Fortschritt und Aktion gemeldet wird
     * @throws StorageException hat Fehler beim löschen
     */
    @Override
    public void execute(ResourceBundle bundle, Task task)
        throws StorageException
    {
        // The eleven steps run in a fixed order. Every table keyed by dev_id is cleared first and
        // pasw_device last, so no row still refers to the device when it is removed. Adding or
        // removing a step means changing the workload of 11.
        try
        {
            task.setAction(bundle.getString("DataManager.DeletingDatavalues"));
            // This step also removes the device's value_time_cache and value_desc rows, and
            // value_desc rows of other devices that have no data. See the method for the required
            // order.
            deleteDataTimeValuesIntern();
            // The workload is set only after the first step, but that step's increment still
            // counts. Eleven increments follow in total, matching the workload.
            task.setWorkload(11);
            task.setWorkDone(task.getWorkDone()+1);

            task.setAction(bundle.getString("DataManager.DeleteFlags"));
            deleteFlags();
            task.setWorkDone(task.getWorkDone()+1);

            task.setAction(bundle.getString("DataManager.DeleteEvents"));
            deleteEvents();
            task.setWorkDone(task.getWorkDone()+1);

            task.setAction(bundle.getString("DataManager.DeleteTransients"));
            deleteTransients();
            task.setWorkDone(task.getWorkDone()+1);

            task.setAction(bundle.getString("DataManager.DeleteSequences"));
            deleteSequences();
            task.setWorkDone(task.getWorkDone()+1);

            task.setAction(bundle.getString("DataManager.DeleteSynced"));
            deleteDeviceLastSynced();
            task.setWorkDone(task.getWorkDone()+1);

            task.setAction(bundle.getString("DataManager.DeleteDeviceValues"));
            deleteDeviceValues();
            task.setWorkDone(task.getWorkDone()+1);

            task.setAction(bundle.getString("DataManager.DeletePluginConfig"));
            deletePluginConfig();
            task.setWorkDone(task.getWorkDone()+1);

            task.setAction(bundle.getString("DataManager.DeleteDeviceConfig"));
            deleteDeviceConfig();
            task.setWorkDone(task.getWorkDone()+1);

            task.setAction(bundle.getString("DataManager.DeleteActiveOnlineValue"));
            deleteActiveOnlineValue();
            task.setWorkDone(task.getWorkDone()+1);

            task.setAction(bundle.getString("DataManager.DeleteDevice"));
            deleteDeviceIntern();
            task.setWorkDone(task.getWorkDone()+1);
            // Nothing is committed until all eleven steps succeed. JDBC commit throws SQLException
            // in auto-commit mode, so the connection must have auto-commit switched off. On any
            // SQLException the method leaves without committing and wraps the exception.
            getConnection().commit();
        }
        catch (SQLException ex)
        {
            throw new StorageException("error in execute", ex);
        }
    }

    /**
     * Löscht das eigentliche Gerät
     *
     * @throws java.sql.SQLException von Datenbank Fehlern
     */
    protected void deleteDeviceIntern()
        throws SQLException
    {
        // Must stay the last step in execute, after every table keyed by dev_id has been cleared.
        String stmtDel = "DELETE FROM pasw_device WHERE dev_id = ?";
        try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel))
        {
            stmt.setLong(1, m_DeviceInfo.getDeviceId());
            stmt.executeUpdate();
        }
    }

    /**
     * Löscht die Tabelle flag befor dem Gerät
     *
     * @throws SQLException von Datenbank Fehlern
     */
    protected void deleteFlags()
        throws SQLException
    {
        final String stmtDel = "DELETE FROM flag WHERE dev_id = ?";
        try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel))
        {
            stmt.setLong(1, m_DeviceInfo.getDeviceId());
            stmt.executeUpdate();
        }
    }

    /**
     * Löscht die Tabelle event befor dem Gerät
     *
     * @throws SQLException von Datenbank Fehlern
     */
    protected void deleteEvents()
        throws SQLException
    {
        final String stmtDel = "DELETE FROM event WHERE dev_id = ?";
        try (
            PreparedStatement stmt = getConnection().prepareStatement(stmtDel))
        {
            stmt.setLong(1, m_DeviceInfo.getDeviceId());
            stmt.executeUpdate();
        }
    }

    /**
     * Löscht die Tabelle transient befor dem Gerät
     *
     * @throws SQLException von Datenbank Fehlern
     */
    protected void deleteTransients()
        throws SQLException
    {
        final String stmtDel = "DELETE FROM transient WHERE dev_id = ?";
        try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel))
        {
            stmt.setLong(1, m_DeviceInfo.getDeviceId());
            stmt.executeUpdate();
        }
    }

    /**
     * Löscht die Tabelle sequence befor dem Gerät
     *
     * @throws SQLException von Datenbank Fehlern
     */
    protected void deleteSequences()
        throws SQLException
    {
        final String stmtDel = "DELETE FROM sequence WHERE dev_id = ?";
        try (
            PreparedStatement stmt = getConnection().prepareStatement(stmtDel))
        {
            stmt.setLong(1, m_DeviceInfo.getDeviceId());
            stmt.executeUpdate();
        }
    }

    /**
     * Löscht die Tabelle pasw_last_synced befor dem Gerät
     *
     * @throws SQLException von Datenbank Fehlern
     */
    protected void deleteDeviceLastSynced()
        throws SQLException
    {
        final String stmtDel = "DELETE FROM pasw_last_synced WHERE dev_id = ?";
        try (
            PreparedStatement stmt = getConnection().prepareStatement(stmtDel))
        {
            stmt.setLong(1, m_DeviceInfo.getDeviceId());
            stmt.executeUpdate();
        }
    }

    /**
     * Löscht die Tabelle device_value befor dem Gerät
     *
     * @throws SQLException von Datenbank Fehlern
     */
    protected void deleteDeviceValues()
        throws SQLException
    {
        final String stmtDel = "DELETE FROM device_value WHERE dev_id = ?";
        try (
            PreparedStatement stmt = getConnection().prepareStatement(stmtDel))
        {
            stmt.setLong(1, m_DeviceInfo.getDeviceId());
            stmt.executeUpdate();
        }
    }

    /**
     * Löscht die Tabelle active_online_value befor dem Gerät
     *
     * @throws SQLException von Datenbank Fehlern
     */
    protected void deleteActiveOnlineValue()
        throws SQLException
    {
        final String stmtDel = "DELETE FROM active_online_value WHERE dev_id = ?";
        try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel))
        {
            stmt.setLong(1, m_DeviceInfo.getDeviceId());
            stmt.executeUpdate();
        }
    }

    /**
     * Löscht die Tabelle plugin_config befor dem Gerät
     *
     * @throws SQLException von Datenbank Fehlern
     */
    protected void deletePluginConfig()
        throws SQLException
    {
        final String stmtDel = "DELETE FROM plugin_config WHERE dev_id = ?";
        try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel))
        {
            stmt.setLong(1, m_DeviceInfo.getDeviceId());
            stmt.executeUpdate();
        }
    }

    /**
     * Löscht die Tabelle device_config befor dem Gerät
     *
     * @throws SQLException von Datenbank Fehlern
     */
    protected void deleteDeviceConfig()
        throws SQLException
    {
        final String stmtDel = "DELETE FROM device_config WHERE dev_id = ?";
        try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel))
        {
            stmt.setLong(1, m_DeviceInfo.getDeviceId());
            stmt.executeUpdate();
        }
    }

    /**
     * Löscht alle Datenwerte des Gerätes
     *
     * @throws SQLException von Datenbank Fehlern
     */
    protected void deleteDataTimeValuesIntern()
        throws SQLException
    {
    // Deletes the data rows of all values whose value_desc belongs to the device. value_desc is
    // still intact at this point, and both this statement and the time cache delete depend on it.
    final String stmtDel =
            "DELETE FROM value_data_time WHERE EXISTS" +
            " (SELECT * FROM value_desc WHERE dev_id = ? AND value_data_time.value_id = value_desc.value_id) ";
        try(PreparedStatement stmt =
            getConnection().prepareStatement(stmtDel))
        {
            stmt.setInt(1, m_DeviceInfo.getDeviceId());
            stmt.executeUpdate();
        }

        // Time Cache zuerst, solange die value_desc Einträge des Gerätes noch existieren
        deleteTimeCache();
        // Runs after the device's data rows are gone, so its value_desc rows now have no
        // value_data_time row and are deleted. Other devices' value_desc rows without data rows
        // are deleted too.
        deleteDataValues();
    }

    /**
     * Löscht die Time Cache Einträge aller Werte des Gerätes
     *
     * @throws SQLException von Datenbank Fehlern
     */
    protected void deleteTimeCache()
        throws SQLException
    {
        // This is an overload of the TimeRange variant in the base class, not an override. It
        // deletes the cache rows in the database instead of trimming time ranges, and it never
        // calls the device's IValueDescCache. It selects through value_desc, so it must run before
        // deleteDataValues.
        final String stmtDel =
                "DELETE FROM value_time_cache WHERE EXISTS" +
                " (SELECT * FROM value_desc WHERE dev_id = ? AND value_time_cache.value_id = value_desc.value_id) ";
        try(PreparedStatement stmt = getConnection().prepareStatement(stmtDel))
        {
            stmt.setInt(1, m_DeviceInfo.getDeviceId());
            stmt.executeUpdate();
        }
    }
}
