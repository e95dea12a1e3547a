package de.telranix.pasw.opcua.impl.genericdevice.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.opcua.core.api.service.IParentOpcConnectionService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * {@link BaseService} implementation to serve as foundation for the online data
 * services
 */
@SuppressWarnings("PMD.AccessorClassGeneration")
public abstract class AbstractOnlineDataService extends BaseService implements IParentOpcConnectionService {

    private static final String SERVICEINVALID = "Service invalid";

    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
    private final Map<String, BaseImplOnlineValue> m_ValueMap = new ConcurrentHashMap<>();
    private long m_StartTime = 0;
    private volatile long m_EndTime = 0;
    private AtomicBoolean updateTriggerAction = new AtomicBoolean(false);

    /**
     * Constructor
     *
     * @param device related device
     */
    public AbstractOnlineDataService(IDevice device) {
        super(device);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(name, listener);
    }
    
    public AtomicBoolean getUpdateTriggerAtomic(){
        return updateTriggerAction;
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(name, listener);
    }

    /**
     * Triggers an update of the value parameter
     */
    public void updateValues() {
        boolean fireSuccess;
        // Only IOException is handled here; any other exception escapes without firing an event.
        // Times advance only when updateDataFromDevice returns true.
        synchronized (this) {
            try {
                if (updateDataFromDevice()) {
                    updateTimes();
                }

                fireSuccess = true;

            } catch (IOException ex) {

                fireSuccess = false;
                // values are only forced to NaN on failure if the given property is set to true
                if (Boolean.valueOf(System.getProperty("pasw-feature-onlinevalue-force-nan-on-exception", "false"))) {
                    // Only entries already in the map are set. This stays off unless the property
                    // reads "true", ignoring case.
                    getValueMap().values().stream().forEach(ov -> ov.setValue(Float.NaN));
                }

                Logger.getLogger("de.telranix.pasw.device.OnlineCommunication").log(Level.WARNING, "update online value failed", ex);
            }
        }
        if (fireSuccess) {

            // Old and new values 1 and 2 differ, so PropertyChangeSupport always delivers the
            // event; equal non-null values would be dropped. Both events fire after the monitor is
            // left, so listeners run without this service's lock held.
            m_PropertyChangeSupport.firePropertyChange("", 1, 2);
        } else {
            // Listeners see the error event before invalidate() runs.
            m_PropertyChangeSupport.firePropertyChange("ConnectionError", 1, 2);
            invalidate();
        }
    }

    /**
     * Implementations need to implement this method regarding the loading of
     * data for registered value type. If it returns <code>true</code>
     * implementation is responsible to retrieve the current value and if it
     * returns <code>false</code> the implementation has not to retrieve current
     * values. Implementations have to throw a {@link IOException} on any update
     * failure.
     *
     * @return true if values were retrieved
     *
     * @throws IOException on any update failure
     */
    protected abstract boolean updateDataFromDevice() throws IOException;

    /**
     * Updates internal start and end times
     */
    protected void updateTimes() {

        m_StartTime = m_EndTime;
        // Nanoseconds at millisecond resolution, e.g. 1000 ms becomes 1,000,000,000 ns.
        m_EndTime = System.currentTimeMillis() * 1000000L;

        // last end time was not set, set it to current time
        // (with respect to preferred update interval)
        if (m_StartTime == 0 || m_EndTime - m_StartTime > 15000000000L) {
            m_StartTime = m_EndTime - getPreferredUpdateInterval() * 1000000L;
        }
    }

    /**
     * The timestamp set in the time span of the last update
     *
     * @return nanoseconds
     */
    public long getStartTime() {
        return m_StartTime;
    }

    /**
     * The timestamp set in the time span of the update
     *
     * @return nanoseconds
     */
    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * Returns the hash map of the value types
     *
     * @return hash map of the value types
     */
    protected Map<String, BaseImplOnlineValue> getValueMap() {
        return m_ValueMap;
    }

    @Override
    public synchronized void addValueType(String uuid) {
        // A null from addNewValueType stores nothing and counts no reference. addNewValueType must
        // not change m_ValueMap itself, as ConcurrentHashMap does not allow recursive updates
        // inside computeIfAbsent.
        BaseImplOnlineValue onlineValue = m_ValueMap.computeIfAbsent(uuid, this::addNewValueType);

        if (onlineValue != null) {
            onlineValue.addReference();
        } // not registered Value types

        // Runs even when addNewValueType returned null and nothing was registered.
        doAfterAddValueType();
    }

    /**
     * Triggers methode after adding a value type to {@link #m_ValueMap}
     */
    protected void doAfterAddValueType() {
    }

    /**
     * Creates the online value for a value type added by
     * {@link #addValueType(java.lang.String) }
     *
     * @param uuid value type to add
     *
     * @return the {@link BaseImplOnlineValue} that was added. Returning null if
     * the value type is not to be added
     */
    protected BaseImplOnlineValue addNewValueType(String uuid) {
        return new BaseImplOnlineValue(uuid);
    }

    @Override
    public synchronized void removeValueType(String valueType) {
        BaseImplOnlineValue onlineValue = m_ValueMap.get(valueType);

        // The entry is dropped and released only when its last reference goes. Unknown types are
        // ignored, but doAfterRemoveValueType still runs.
        if (onlineValue != null && onlineValue.removeReference() == 0) {
            m_ValueMap.remove(valueType);
            releaseValueType(valueType, onlineValue);
        }

        doAfterRemoveValueType();
    }

    /**
     * Triggers methode after removing a value type from {@link #m_ValueMap}
     */
    protected void doAfterRemoveValueType() {
    }

    /**
     * Releases the value type that needs to be removed
     *
     * @param uuid value type to release
     * @param onlValue online value to release
     */
    protected void releaseValueType(String uuid, BaseImplOnlineValue onlValue) {
    }

    @Override
    public float getValue(String valueType) {
        BaseImplOnlineValue value = m_ValueMap.get(valueType);
        // Unknown or unregistered types read as NaN. This read takes no lock and relies on the
        // concurrent map.
        return Optional.ofNullable(value).map(BaseImplOnlineValue::getValue).orElse(Float.NaN);
    }
}
