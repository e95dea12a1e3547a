/*
 * Removes every stored record of one device, table by table, over a single JDBC connection, and
 * reports progress on a Task. delete runs the inherited measuring-value cleanup first, then the
 * scattered-data deletes from the parent class, then the device's own tables, and ends with the
 * pasw_device row. Most statements are plain "WHERE dev_id = ?" deletes that go through
 * deleteDataInternal and executeStatement in DevId mode. The value time cache and device config
 * deletes bind the device id themselves on a prepared statement.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class DeviceDeleter extends MeasuringAndScatteredDataDeleter implements
        IDeleter {

    /**
     * The device whose rows are deleted; its id fills every dev_id placeholder, whether
     * executeStatement binds it or this class does.
     */
    private final DeviceInformation m_DeviceInfo;

    /**
     * The connection is kept by the parent class. No commit or rollback is issued here, so each
     * statement runs under the connection's own commit mode.
     */
    public DeviceDeleter(Connection connection, DeviceInformation deviceInfo) {
        super(connection);
        m_DeviceInfo = deviceInfo;
    }

    protected DeviceInformation getDeviceInfo() {
        return m_DeviceInfo;
    }

    @Override
    public void delete(ResourceBundle bundle, Task task) throws SQLException {
        task.setAction(bundle.getString("DataManager.DeletingDatavalues"));
        deleteMeasuringValues();
        deleteValueTimeCache(m_DeviceInfo);
        // The workload is set only after the first step has run, but it counts all eleven steps.
        // Each of the eleven setWorkDone calls adds one, so a task starting at 0 work done ends at
        // 11 of 11.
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

        // The pasw_device row itself is removed last, after every per-device table above has been
        // cleared.
        task.setAction(bundle.getString("DataManager.DeleteDevice"));
        deleteDeviceIntern();
        task.setWorkDone(task.getWorkDone() + 1);
    }

    @Override
    protected void deleteDataInternal(String stmtDel, DataKind dKind)
            throws SQLException {

        // Whole-device deletes need only the device, so no time range and no value description are
        // passed. dKind is null for the device tables and is set by the parent classes for
        // measuring and scattered data.
        executeStatement(stmtDel, getConnection(), DeleteMode.DevId,
                getDeviceInfo(), null, null, dKind, 0);
    }

    /**
     * value_time_cache is filtered here by value_id, not dev_id. The correlated EXISTS matches
     * each cache row to a value_desc row of this device.
     */
    protected String getDeleteValueTimeCacheStmt() {
        return "DELETE FROM value_time_cache "
                + "WHERE EXISTS (SELECT * FROM value_desc "
                + "WHERE dev_id = ? " + "AND value_time_cache.value_id = "
                + "value_desc.value_id) ";
    }

    protected void deleteValueTimeCache(DeviceInformation devInfo)
            throws SQLException {
        String stmtDel = getDeleteValueTimeCacheStmt();
        // Try-with-resources closes the statement even when executeUpdate throws. The single
        // placeholder takes the device id.
        try (PreparedStatement stmt = getConnection().prepareStatement(stmtDel))
        {
            stmt.setInt(1, devInfo.getDeviceId());
            stmt.executeUpdate();
        }
    }

    @Override
    protected String getDeleteFlagsStmt() {
        return "DELETE FROM flag " + "WHERE dev_id = ?";
    }

    @Override
    protected String getDeleteEventsStmt() {
        return "DELETE FROM event " + "WHERE dev_id = ?";
    }

    @Override
    protected String getDeleteTransientsStmt() {
        return "DELETE FROM transient " + "WHERE dev_id = ?";
    }

    @Override
    protected String getDeleteSequencesStmt() {
        return "DELETE FROM sequence " + "WHERE dev_id = ?";
    }

    /**
     * Used by the inherited deleteMeasuringValues. It matches data rows to the device through
     * value_desc, with the one dev_id placeholder filled in DevId mode.
     */
    @Override
    protected String getDeleteValueDataTimeStmt() {
        return "DELETE FROM value_data_time "
                + "WHERE EXISTS (SELECT * FROM value_desc "
                + "WHERE dev_id = ? " + "AND value_data_time.value_id = "
                + "value_desc.value_id) ";
    }

    protected void deleteDeviceIntern() throws SQLException {
        String stmtDel = "DELETE FROM pasw_device " + "WHERE dev_id = ?";
        deleteInternalData(stmtDel);
    }

    protected void deleteDeviceLastSynced() throws SQLException {
        String stmtDel = "DELETE FROM pasw_last_synced " + "WHERE dev_id = ?";
        deleteInternalData(stmtDel);
    }

    protected void deleteDeviceValues() throws SQLException {
        String stmtDel = "DELETE FROM device_value " + "WHERE dev_id = ?";
        deleteInternalData(stmtDel);
    }

    protected void deleteActiveOnlineValue() throws SQLException {
        String stmtDel = "DELETE FROM active_online_value "
                + "WHERE dev_id = ?";
        deleteInternalData(stmtDel);
    }

    protected void deletePluginConfig() throws SQLException {
        String stmtDel = "DELETE FROM plugin_config " + "WHERE dev_id = ?";
        deleteInternalData(stmtDel);
    }

    /**
     * Routes the device-table deletes through deleteDataInternal with a null DataKind, which keeps
     * them apart from measuring and scattered deletes.
     */
    private void deleteInternalData(String stmtDel) throws SQLException {
        deleteDataInternal(stmtDel, null);
    }

    protected String getDeleteDeviceConfigStmt() {
        return "DELETE FROM device_config " + "WHERE dev_id = ?";
    }

    /**
     * Binds the id directly instead of going through executeStatement. An override of
     * getDeleteDeviceConfigStmt must therefore keep exactly one placeholder, for dev_id.
     */
    protected void deleteDeviceConfig() throws SQLException {
        String stmtDel = getDeleteDeviceConfigStmt();
        try (PreparedStatement stmt = getConnection().prepareStatement(stmtDel))
        {
            stmt.setInt(1, m_DeviceInfo.getDeviceId());
            stmt.executeUpdate();
        }
    }
}
