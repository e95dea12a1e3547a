/*
 * Links a source pin and a target pin. Each setter stores its end and then points both non-null
 * pins at each other.
 */
package de.telranix.pasw.programming;

public class Edge {

    private Pin m_SourcePin = null;
    private Pin m_TargetPin = null;

    public Pin getSourcePin() {
        return m_SourcePin;
    }

    public void setSourcePin(Pin sourcePin) {
        m_SourcePin = sourcePin;
        // Either end may be set first; until both are set, the set pin's link points to null.
        if (m_TargetPin != null) {
            m_TargetPin.setConnectedPin(m_SourcePin);
        }
        if (m_SourcePin != null) {
            m_SourcePin.setConnectedPin(m_TargetPin);
        }
    }

    public Pin getTargetPin() {
        return m_TargetPin;
    }

    public void setTargetPin(Pin targetPin) {
        m_TargetPin = targetPin;
        if (m_TargetPin != null) {
            m_TargetPin.setConnectedPin(m_SourcePin);
        }
        if (m_SourcePin != null) {
            m_SourcePin.setConnectedPin(m_TargetPin);
        }
    }
}
