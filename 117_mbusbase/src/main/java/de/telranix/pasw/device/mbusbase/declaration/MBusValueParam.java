/*
 * Immutable value kind plus a scale factor that addValues copies onto each matching item; a raw
 * 1234 with scaling 0.01 reads back as 12.34.
 */
package de.telranix.pasw.device.mbusbase.declaration;

import de.telranix.pasw.value.core.legacy.api.Values;

public class MBusValueParam {

    private final Values m_Value;
    private final double m_Scaling;

    public MBusValueParam(Values value, double scaling) {
        m_Value = value;
        m_Scaling = scaling;
    }

    public Values getValue() {
        return m_Value;
    }

    public double getScaling() {
        return m_Scaling;
    }
}
