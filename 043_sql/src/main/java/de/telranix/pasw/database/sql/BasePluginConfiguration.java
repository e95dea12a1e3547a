/*
 * Keeps configuration text for one plugin in the plugin_config table, keyed by plugin name,
 * configuration name and device id, where the device id -1 stands for the plugin-wide entry. Reads
 * go through the read-only connection handler and writes through the read-write one. Each public
 * method acquires a connection, runs a prepared statement and releases the handler in a finally
 * block. Text is stored as UTF-8 bytes and decoded on the way back, and a write first looks up the
 * current value to choose between insert, update and delete before it commits.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public class BasePluginConfiguration implements IPluginConfiguration{
    /**
     * Device id used for the entry that belongs to no device; the single-argument getConfiguration
     * and writeConfiguration use it, and the device listings skip rows that carry it.
     */
    private static final int NO_DEVICE_MARKER = -1;
    /**
     * Used only by writeConfiguration, which commits or rolls back on the connection it hands out.
     */
    private final ConnectionHandler m_ConnHandlerRW;
    /**
     * Used by every read, including the existence check that writeConfiguration makes while it
     * holds the read-write connection.
     */
    private final ConnectionHandler m_ConnHandlerRO;
    private static final Logger LOG = Logger.getLogger(BasePluginConfiguration.class.getName());
    /**
     * Bound as the first filter of every statement, so one instance only ever sees and changes its
     * own plugin's rows.
     */
    private final String m_PluginName;

    public BasePluginConfiguration(String pluginName, ConnectionHandler conHandlerrw, ConnectionHandler conHandlerro) {
        m_ConnHandlerRW = conHandlerrw;
        m_ConnHandlerRO = conHandlerro;
        m_PluginName = pluginName;
    }
    protected PreparedStatement prepareSelectConfig(Connection conn) throws SQLException {
        String sql="SELECT config_text FROM plugin_config WHERE plugin_name = ? AND config_name = ? AND dev_id = ?";
        return conn.prepareStatement(sql);
    }
    protected PreparedStatement prepareSelectKeys(Connection conn) throws SQLException {
        String sql="SELECT config_name FROM plugin_config WHERE plugin_name = ?";
        return conn.prepareStatement(sql);
    }
    
    protected PreparedStatement prepareSelectDevices(Connection conn) throws SQLException {
        String sql="SELECT dev_id FROM plugin_config WHERE plugin_name = ? AND config_name = ?";
        return conn.prepareStatement(sql);
    }
    
    protected PreparedStatement prepareSelectDevicesWithConfig(Connection conn) throws SQLException {
        String sql="SELECT dev_id,config_text FROM plugin_config WHERE plugin_name = ? AND config_name = ?";
        return conn.prepareStatement(sql);
    }
    
    protected PreparedStatement prepareInsertConfig(Connection conn) throws SQLException {
        // The four values are bound by position in the order plugin name, configuration name,
        // device id and bytes, so this relies on the table's columns having that order.
        String sql="INSERT INTO plugin_config VALUES(?, ?, ?, ?)";
        return conn.prepareStatement(sql);
    }
    protected PreparedStatement prepareUpdateConfig(Connection conn) throws SQLException {
        String sql="UPDATE plugin_config SET config_text = ? WHERE plugin_name = ? AND config_name = ? AND dev_id = ?";
        return conn.prepareStatement(sql);
    }

 
    @Override
    public String getConfiguration(String configName) throws StorageException {
        return getConfiguration(configName, NO_DEVICE_MARKER);
    }

    /**
     * Lists the devices that have a row under configName; the plugin-wide row with id -1 is left
     * out, so a name stored only without a device gives an empty list.
     */
    @Override
    public Collection<Integer> getDevices(String configName) throws StorageException {
        ArrayList<Integer> result = new ArrayList<>(100);
        try {
            Connection conn = m_ConnHandlerRO.acquireConnection();
            try(PreparedStatement prepSelConfig = prepareSelectDevices(conn)){
                prepSelConfig.setString(1, m_PluginName);
                prepSelConfig.setString(2, configName);
                if (LOG.isLoggable(Level.FINE)) {
                    LOG.log(Level.FINE, "Read devices {0} {1}", new Object[]{m_PluginName, configName});
                }
                try(ResultSet rsConfig = prepSelConfig.executeQuery()){
                    while (rsConfig.next()) {
                        int devId = rsConfig.getInt(1);
                        if (devId != NO_DEVICE_MARKER) {
                            result.add(devId);
                        }
                    }
                }
            }
        }catch (SQLException ex) {
            // The SQLException is wrapped as the cause under a message read from the resource
            // bundle.
            throw new StorageException(getResource("Exceptions.CouldNotReadConfiguration"), ex);
        } finally {
            // Runs on success and on failure, so the handler is released even when the query
            // throws.
            m_ConnHandlerRO.releaseConnection();
        }
        return result;
    }
    /**
     * Same query as getDevices but also returns each device's decoded text; if two rows share a
     * device id, the row read later replaces the earlier one in the map.
     */
    @Override
    public Map<Integer, String> getDevicesWithConfiguration(String configName) throws StorageException {
        Map<Integer, String> result = new HashMap<>(100);
        try {
            Connection conn = m_ConnHandlerRO.acquireConnection();
            try (PreparedStatement prepSelConfig = prepareSelectDevicesWithConfig(conn)) {
                prepSelConfig.setString(1, m_PluginName);
                prepSelConfig.setString(2, configName);
                if (LOG.isLoggable(Level.FINE)) {
                    LOG.log(Level.FINE, "Read devices witrh config {0} {1}", new Object[]{m_PluginName, configName});
                }
                try (ResultSet rsConfig = prepSelConfig.executeQuery()) {
                    while (rsConfig.next()) {
                        int devId = rsConfig.getInt(1);
                        if (devId != NO_DEVICE_MARKER) {
                            result.put(devId, decodeConfigText(rsConfig.getBytes(2)));
                        }
                    }
                }                
            }
        } catch (SQLException ex) {
            throw new StorageException(getResource("Exceptions.CouldNotReadConfiguration"), ex);
        } finally {
            m_ConnHandlerRO.releaseConnection();
        }
        return result;
    }
    /**
     * Returns null when no row matches, and writeConfiguration relies on this to tell an absent
     * entry from a present one; if several rows match, only the first one read is used.
     */
    @Override
    public String getConfiguration(String configName, int deviceId) throws StorageException {
        String result = null;
        try {
            Connection conn = m_ConnHandlerRO.acquireConnection();
            try(PreparedStatement prepSelConfig = prepareSelectConfig(conn)){
                prepSelConfig.setString(1, m_PluginName);
                prepSelConfig.setString(2, configName);
                prepSelConfig.setInt(3, deviceId);
                if (LOG.isLoggable(Level.FINE)) {
                    LOG.log(Level.FINE, "Read {0} {1} {2}", new Object[]{m_PluginName, configName, deviceId});
                }
                try(ResultSet rsConfig = prepSelConfig.executeQuery()){
                    if (rsConfig.next()) {
                        result = decodeConfigText(rsConfig.getBytes(1));
                    }
                }
            }
        }
        catch (SQLException ex) {
            throw new StorageException(getResource("Exceptions.CouldNotReadConfiguration"), ex);
        } finally {
            m_ConnHandlerRO.releaseConnection();
        }
        return result;
    }

    /**
     * Charset.decode replaces malformed byte sequences instead of throwing, so damaged stored
     * bytes still give a string.
     */
    private String decodeConfigText(byte[] data) throws SQLException {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        CharBuffer decoded = StandardCharsets.UTF_8.decode(buffer);
        return decoded.toString();
    }

    private String getResource(String res) {
        return NbBundle.getMessage(BasePluginConfiguration.class, res);
    }

    /**
     * The buffer from encode can be larger than its content, so the array is sized from
     * remaining(); for example "é" becomes an array of exactly 2 bytes.
     */
    private byte[] stringToBytes(String text) {
        ByteBuffer encoded = StandardCharsets.UTF_8.encode(text);
        byte[] result = new byte[encoded.remaining()];
        encoded.get(result);
        return result;
    }

    @Override
    public void writeConfiguration(String configName, String config) throws StorageException {
        writeConfiguration(configName, NO_DEVICE_MARKER, config);
    }
    /**
     * A null config means delete, so the outcomes are: no row and text gives insert, row and text
     * gives update, row and null gives delete, and no row and null changes nothing but still
     * commits.
     */
    @Override
    public void writeConfiguration(String configName, int deviceId, String config) throws StorageException {
        try {
            Connection conn = m_ConnHandlerRW.acquireConnection();
            try {
                // The check reads through the read-only handler, not through conn, and it throws
                // StorageException rather than SQLException when the read fails.
                if (getConfiguration(configName, deviceId) == null) {
                    if (config != null) {
                        insertConfiguration(conn, configName, deviceId, config);
                    }
                } else {
                    if (config == null) {
                        deleteConfiguration(conn, configName, deviceId);
                    } else {
                        updateConfiguration(conn, configName, deviceId, config);
                    }
                }
                conn.commit();
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Could not write plugin", e);
                conn.rollback();
                // Precise rethrow lets this compile with only SQLException and StorageException
                // declared, since those are the only checked exceptions the try block can raise.
                throw e;
            } finally {
                m_ConnHandlerRW.releaseConnection();
            }
        }catch (SQLException ex) {
            throw new StorageException(getResource("Exceptions.CouldNotWriteConfiguration"), ex);
        }
    }
    /**
     * Does not commit; the caller commits or rolls back the whole write.
     */
    private void insertConfiguration(Connection conn, String configName, int deviceId, String config) throws SQLException {
        try (PreparedStatement prepInsConfig = prepareInsertConfig(conn)) {
            prepInsConfig.setString(1, m_PluginName);
            prepInsConfig.setString(2, configName);
            prepInsConfig.setInt(3, deviceId);
            prepInsConfig.setBytes(4, stringToBytes(config));
            prepInsConfig.executeUpdate();
        }
    }

    private void updateConfiguration(Connection conn, String configName, int deviceId, String config) throws SQLException {
        try (PreparedStatement prepInsConfig = prepareUpdateConfig(conn)) {
            // Unlike the insert, the text is the first parameter here, because the SET clause
            // comes before the WHERE conditions in the statement.
            prepInsConfig.setBytes(1, stringToBytes(config));
            prepInsConfig.setString(2, m_PluginName);
            prepInsConfig.setString(3, configName);
            prepInsConfig.setInt(4, deviceId);
            prepInsConfig.executeUpdate();
        }
    }

    protected PreparedStatement prepareDeleteConfig(Connection conn) throws SQLException {
        String sql = "DELETE FROM plugin_config WHERE plugin_name = ? AND config_name = ? AND dev_id = ?";
        return conn.prepareStatement(sql);
    }
    
    /**
     * Removes the row for exactly this plugin, name and device; the plugin-wide row with id -1 is
     * only removed when deviceId is -1.
     */
    private void deleteConfiguration(Connection conn, String configName, int deviceId) throws SQLException {
        try (PreparedStatement prepDelConfig = prepareDeleteConfig(conn)) {
            prepDelConfig.setString(1, m_PluginName);
            prepDelConfig.setString(2, configName);
            prepDelConfig.setInt(3, deviceId);
            prepDelConfig.executeUpdate();
        }        
    }

    /**
     * Names repeat once per device row, so the set removes duplicates; for example, rows named "a"
     * for devices -1, 3 and 7 give a single "a". Unlike the device listings, rows with id -1 are
     * counted here too.
     */
    @Override
    public Collection<String> getKeys() throws StorageException {
        Set<String> result = new HashSet<>();
        try {
            Connection conn = m_ConnHandlerRO.acquireConnection();
            try(PreparedStatement prepSelConfig = prepareSelectKeys(conn)){
                prepSelConfig.setString(1, m_PluginName);
                if (LOG.isLoggable(Level.FINE)) {
                    LOG.log(Level.FINE, "Read keys on {0}", new Object[]{m_PluginName});
                }
                try(ResultSet rsConfig = prepSelConfig.executeQuery()){
                    while (rsConfig.next()) {
                        String data = rsConfig.getString(1);
                        result.add(data);
                    }
                }                
            }
        }catch (SQLException ex) {
            throw new StorageException(getResource("Exceptions.CouldNotReadConfiguration"), ex);
        } finally {
            m_ConnHandlerRO.releaseConnection();
        }
        return result;
    }

}
