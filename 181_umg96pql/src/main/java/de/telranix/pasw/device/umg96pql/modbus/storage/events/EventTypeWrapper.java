package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import de.telranix.pasw.value.core.measure.api.EventType;

import org.apache.commons.lang3.tuple.Pair;

/**
 * EventType mit Ids rückwärtskompatibel Version bezieht sich auf den von {@link ReaderStorageAdjust} ausgelesenen
 * StoreVersion des Geräts (nicht der ReadoutVersion, wie EventTypes)
 *
 */
public enum EventTypeWrapper
{
    /**
     * The pair holds an inclusive minimum store version and an inclusive maximum, where a null
     * maximum means no upper bound.
     */
    CURRENT_OVER(EventType.CurrentOver, EventInputType.MEAS_VALUE, 0, Pair.of(1, null)),
    VOLTAGE_OVER(EventType.VoltageOver, EventInputType.MEAS_VALUE, 1, Pair.of(1, null)),
    VOLTAGE_UNDER(EventType.VoltageUnder, EventInputType.MEAS_VALUE, 2, Pair.of(1, null)),
    VOLTAGE_OUTAGE(EventType.VoltageOutage, EventInputType.MEAS_VALUE, 3, Pair.of(1, null)),
    EXTERNAL_DIGIN_V1(EventType.ExternalEventDigitalInput, EventInputType.EXTERNAL_DIGIN, 4, Pair.of(1, null)),
    EXTERNAL_MODBUS_V1(EventType.ExternalEventModbus, EventInputType.EXTERNAL_MODBUS, 5, Pair.of(1, null)),
    VOLTAGE_RVC(EventType.RapidVoltageChange, EventInputType.MEAS_VALUE, 6, Pair.of(1, null)),
    FREQUENCY_OVER(EventType.FrequencyOver, EventInputType.MEAS_VALUE, 7, Pair.of(1, null)),
    FREQUENCY_UNDER(EventType.FrequencyUnder, EventInputType.MEAS_VALUE, 8, Pair.of(1, null)),
    /**
     * This maps to the same EventType as CURRENT_OVER, so only the device type id 9 tells the two
     * apart.
     */
    CURRENT_OVER_RCM(EventType.CurrentOver, EventInputType.MEAS_VALUE, 9, Pair.of(1, null)), // distinguish from
                                                                                             // "normal" current-over
    COMPARATOR_1_EVENT(EventType.ComparatorOutputActivated, EventInputType.COMPARATOR_1, 10, Pair.of(4, null)),
    COMPARATOR_2_EVENT(EventType.ComparatorOutputActivated, EventInputType.COMPARATOR_2, 11, Pair.of(4, null)),
    COMPARATOR_GROUP_1_EVENT(EventType.ComparatorOutputActivated, EventInputType.COMPARATOR_GROUP1, 12, Pair.of(4, null)),
    COMPARATOR_GROUP_2_EVENT(EventType.ComparatorOutputActivated, EventInputType.COMPARATOR_GROUP2, 13, Pair.of(4, null)),
    ;
    
    private final EventType m_EventType;
    private final EventInputType m_InputType;
    private final int m_TypeId;
    private final Pair<Integer, Integer> m_VersionRange;
    
    /**
     * create new EventTypeWrapper
     * 
     * @param eventType
     * @param inputType
     * @param typeId
     * @param versionRange
     */
    EventTypeWrapper(EventType eventType, EventInputType inputType, int typeId, Pair<Integer, Integer> versionRange)
    {
        m_EventType = eventType;
        m_InputType = inputType;
        m_TypeId = typeId;
        m_VersionRange = versionRange;
    }
    
    /**
     * get internal value of this enumeration
     * 
     * @return internal value of this enumeration
     */
    EventType getEventType()
    {
        return m_EventType;
    }
    
    public EventInputType getInputType()
    {
        return m_InputType;
    }
    
    /**
     * get type id of this enumeration
     * 
     * @return int value of internal id
     */
    int getTypeId()
    {
        return m_TypeId;
    }
    
    Pair<Integer, Integer> getVersionRange()
    {
        return m_VersionRange;
    }
    
    /**
     * find by internal id
     * 
     * @param id
     * @param version
     * @return EventTypeWrapper or null if not found
     */
    static EventTypeWrapper findById(int id, int version)
    {
        // The first match in declaration order wins. Ids are unique here, so the order matters
        // only if entries with overlapping version ranges are added.
        for (EventTypeWrapper type : EventTypeWrapper.values())
        {
            if (type.getTypeId() == id && checkStorageVersion(version, type.getVersionRange()))
            {
                return type;
            }
        }
        return null;
    }
    
    private static boolean checkStorageVersion(int versionId, Pair<Integer, Integer> versionRange)
    {
        // The minimum is unboxed, so every entry must give a non-null left value.
        if (versionId < versionRange.getLeft())
        {
            return false;
        }
        if (versionRange.getRight() == null)
        {
            return true;
        }
        return versionId <= versionRange.getRight();
    }
    
}
