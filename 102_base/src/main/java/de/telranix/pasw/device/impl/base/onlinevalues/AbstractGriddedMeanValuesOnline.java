package de.telranix.pasw.device.impl.base.onlinevalues;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * Base class for online communication: online values
 *
 */
public abstract class AbstractGriddedMeanValuesOnline {
    
    private final IDevice m_Device;
    /** Values which are requested by a value model */
    protected final Set<ValueType> m_TimestampedValuetypes;
    /**
     * Map with actual values, their value type and their timestamp
     */
    protected final Map<ValueType, IOnlineDataService.ITimestampedValue> m_TimestampedValues;
    /**
     * Exposed through getValuesLock so that subclasses can hold it while they walk the HashSet of
     * requested types.
     */
    private final Object m_ValueTypeLock;
    
    /**
     * Constructor.
     * @param device the device
     */
    protected AbstractGriddedMeanValuesOnline(IDevice device){
        m_Device  = device;
        m_ValueTypeLock = new Object();
        m_TimestampedValuetypes = new HashSet<>();
        m_TimestampedValues = new ConcurrentHashMap<>();
    }
    
    protected IDevice getDevice(){
        return m_Device;
    }
    
    /**
     * Subclasses must hold this lock while reading m_TimestampedValuetypes, because add and
     * release change that HashSet under it.
     */
    protected Object getValuesLock(){
        return m_ValueTypeLock;
    }
    
    /**
     * Returns whether the given {@link Values} is a gridded mean value processed by {@link #isToHandleByMe}
     * @param values the value
     * @return {@code true} if it is a gridded mean value
     */
    protected abstract boolean isGriddedMeanValue(Values values);

    /**
     * Returns whether this value type is to process by this implementation 
     * (because it's gridded mean value) as defined in {@link #isGriddedMeanValue}
     * @param valueType the value type
     * @return {@code true} if this implementation handles the value type
     */
    public boolean isToHandleByMe(ValueType valueType) {
        return isGriddedMeanValue(valueType.getValue());
    } 
    
    /**
     * Add new {@link ValueType} to the requested value types
     * for retrieval of current {@link IOnlineDataService.ITimestampedValue}
     * @param valueType the value type
     */
    public void addNewValueType(ValueType valueType) {
        // Types this implementation does not handle are ignored silently, so the set only ever
        // holds gridded mean value types.
        if (isToHandleByMe(valueType)) {
            synchronized (m_ValueTypeLock) {
                m_TimestampedValuetypes.add(valueType);
            }
        }
    }
    
    /**
     * Release given {@link ValueType} from the requested value types
     * and delete current {@link IOnlineDataService.ITimestampedValue} already stored
     * @param valueType the value type
     */
    public void releaseValueType(ValueType valueType) {
        // Release uses the same filter as add. A type rejected by isToHandleByMe was never added,
        // so skipping it here loses nothing.
        if (isToHandleByMe(valueType)) {
            synchronized (m_ValueTypeLock) {
                // The value and the request are removed under one lock, so a subclass holding
                // getValuesLock never sees only one of them gone.
                m_TimestampedValues.remove(valueType);
                m_TimestampedValuetypes.remove(valueType);
            }
        }
    }
    
    /**
     * Get current {@link IOnlineDataService.ITimestampedValue} for given value type
     * @param valueType the value type
     * @return the timestamped value or {@code null} if there is no current timestamped value
     */
    public IOnlineDataService.ITimestampedValue getValueWithTimestamp(ValueType valueType) {
        // Returns null before the first value is stored and after the type has been released.
        return m_TimestampedValues.get(valueType);
    }

}
