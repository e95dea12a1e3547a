/*
 * Holds one float reading, scaled by a factor fixed at construction that defaults to 1.0.
 */
package de.telranix.pasw.device.counteremseries.modbus;

public class OnlineValue {

    private final float m_ScaleFactor;
    /**
     * Stays 0 until setValue is first called.
     */
    private float m_Value;

    public OnlineValue() {
        m_ScaleFactor = 1.0f;
    }

    public OnlineValue(final float scaleFactor) {
        m_ScaleFactor = scaleFactor;
    }

    public void setValue(final float value) {
        // With factor 0.1, setValue(2305) stores 230.5.
        m_Value = value * m_ScaleFactor;
    }

    public float getValue() {
        return m_Value;
    }
}
