// Stand-in for com.prosysopc.ua.stack.core.EventNotifierType of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

import com.prosysopc.ua.stack.builtintypes.UnsignedByte;

/**
 * The EventNotifier attribute of an object or view: bit 0 SubscribeToEvents, bit 2 HistoryRead,
 * bit 3 HistoryWrite.
 */
public class EventNotifierType {

    private final UnsignedByte m_Value;

    public EventNotifierType(UnsignedByte value) {
        m_Value = value;
    }

    public UnsignedByte getValue() {
        return m_Value;
    }

    @Override
    public String toString() {
        return "EventNotifier(" + m_Value + ")";
    }
}
