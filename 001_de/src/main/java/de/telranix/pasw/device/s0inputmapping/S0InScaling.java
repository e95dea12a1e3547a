/*
 * Fixed multipliers an S0-input coding can carry: one thousandth, one and one thousand.
 */
package de.telranix.pasw.device.s0inputmapping;

public enum S0InScaling {
    MILLI(0.001f),
    ONE(1f),
    KILO(1000f);
    
    private final float m_Factor;
    private S0InScaling(float factor) {
        m_Factor = factor;
    }
    
    public float getFactor() {
        return m_Factor;
    }
}
