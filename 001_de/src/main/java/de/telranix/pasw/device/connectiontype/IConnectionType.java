package de.telranix.pasw.device.connectiontype;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;

import java.beans.PropertyChangeListener;
import java.io.IOException;

/**Interface for all ConnectionType types
 *
 */
public interface IConnectionType extends PropertyChangeListener {

    /**
     * Property names for change events; pass them to the two-argument add and remove listener
     * methods.
     */
    public static final String CONNECTION_STATE_PROPERTY = "ConnectionState";
    public static final String CONNECTION_CONNPARAMETER_PROPERTY = "ConnectionParameter";
    public static final String CONNECTION_CONNTYPE_PROPERTY = "ConnectionType";

    /**Returns the Interface specific connection type
     *
     * @return The connection type
     */
    public ConnectionTypes getConnectionType();
    
    /** Tells the caller whether he shall use this connection type
     * 
     * If this ConnectionType does not need to be used, e.g. 
     * no direct connection to the device is needed, it can be 
     * excluded by returning false, so this ConnectionType is excluded 
     * from all UI lists. In this case, the GetConnectionString method
     * returns the fix address or path to the data.
     * @return <code>true</code> if the ConnectionType shall be used
     */
    public boolean isConnectable();

    /**Returns the ConnectionState of the connection
     *
     * @return State of the connection
     */
    public ConnectionState getConnectionState();

    /**
     * The type is itself a PropertyChangeListener, so it can receive events from other objects
     * while keeping its own listeners.
     */
    public void addPropertyChangeListener(PropertyChangeListener propertyListener);

    /**
     * Registers the listener for one named property only, such as CONNECTION_STATE_PROPERTY.
     */
    public void addPropertyChangeListener(String property, PropertyChangeListener propertyListener);


    public void removePropertyChangeListener(PropertyChangeListener propertyListener);

    /**
     * Removes a listener that was added with the two-argument form for that property.
     */
    public void removePropertyChangeListener(String property, PropertyChangeListener propertyListener);

    /**Returns the string for connectino, must be implemented by child
     *
     * @return the connection string
     */
    public String getConnectionString();


    /** Returns a displayable string which represents this connection.
     *
     * @return a displayable string for all interface configuration parameters
     */
    public String getDisplayConnectionString();


    /**Sets the connection string, must be implemented by child for
     * a reproducable impementation of the conncection parameters
     *
     * @param new_connString
     */
    public void setConnectionString(String new_connString);

    /**Closes (sometimes: free) the hardware this ConnectionType holds.
     *
     * @throws IOException
     */
    public void close() throws IOException;

    /**
     * Gives sort keys order when connections are compared
     *
     * @return sort key
     */
    public String getSortKey(int secondarySortKey);
    
}
