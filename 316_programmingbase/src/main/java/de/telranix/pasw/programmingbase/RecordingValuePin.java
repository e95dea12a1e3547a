/*
 * Pairs a recording value with its input pin so that RecordingProgramPart can hand both to its
 * widget as a unit; neither reference can change.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.Pin;

/**
 * one recording value to pin struct
 */
public class RecordingValuePin {

    private final RecordingValue m_RecordingValue;
    private final Pin m_InPin;

    public RecordingValuePin(RecordingValue recValue, Pin inPin) {
        m_RecordingValue = recValue;
        m_InPin = inPin;
    }

    public Pin getInPin() {
        return m_InPin;
    }

    public RecordingValue getRecordingValue() {
        return m_RecordingValue;
    }
}
