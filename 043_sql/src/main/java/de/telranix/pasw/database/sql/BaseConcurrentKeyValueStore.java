package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.IConcurrentKeyValueStore;
import de.telranix.pasw.database.KeyValueVersion;
import de.telranix.pasw.database.ValueVersion;
import de.telranix.pasw.device.core.api.storage.StorageException;

import io.github.resilience4j.core.IntervalFunction;
import io.github.resilience4j.core.functions.CheckedSupplier;
import io.github.resilience4j.retry.Retry;
import io.github.resilience4j.retry.RetryConfig;
import io.github.resilience4j.retry.RetryRegistry;
import io.github.resilience4j.retry.event.RetryOnErrorEvent;
import io.github.resilience4j.retry.event.RetryOnRetryEvent;
import io.vavr.CheckedFunction0;
import io.vavr.control.Try;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Concurrent store, that provides possibilities to use CompareAndSet.
 *
 */
public class BaseConcurrentKeyValueStore implements IConcurrentKeyValueStore {
    /** read-write connection handler. */
    private final ConnectionHandler m_ConnHandlerRW;
    /**
     * Read-only handler, used only by keys() and entries(). get() also inserts rows, so it uses
     * the read-write handler.
     */
    private final ConnectionHandler m_ConnHandlerRO;
    private final static Logger LOG = Logger.getLogger(BaseConcurrentKeyValueStore.class.getName());
    /** namespace in which storage of config takes place.*/
    private final String m_NameSpace;

    public BaseConcurrentKeyValueStore(String namespace,
                                       ConnectionHandler rwHandler,
                                       ConnectionHandler roHandler) {
        m_ConnHandlerRW = rwHandler;
        m_ConnHandlerRO = roHandler;
        m_NameSpace = namespace;
    }

    /**
     * Returns the configuration for the retry process.
     *
     * @return configuration.
     */
    private RetryConfig getRetryConfig() {
        //Retry strategy with exponential backoff.
        IntervalFunction intervalWithExponentialBackoff = IntervalFunction.ofExponentialBackoff(
                Duration.ofSeconds(2L),
                1.5,
                Duration.ofSeconds(60L));

        //The actual retry config.
        RetryConfig config = RetryConfig.<Boolean>custom()
                .maxAttempts(10)
                //Should fail after max attempts.
                .failAfterMaxAttempts(true)
                //Uses the intervalWithExponentialBackoff as defined above.
                .intervalFunction(intervalWithExponentialBackoff)
                //Since it's a boolean functional interface we pass a lambda, to produce
                //a Predicate<Boolean> instance, that will be used to retry if the result
                //is not true.
                .retryOnResult(res -> !res)
                .<Boolean>build();
        return config;
    }

    /**
     * Update given globalSetting atomically by using compare and set and retry on error.
     *
     * @param key       key that references value.
     * @param transform function that transform a given input.
     * @return updated Entry.
     * @throws StorageException when something goes wrong.
     */
    public IKeyValueVersion updateAtomic(String key, Function<String, String> transform) throws StorageException {
        // A fresh Retry is built on every call, so retry state and event listeners are never
        // shared between concurrent updates.
        final Retry retryWithConfig = getRetryRegistry();

        //Responsible to hold or last written value, aka the value the current thread wrote.
        final AtomicReference<IKeyValueVersion> lastWrittenValue = new AtomicReference<>();

        //Function that will be retried.
        final CheckedFunction0<Boolean> of = CheckedFunction0.<Boolean>of((
                CheckedFunction0<Boolean> & Serializable)
                () -> {
                    //Get current value, that is present, aka not concurrently updated.
                    final IKeyValueVersion fresh = get(key);
                    //Calculate the new value.
                    final String transformed = transform.apply(fresh.valueVersion().value());
                    //Compare and set the new value, if it succeeds it will persist returns true
                    //otherwise false, and will trigger retry which will fetch
                    //fresh data and try again to swap the data.
                    final boolean compareAndSet = compareAndSet(fresh, transformed);
                    //When we were successful in writing the key value version
                    //into the db, reconstruct the key value version and give
                    //it to the reference, so we will know we have updated the values
                    //at some point "now".
                    if (compareAndSet) {
                        // The +1 matches the SQL "dev_id=dev_id+1", so the returned entry equals
                        // the stored row without reading it again.
                        final var kvv = keyValueVersion(key, transformed, fresh.valueVersion().version() + 1);
                        lastWrittenValue.set(kvv);
                    }
                    // Returning false triggers retryOnResult. Exceptions from get or compareAndSet
                    // go through the retry mechanism instead.
                    return compareAndSet;
                }
        );

        //Decorate the function with the retry config.
        final CheckedSupplier<Boolean> decorateCheckedSupplier = Retry.decorateCheckedSupplier(
                retryWithConfig,
                of::apply);

        //Execute the retry registrated decorated supplier via Try, since it returns a vavr Try.
        final Try<Boolean> tryCon = Try.of(decorateCheckedSupplier::get);
        //Retrieve the result, internally either returning true, or throwing an error set by the checked supplier itself.
        final Boolean get = tryCon.get();
        //Finally when successful, aka true, we may take the last written reference, that is in our own thread.
        //If not successful, aka false, we will know for sure that we could not succeed this update
        //within 10 retries.
        if (get) {
            // The last successful attempt always sets this reference before the function returns
            // true.
            return lastWrittenValue.get();
        } else {
            throw new StorageException("Could not update, even with retries");
        }
    }

    /**
     * Get retry registry for updateAtomic.
     *
     * @return retry registry.
     */
    public Retry getRetryRegistry() {
        // Each call creates its own registry, so the logging listeners below are attached only to
        // this Retry instance.
        final RetryRegistry registry = RetryRegistry.of(getRetryConfig());
        final Retry retryWithConfig = registry.retry("custom");
        retryWithConfig.getEventPublisher()
                .onRetry(event ->
                        LOG.log(Level.WARNING,
                                () -> String.format(
                                        "%d. retry updateAtomic ... next retry on fail in %ds",
                                        event.getNumberOfRetryAttempts(),
                                        event.getWaitInterval().getSeconds())))
                .onError(event ->
                        LOG.log(Level.SEVERE,
                                () -> String.format(
                                        "Could not updateAtomic after %d. retries !!! Trying since: %s",
                                        event.getNumberOfRetryAttempts(),
                                        event.getCreationTime().toString())));
        return retryWithConfig;
    }

    /**
     * Prepare statement to select config.
     *
     * @param conn database connection.
     * @return prepared statement.
     * @throws SQLException in case of any error.
     */
    private PreparedStatement prepareSelectValue(Connection conn) throws SQLException {
        // dev_id acts as the version counter for optimistic locking.
        String sql = "SELECT config_text,dev_id FROM plugin_config WHERE plugin_name = ? AND config_name = ? ";

        return conn.prepareStatement(sql);
    }

    /**
     * Prepare statement to select all config entry keys.
     *
     * @param conn database connection.
     * @return prepared statement.
     * @throws SQLException in case of any error.
     */
    private PreparedStatement prepareSelectDevices(Connection conn) throws SQLException {
        String sql = "SELECT config_name FROM plugin_config WHERE plugin_name = ?";
        return conn.prepareStatement(sql);
    }

    /**
     * Prepare statement to select entries.
     *
     * @param conn database connection.
     * @return prepared statement.
     * @throws SQLException in case of any error.
     */
    private PreparedStatement prepareSelectEntries(Connection conn) throws SQLException {
        String sql = "SELECT config_name,config_text,dev_id FROM plugin_config WHERE plugin_name = ?";
        return conn.prepareStatement(sql);
    }

    /**
     * Prepare statement to insert config.
     *
     * @param conn database connection.
     * @return prepared statement.
     * @throws SQLException in case of any error.
     */
    private PreparedStatement prepareInsertConfig(Connection conn) throws SQLException {
        // Positional insert that relies on the table's column order: plugin_name, config_name,
        // dev_id and then config_text. This matches the parameter indices in insertConfiguration.
        String sql = "INSERT INTO plugin_config VALUES(?, ?, ?, ?)";

        return conn.prepareStatement(sql);
    }

    /**
     * Read all key values.
     *
     * @return Collection of available config keys.
     * @throws StorageException in case of any error.
     */
    public Collection<String> keys() throws StorageException {
        // The capacity of 100 is only a sizing hint. The list grows as needed and is empty when
        // the namespace has no rows.
        ArrayList<String> result = new ArrayList<>(100);
        try {
            Connection conn = m_ConnHandlerRO.acquireConnection();
            try (PreparedStatement prepSelConfig = prepareSelectDevices(conn)) {
                prepSelConfig.setString(1, m_NameSpace);
                if (LOG.isLoggable(Level.FINE)) {
                    LOG.log(Level.FINE, "Read keys {0}", new Object[]{m_NameSpace});
                }

                try (ResultSet rsConfig = prepSelConfig.executeQuery()) {
                    while (rsConfig.next()) {
                        result.add(rsConfig.getString(1));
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

    private IKeyValueVersion keyValueVersion(String key, String value, long version) {
        return KeyValueVersion.builder()
                .key(key)
                .valueVersion(ValueVersion.builder()
                        .value(value)
                        .version(version)
                        .build())
                .build();
    }

    /**
     * Read all entries.
     *
     * @return Collection of available entries.
     * @throws StorageException in case of any error.
     */
    public Collection<IKeyValueVersion> entries() throws StorageException {
        List<IKeyValueVersion> result = new ArrayList<>();
        try {
            Connection conn = m_ConnHandlerRO.acquireConnection();
            try (PreparedStatement prepSelConfig = prepareSelectEntries(conn)) {
                prepSelConfig.setString(1, m_NameSpace);
                if (LOG.isLoggable(Level.FINE)) {
                    LOG.log(Level.FINE, "Read entriess {0}", new Object[]{m_NameSpace});
                }

                try (ResultSet rsConfig = prepSelConfig.executeQuery()) {
                    while (rsConfig.next()) {
                        // Column 2 holds UTF-8 bytes and column 3 holds the version, read as int.
                        result.add(keyValueVersion(
                                rsConfig.getString(1),
                                decodeConfigText(rsConfig.getBytes(2)),
                                rsConfig.getInt(3)));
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
     * Read configuration; an empty entry with version 1 is inserted if none exists.
     *
     * @param key settings key.
     * @return value version registered with given setting value.
     * @throws StorageException in case of any error.
     */
    public IKeyValueVersion get(String key) throws StorageException {
        // Uses the read-write connection because a missing key is inserted within the same
        // transaction as the select.
        IKeyValueVersion result = null;
        try {
            Connection conn = m_ConnHandlerRW.acquireConnection();
            try (PreparedStatement prepSelConfig = prepareSelectValue(conn)) {
                prepSelConfig.setString(1, m_NameSpace);
                prepSelConfig.setString(2, key);
                if (LOG.isLoggable(Level.FINE)) {
                    LOG.log(Level.FINE, "Read {0} {1}", new Object[]{m_NameSpace, key});
                }
                try (ResultSet rsConfig = prepSelConfig.executeQuery()) {
                    if (rsConfig.next()) {
                        result = keyValueVersion(
                                key,
                                decodeConfigText(rsConfig.getBytes(1)),
                                rsConfig.getInt(2));
                    } else {
                        // A missing key is created with an empty value and version 1, so callers
                        // always get an entry back.
                        insertConfiguration(conn, key, "", 1);
                        result = keyValueVersion(key, "", 1);
                    }
                }
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Could not write plugin", e);
                conn.rollback();
                throw e;
            }
            // Commits after the read as well, which ends the transaction and persists any insert
            // made above.
            conn.commit();
        } catch (SQLException ex) {
            throw new StorageException(getResource("Exceptions.CouldNotReadConfiguration"), ex);
        } finally {
            m_ConnHandlerRW.releaseConnection();
        }
        return result;
    }

    /**
     * Decode configuration data to string.
     *
     * @param data Data to decode.
     * @return decoded string.
     * @throws SQLException in case of any error.
     */
    private String decodeConfigText(byte[] data) throws SQLException {
        // Stored values are UTF-8. stringToBytes must use the same charset so that values
        // round-trip.
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Get resource value by given key from bundle.
     *
     * @param res resource by given key.
     * @return matching value from included bundle.
     */
    private String getResource(String res) {
        return NbBundle.getMessage(BaseConcurrentKeyValueStore.class, res);
    }

    /**
     * Encode configuration string to byte sequence.
     *
     * @param str configuration string.
     * @return byte encoded serialization of configuration string.
     */
    private byte[] stringToBytes(String str) {
        return str.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Write cached configuration: If data version has been incremented through a third party,
     * false will be returned and write targeted for key otherwise.
     *
     * @param keyValueVersion to compare to
     * @param newValue        to set.
     * @return true in case write was successful and 0 databaseVersions have been ahead, false otherwise.
     * @throws StorageException in case of any error.
     */
    public boolean compareAndSet(IKeyValueVersion keyValueVersion, String newValue) throws StorageException {
        // Stays false when the row's version has moved on or the row is gone. In that case the
        // update matches 0 rows.
        boolean updateSuc = false;
        try {
            Connection conn = m_ConnHandlerRW.acquireConnection();
            try {
                // Versions are read with getInt, so they fit in an int here.
                updateSuc = updateConfiguration(
                        conn,
                        keyValueVersion.key(),
                        (int) keyValueVersion.valueVersion().version(),
                        newValue);
                // Commits even when nothing was updated, which ends the transaction either way.
                conn.commit();
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Could not write plugin", e);
                conn.rollback();
                throw e;
            }
        } catch (SQLException ex) {
            throw new StorageException(getResource("Exceptions.CouldNotWriteConfiguration"), ex);
        } finally {
            m_ConnHandlerRW.releaseConnection();
        }
        return updateSuc;
    }

    /**
     * Insert new configuration value.
     *
     * @param conn       database connection.
     * @param configName configuration name/key.
     * @param config     configuration value.
     * @param deviceId   version.
     * @throws SQLException     in case of any SQL error.
     * @throws StorageException in case insertion was not successful.
     */
    private void insertConfiguration(
            Connection conn,
            String configName,
            String config,
            int deviceId) throws SQLException, StorageException {

        // The deviceId parameter is written into dev_id, which this class uses as the version.
        PreparedStatement prepInsConfig = prepareInsertConfig(conn);
        try {
            prepInsConfig.setString(1, m_NameSpace);
            prepInsConfig.setString(2, configName);
            prepInsConfig.setInt(3, deviceId);
            prepInsConfig.setBytes(4, stringToBytes(config));
            int rowsAffected = prepInsConfig.executeUpdate();
            // Anything other than exactly one inserted row is reported as a StorageException.
            if (rowsAffected != 1) {
                throw new StorageException("Insert failed");
            }
        } finally {
            prepInsConfig.close();
        }

    }

    /**
     * Prepare "UPDATE" statement in order to set new key value.
     *
     * @param conn database connection.
     * @return prepared statement.
     * @throws SQLException in case of any error.
     */
    protected PreparedStatement prepareUpdateConfig(Connection conn) throws SQLException {
        String sql;
        // The version check in the WHERE clause and the increment happen in one statement. A stale
        // expected version therefore updates 0 rows instead of overwriting a newer value.
        sql = "UPDATE plugin_config SET dev_id=dev_id+1, config_text = ? "
                + "WHERE plugin_name = ? AND config_name = ? AND dev_id = ?";
        return conn.prepareStatement(sql);

    }

    /**
     * Update existing key value.
     *
     * @param conn      database connection.
     * @param key       key of which value needs to be set.
     * @param version   version to increase.
     * @param newConfig string that should be set.
     * @return true in case target value has been set, false otherwise.
     * @throws SQLException in case of any error.
     */
    private boolean updateConfiguration(
            Connection conn,
            String key,
            int version,
            String newConfig) throws SQLException {
        PreparedStatement prepInsConfig = prepareUpdateConfig(conn);
        boolean updateSuccessfull = false;
        try {
            prepInsConfig.setBytes(1, stringToBytes(newConfig));
            prepInsConfig.setString(2, m_NameSpace);
            prepInsConfig.setString(3, key);
            prepInsConfig.setInt(4, version);
            // Success means exactly one row matched namespace, key and expected version.
            updateSuccessfull = prepInsConfig.executeUpdate() == 1;
        } finally {
            prepInsConfig.close();
        }

        return updateSuccessfull;
    }


    /**
     * Prepare statement for configuration deletion.
     *
     * @param conn database connection.
     * @return prepared statement.
     * @throws SQLException in case of any sql error.
     */
    protected PreparedStatement prepareDeleteConfig(Connection conn) throws SQLException {
        String sql;
        sql = "DELETE FROM plugin_config WHERE plugin_name = ? AND config_name = ? AND dev_id = ?";
        return conn.prepareStatement(sql);
    }
}
