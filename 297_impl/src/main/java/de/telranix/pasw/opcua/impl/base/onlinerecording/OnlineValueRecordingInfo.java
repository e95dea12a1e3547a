/*
 * Holds one recording key, a timebase plus a value type, together with a flag saying whether
 * recording is wanted. An instance is built either from a recording that already exists, with the
 * flag always true, or from an OPC item's configuration. Equality and hashing use only timebase
 * and value type. A desired and an existing recording with the same pair therefore compare equal,
 * whatever their flags, and list removal and distinct() work on that pair.
 */
package de.telranix.pasw.opcua.impl.base.onlinerecording;

import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.opcua.impl.base.helper.OpcConfigHelper;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;
import java.util.Optional;

public class OnlineValueRecordingInfo{
    
    private final int m_Timebase;
    private final boolean m_IsRecording;
    /**
     * Not final because the item constructor assigns it inside a lambda; it stays null when the
     * item has no resolvable value type.
     */
    private ValueType m_ValueType;

    public int getTimebase() {
        return m_Timebase;
    }

    public boolean getRecording() {
        return m_IsRecording;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }
    
    public OnlineValueRecordingInfo(OnlineValue activeOnlineValue) {
        m_Timebase = activeOnlineValue.getTimebase();
        m_ValueType = activeOnlineValue.getValueType();
        // An existing online value always counts as an active recording.
        m_IsRecording = true;
    }
    
    public OnlineValueRecordingInfo(JaxbOpcItem jaxbOpcItem, OpcConfigHelper helper) {
        m_Timebase = jaxbOpcItem.getTimebase();
        
        // Uses the helper's own device when it resolves any user-defined value.
        Optional<ValueType> valueTypeFromOpcItemOpt = helper.getValueTypeFromOpcItem(jaxbOpcItem);
        valueTypeFromOpcItemOpt.ifPresent(vt -> m_ValueType = vt);
        m_IsRecording = jaxbOpcItem.getRecord();
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OnlineValueRecordingInfo that = (OnlineValueRecordingInfo) o;
        // m_IsRecording is left out, so (60, X, true) equals (60, X, false).
        return m_Timebase == that.m_Timebase
                && Objects.equals(m_ValueType, that.m_ValueType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_Timebase, m_ValueType);
    }

    @Override
    public String toString() {
        return "OnlineValueRecordingInfo{" +
                "m_Timebase=" + m_Timebase +
                ", m_IsRecording=" + m_IsRecording + 
                ", m_ValueType=" + m_ValueType +
                '}';
    }
}
