package de.telranix.pasw.device.core.api.connectiontype;

import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.ConnectionState;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * Extends PropertyChangeListener, so an instance can itself be registered to receive property
 * change events from other objects.
 */
public interface IConnectionType extends PropertyChangeListener {

    /**
     * Property name for changes of the connection state.
     *
     */
    String CONNECTION_STATE_PROPERTY = "ConnectionState";
    /**
     * Allows the caller to listen for changes in a given connection string (as
     * returned by getConnectionString). Allows listening to change events
     * between different instances within the same family connection types
     * (e.g. ModBus changing from TCP to RTU).
     */
    String CONNECTION_CONNPARAMETER_PROPERTY = "ConnectionParameter";
    
    /**
     * Allows the caller to listen for changes in a given configuration or list 
     * of accepted configurations.
     */
    String CONNECTION_CONNTYPE_PROPERTY = "ConnectionType";

    /**
     * Returns a descriptor for the connection type.
     *
     */
    IConnectionTypeDescr getConnectionType();

    /**
     * Returns the multi-master connection mode for the connection type.
     * Convience methods that have to return at least something reasonable
     * if asked for infos not provided in the default implementation.
     * 
     * @see ConnectionMode
     * @return The current connection mode.
     */
    default ConnectionMode getConnectionMode() {
        // Default for types without multi-master support; it must stay within the set returned by
        // getConnectionModes, which by default holds only SINGLE.
        return ConnectionMode.SINGLE;
    }

    /**
     * Sets a new connection mode.
     *
     * @param connMode - New connection mode, must be within {@link #getConnectionModes}.
     *  Implementatons may choose to ignore this.
     */
    default void setConnectionMode(ConnectionMode connMode) {
        // Do nothing, connection modes not supported
    }

    /**
     * Returns the connection modes.
     * 
     * Convience methods that have to return at least something reasonable
     * if asked for infos not provided in the default implementation.
     *
     * @return All supported connection modes.
     */
    default Set<ConnectionMode> getConnectionModes() {
        // Collections.singleton is immutable, so callers must copy the set before adding modes.
        // Implementations that support MASTER or SLAVE have to override this and getConnectionMode
        // together.
        return Collections.singleton(ConnectionMode.SINGLE);
    }

    /**
     * Is the connection type connectable?
     *
     */
    public boolean isConnectable();

    /**
     * Returns the connections status.
     *
     */
    public ConnectionState getConnectionState();

    /**
     * Add a property change listener.
     *
     * @param listener Listener to add
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Adds a new property change listener.
     *
     * @param name Property name
     * @param listener Listener to add
     */
    void addPropertyChangeListener(String name, PropertyChangeListener listener);

    /**
     * Remove a property change listener.
     *
     * @param listener  Listener to remove
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * Remove a property change listener with the given name.
     *
     * @param name Name of the property
     * @param listener Listener to remove
     */
    void removePropertyChangeListener(String name, PropertyChangeListener listener);

    /**
     * Returns a connection string associated with this connection type.
     * Generates a default connection string if not set.
     *
     * @return The connection string.
     */
    public String getConnectionString();

    /**
     * Return the current connection string without generating a new one.
     *
     * @return The current connection string.
     */
    public String getDisplayConnectionString();

    /**
     * Return a list of configurable connection parameters.
     * 
     * @see IConnectionConfigItem
     * 
     * @return List of configurable connection parameters
     */
    default List<IConnectionConfigItem> getConfigItems() {
        // Empty and immutable by default, so types without configurable parameters expose none and
        // callers cannot add to it.
        return Collections.emptyList();
    }
    
    
    /**
     * Return the specific connection parameter or an empty string if not known
     * to the ConnectionType.
     * 
     * @param configItem The connection parameter to return
     * 
     * @return The connection parameter associated with the connection parameter
     *         or an empty string if not known to the IConnectionType.
     */
    @IgnoreForElementExtractor
    default String getConfigItem(IConnectionConfigItem configItem) {
        // An empty string, not null, marks an unknown parameter, so callers can test the result
        // without a null check.
        return "";
    }

    /**
     * Sets the connection string. Implementations are free to ignore or partially
     * read the string.
     *
     * @param connectionString The connection string (format not specified).
     */
    public void setConnectionString(String connectionString);

    /**
     * Closes the connection.
     *
     */
    public void close() throws IOException;

    /**
     * Create a sort key for the given index value.
     *
     * @param nIndex Index to add to the string sort key
     */
    @IgnoreForElementExtractor
    public String getSortKey(int nIndex);

    /**
     * Check settings with given values for any errors, but don't change the values
     * in the instance.
     *
     * @param list List of values defined in the class
     */
    public boolean validateSettings(List<String> list);

    /**
     * Commit the current operation.
     *
     */
    public void commit();

    /**
     * Assign the values between two connection types. Attributes which not exists
     * in this and the other instance are ignored and not assigned.
     *
     * @param connType Values are copied from this instance.
     */
    public void assign(IConnectionType connType);
    
    /**
     * Returns a Lookup that provides access to helper classes of this IConnectionType.
     * 
     * @default Return EMPTY lookup
     * @return The lookup containing instances of the defined helpers.
     */
    default Lookup getLookup() {
        // Lookup.EMPTY holds nothing, so helper queries on types that do not override this find no
        // instance.
        return Lookup.EMPTY;
    }
}
