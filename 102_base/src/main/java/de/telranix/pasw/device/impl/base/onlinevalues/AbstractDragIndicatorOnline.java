package de.telranix.pasw.device.impl.base.onlinevalues;

import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * Counterpart of {@link AbstractGriddedMeanValuesOnline} for DragIndicators
 * Base class for online communication: online values
 *
 */
public abstract class AbstractDragIndicatorOnline {
    
    /** Values which are requested by a value model */
    protected final Set<ValueType> m_TimestampedValuetypes;
    /**
     * Map with actual values, their value type and their timestamp
     */
    protected final Map<ValueType, IOnlineDataService.ITimestampedValue> m_TimestampedValues;
    /**
     * Guards the plain HashSet of requested types and keeps its changes paired with the value map.
     * Reads from the ConcurrentHashMap do not take this lock.
     */
    private final Object m_ValueTypeLock;
    
    public AbstractDragIndicatorOnline(){
        m_ValueTypeLock = new Object();
        m_TimestampedValuetypes = new HashSet<>();
        m_TimestampedValues = new ConcurrentHashMap<>();
    }
    
    /**
     * Returns whether the given {@link Values} is a drag indicator processed by {@link #isToHandleByMe}
     * @param values the value
     * @return {@code true} if it is a drag indicator
     */
    protected abstract boolean isDragIndicator(Values values);

    /**
     * Returns whether this value type is to process by this implementation 
     * as defined in {@link #isDragIndicator}
     * @param valueType the value type
     * @return {@code true} if this implementation handles the value type
     */
    public boolean isToHandleByMe(ValueType valueType) {
        // Delegates to the subclass with the Values of the given type, so the subclass decides
        // alone which types belong here.
        return isDragIndicator(valueType.getValue());
    } 
    
    /**
     * Add new {@link ValueType} to the requested value types
     * for retrieval of current {@link IOnlineDataService.ITimestampedValue}
     * @param valueType the value type
     */
    public void addNewValueType(ValueType valueType) {
            // There is no isToHandleByMe check here, unlike the gridded mean counterpart, so every
            // value type passed in is recorded as requested.
            synchronized (m_ValueTypeLock) {
                m_TimestampedValuetypes.add(valueType);
            }
    }
    
    /**
     * Release given {@link ValueType} from the requested value types
     * and delete current {@link IOnlineDataService.ITimestampedValue} already stored
     * @param valueType the value type
     */
    public void releaseValueType(ValueType valueType) {
            // The stored value is dropped together with the request. After this,
            // getValueWithTimestamp returns null for the type until it is requested and filled
            // again.
            synchronized (m_ValueTypeLock) {
                m_TimestampedValues.remove(valueType);
                m_TimestampedValuetypes.remove(valueType);
            }

    }
    
    /**
     * Get current {@link IOnlineDataService.ITimestampedValue} for given value type
     * @param valueType the value type
     * @return the timestamped value or {@code null} if there is no current timestamped value
     */
    public IOnlineDataService.ITimestampedValue getValueWithTimestamp(ValueType valueType) {
        // Lock-free read that returns null when nothing has been stored for the type.
        return m_TimestampedValues.get(valueType);
    }

}
