package de.telranix.pasw.database.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Base interface for database and file value list<br>
 * ValueLists are <b>sorted</b> by <b>endtime</b> of value
 */
public interface IValueList extends List<Value> {

    /**
     * fire property change on every new value
     */
    final static public String PROPERTY_SIZE = "IValueList.Size";

    /**
     *
     * @return the corresponding device information
     */
    public DeviceInformation getDeviceInformation();

    /**
     *
     * @return underlying value type
     * @see #getValue()
     */
    @Deprecated
    public ValueType getValueType();

    /**
     *
     * @return wrapped value by value type
     */
    public IValue getValue();

    /**
     *
     * @return the recorder timebase of this list
     */
    public int getTimebase();

    /**
     * @return true if <code>fetchNewValues()</code> not throws Exception
     * @see #fetchNewValues()
     */
    public boolean isOnline();

    /**
     * fetch new values from storage
     *
     * @throws de.telranix.pasw.device.core.api.storage.StorageException if any error occourds
     */
    public void fetchNewValues() throws StorageException;
    
    public boolean isIntervalValue();

    /**
     * close and free the resources allocated for this IValueList
     */
    public void close(); //TODO which methods need to close except fetch event list?

    public void reset();

    public void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Harmonic registers through this named variant for PROPERTY_SIZE to clear its cached
     * min/avg/max.
     */
    public void addPropertyChangeListener(String name, PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removal has to use the same name the listener was added with. Harmonic.close removes with
     * PROPERTY_SIZE to match its registration.
     */
    public void removePropertyChangeListener(String name, PropertyChangeListener listener);

}
