/*
 * Defines SI scaling factors and picks one that suits a value's size, so a number can be shown
 * with a prefix.
 */
package de.telranix.pasw.device.values;

public enum EScalingFactor {

    /** preset enumeration of some scale-factors */
    MILLI(Bundle.EScalingFactor_MILLI(), 0.001), NONE("", 1.0), KILO(Bundle.EScalingFactor_KILO(), 1000.0), MEGA(Bundle.EScalingFactor_MEGA(), 1000000.0);

    private final String m_SiPrefix;

    private final Double m_Factor;

    EScalingFactor(String prefix, Double factor) {
        m_SiPrefix = prefix;
        m_Factor = factor;
    }

    public String getSiPrefix() {
        return m_SiPrefix;
    }

    public Double getFactor() {
        return m_Factor;
    }

    /**
     * Utility that delivers a scale-factor that is the best guess for the given value.
     */
    public static EScalingFactor guessFactor(Double value) {
        EScalingFactor ret;

        // Infinite or NaN values get no scaling. A null argument throws NullPointerException when
        // it is unboxed.
        if ( Double.isInfinite(value) || Double.isNaN(value) ) {
            ret = NONE;
        } else if ( value >= MEGA.getFactor() ) {
            ret = MEGA;
        } else if ( value >= KILO.getFactor() ) {
            ret = KILO;
        } else if ( value == 0 || value >= NONE.getFactor() ) {
            ret = NONE;
        } else {
            ret = MILLI;
        }
        return ret;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public String toString() {
        // Only the prefix is returned, so display code shows the prefix text instead of the
        // constant name.
        return m_SiPrefix;
    }

}
