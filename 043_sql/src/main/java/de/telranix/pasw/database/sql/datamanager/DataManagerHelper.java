package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Basisklasse für die Delete und Prune Operationen
 */
public abstract class DataManagerHelper
{
    /**
     * No method here commits; statements from subclasses run on this same connection, and
     * DeleteDeviceHelper commits at the end of its execute.
     */
    private final Connection m_Connection;

    /**
     * @param connection Datenbank Connection
     */
    public DataManagerHelper(Connection connection)
    {
        m_Connection = connection;
    }

    /**
     * @return Datenbank Connection
     */
    public Connection getConnection()
    {
        return m_Connection;
    }

    /**
     * Führt die Operation mit Hilfe des Tasks aus und reportet das über den Task
     *
     * @param bundle - Sprachabhängige Strings
     * @param task - Task in welchem Fortschritt und Aktion gemeldet wird
     * @throws StorageException hat Prune Fehler
     */
    public abstract void execute(ResourceBundle bundle, Task task) throws StorageException;

    /**
     * Löscht alle Value Desc mit Id, welche nicht mehr in der Zeit Tabelle vorkommen
     *
     * @throws java.sql.SQLException von Datenbank Fehler
     */
    protected void deleteDataValues()
        throws SQLException
    {
        // Not limited to one device: it drops every value_desc row, of any device, that has no
        // value_data_time row. An empty value_data_time therefore empties value_desc. A device's
        // descriptions only go once its data rows have been deleted first.
        final String del =
            "DELETE FROM value_desc "+
            "WHERE NOT EXISTS (SELECT * FROM value_data_time" +
            " WHERE value_data_time.value_id = value_desc.value_id)";
        try(
            PreparedStatement stmt = m_Connection.prepareStatement(del))
        {
            stmt.executeUpdate();
        }
    }

    /**
     * Entfernt den angegebenen Zeitbereich aus den Time Caches aller Werte des Gerätes
     *
     * @param deviceInfo Device
     * @param timeRange zu entfernender Zeitbereich
     */
    protected void deleteTimeCache(DeviceInformation deviceInfo,
                                   TimeRange timeRange)
        throws StorageException
    {
        try
        {
            Map<Integer, ValueTimeCache> vTimeCaches;
            vTimeCaches = new HashMap<>();
            {
                final String stmtSelIdValues =
                    "SELECT value_id FROM value_desc WHERE dev_id = ?";
                try(
                    PreparedStatement stmtSelId =
                        m_Connection.prepareStatement(stmtSelIdValues))
                {
                    stmtSelId.setInt(1, deviceInfo.getDeviceId());
                    try(final ResultSet idRS = stmtSelId.executeQuery())
                    {
                        IValueDescCache valueDescCache =
                            deviceInfo.getValueDescCache();
                        try
                        {
                            // The reset happens once, before any value is read. Every value of the
                            // device is then fetched again and trimmed.
                            valueDescCache.resetTimeCache();
                            while(idRS.next())
                            {
                                final int valueId = idRS.getInt(1);
                                // The connection is set again before each lookup. The finally
                                // block clears it even when a lookup or save throws, so the cache
                                // keeps no reference to this connection after the method.
                                valueDescCache.setConnection(m_Connection);
                                ValueTimeCache vtcache =
                                    valueDescCache.getValueTimeCache(valueId);
                                vtcache.removeTimeRanges(timeRange);
                                // The map is keyed by value id. A device without value_desc rows
                                // yields an empty map, which is still passed to saveTimeCache.
                                vTimeCaches.put(Integer.valueOf(valueId), vtcache);
                            }
                            valueDescCache.saveTimeCache(vTimeCaches);
                            valueDescCache.invalidateDescriptionCache();
                        }
                        finally
                        {
                            valueDescCache.setConnection(null);
                        }
                    }
                }
            }
        }
        catch (SQLException ex)
        {
            // Only SQLException is wrapped here. Other exceptions from the cache calls propagate
            // unchanged.
            throw new StorageException("error in deleteTimeCache", ex);
        }
    }
}
