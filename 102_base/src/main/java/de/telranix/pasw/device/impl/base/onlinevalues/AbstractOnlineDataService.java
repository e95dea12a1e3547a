package de.telranix.pasw.device.impl.base.onlinevalues;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is a very basic version of an online service and therefore supposed to be subclassed.
 * {@link #updateDataFromDevice} must be implemented as real online communication is device and
 * communication specific.
 *
 */
public abstract class AbstractOnlineDataService extends BaseService implements IOnlineDataService {

    private static final String SERVICEINVALID = "Service invalid";
    private final PropertyChangeSupport m_PropertyChangeSupport;
    
    /**
     * Keyed by the mapped, available type. Several requested types that map to the same available
     * type share one entry and one reference counter.
     */
    private final Map<ValueType, BaseImplOnlineValue> m_ValueMap;
    
    /** start time of update */
    private long m_StartTime = 0;
    /** end time of update */
    private long m_EndTime = 0;

    /**
     * This is a minimal version of an online service
     * and shall therefore be subclassed
     */
    public AbstractOnlineDataService(IDevice device) {
        super(device);
        m_PropertyChangeSupport = new PropertyChangeSupport(this);
        m_ValueMap = new ConcurrentHashMap<>();
    }
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    @Override
    public void updateValues() {
        // The outcome is decided inside the monitor but the events are fired after it is left, so
        // listeners do not run while holding this service's lock.
        boolean fireSuccess;
        // Serialises device updates with addValueType and removeValueType, which synchronise on
        // the same monitor.
        synchronized (this) {
            try {
                if (updateDataFromDevice()) {
                    updateTimes();
                }
                // Counts as success even when updateDataFromDevice returns false; in that case
                // start and end times stay unchanged.
                fireSuccess = true;
            } catch (IOException ex) {
                fireSuccess = false;
                // If enabled by system property, set each value of the device to NaN
                // when communication fails.
                if (Boolean.valueOf(
                        System.getProperty("pasw-feature-onlinevalue-force-nan-on-exception", "false"))) {
                    // The property is read on every failure, so it can be switched at runtime.
                    // Values stay NaN until a later update writes them again.
                    getValueMap().values().stream().forEach(ov -> ov.setValue(Float.NaN));
                }
                // Log only if service is still valid. 
                if (isValid()) {
                    Logger.getLogger("de.telranix.pasw.device.OnlineCommunication")
                            .log(Level.INFO, "update online value failed", ex);
                }
            }

        }
        if (fireSuccess) {
            // Old and new values differ, so PropertyChangeSupport always fires; equal values would
            // suppress the event. The empty property name reaches listeners registered without a
            // name.
            m_PropertyChangeSupport.firePropertyChange("", 1, 2);
        } else {
            // Reaches general listeners and those registered for "ConnectionError".
            m_PropertyChangeSupport.firePropertyChange("ConnectionError", 1, 2);
        }
    }

    /**
     * Update data from device (only as supposed to be needed for online display). 
     * The result has to be stored to the online values subscribed
     * using {@link BaseImplOnlineValue#setValue}!
     * @return {@code true} if the update times shall be updated
     * @throws IOException if the communication fails
     */
    protected abstract boolean updateDataFromDevice() throws IOException;
    
    /**
     * Update the time values using the current system time.
     * Uses standard calculation to define start and end value
     */
    protected void updateTimes() {
        // The previous read time becomes the start of the current interval.
        m_StartTime = m_EndTime;
        m_EndTime = System.currentTimeMillis();
        // convert milliseconds to nanoseconds
        m_EndTime *= 1000000;
        // On the first update (start still 0), or after a gap above 15 s (15,000,000,000 ns), the
        // start is set one preferred interval back. For example, an interval of 1000 ms gives end
        // minus 1,000,000,000 ns.
        if (m_StartTime == 0 || (m_EndTime - m_StartTime) > 15000000000l) {
            m_StartTime = m_EndTime - getPreferredUpdateInterval() * 1000000L;
        }
    }

    /**
     * Timestamp in [ns] of the previous update.
     *
     * @return start time of the current update (unit: [ns]).
     */
    @Override
    public long getStartTime() {
        return m_StartTime;
    }

    /**
     * Timestamp in [ns] at which the last data have been read.
     *
     * @return current read time (unit: [ns])
     */
    @Override
    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * Get value map
     * @return the map of value types to online values
     */
    protected Map<ValueType, BaseImplOnlineValue> getValueMap(){
        return m_ValueMap;
    }

    /**
     * Adds given ValueType to the list of requested values.
     * For convenience also mapped to available type, see {@link #addNewValueType}
     * @param valueType value type to add
     */
    @Override
    public void addValueType(ValueType valueType) {
        ValueType availableType = ITypeMappingService.mapToAvailableType(valueType, getDevice());
        synchronized (this) {
            // Only the first request for a mapped type creates an entry. If addNewValueType
            // returns null, nothing is stored and no reference is counted.
            BaseImplOnlineValue value = m_ValueMap.computeIfAbsent(availableType, 
                    this::addNewValueType);
            if (value != null) {
                // Every add counts one reference, so each removeValueType must match an earlier
                // addValueType for the entry to reach 0.
                value.addReference();
            }
            // The hook runs under the monitor on every call, even when no new entry was created.
            doAfterAddValueType();
        }
    }

    protected void doAfterAddValueType() {
    }
    
    /**
     * Creates an online value with type mapping to given type.
     * Subclasses can override this method.
     * {@link #addValueType(ValueType)} will then call this method
     * @param vType value type to add
     * @return BaseImplOnlineValue for given type
     */
    protected BaseImplOnlineValue addNewValueType(ValueType vType) {
        // Maps the type again; when called from addValueType, the type passed in is already
        // mapped.
        return new BaseImplOnlineValue(ITypeMappingService.mapToAvailableType(vType, getDevice()));
    }

    @Override
    public void removeValueType(ValueType valueType) {
        ValueType vt = ITypeMappingService.mapToAvailableType(valueType, getDevice());

        synchronized (this) {
            BaseImplOnlineValue value = m_ValueMap.get(vt);
            // The entry is dropped only when its last reference goes. A remove for a type never
            // added does nothing apart from the hook.
            if ((value != null) && (value.removeReference() == 0)) {
                m_ValueMap.remove(vt);
                // The release hook runs after the entry has left the map and while the monitor is
                // still held.
                releaseValueType(vt, value);
            }
            doAfterRemoveValueType();
        }
    }

    protected void doAfterRemoveValueType() {
    }

    /**
     * Performs the removal of a value after the reference counter is 0.
     *
     * @param vType value type to remove (with availability mapping)
     * @param onlValue online value to remove
     */
    protected void releaseValueType(ValueType vType, BaseImplOnlineValue onlValue) {
    }
    

    @Override
    public float getValue(ValueType valueType) {
        // Types that were never added, or were already released, read as NaN.
        BaseImplOnlineValue value = m_ValueMap.get(ITypeMappingService.mapToAvailableType(valueType, getDevice()));
        return Optional.ofNullable(value)
                .map(BaseImplOnlineValue::getValue)
                .orElse(Float.NaN);
    }
    
    /**
     * Check validity of given service (or this service if {@code null}) and throws exception if invalid
     * @param service the service to check
     * @throws IOException if service is invalid, therefore general {@link IOException} is used
     */
    protected void checkServiceValidity(IService service) throws IOException{
        // A null argument checks this service itself.
        boolean valid = service == null ? isValid() : service.isValid();
        if (!valid){
            throw new IOException(SERVICEINVALID);
        }
    }
}
