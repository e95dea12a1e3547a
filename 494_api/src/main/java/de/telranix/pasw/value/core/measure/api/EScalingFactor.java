/*
 * Maps SI prefixes to multipliers from a thousandth to 10^12 and picks the prefix that suits a
 * value's magnitude. Each constant pairs a localized prefix symbol with its factor, and toString
 * returns the symbol, so a constant prints as its prefix.
 */
package de.telranix.pasw.value.core.measure.api;

public enum EScalingFactor {

    MILLI(Bundle.EScalingFactor_MILLI(), 0.001),
    NONE("", 1.),
    KILO(Bundle.EScalingFactor_KILO(), 1000.),
    MEGA(Bundle.EScalingFactor_MEGA(), 1e6),
    GIGA(Bundle.EScalingFactor_GIGA(), 1e9),
    TERA(Bundle.EScalingFactor_TERA(), 1e12);

    private final String m_SiPrefix;

    private final Double m_Factor;

    private EScalingFactor(String siPrefix, Double factor) {
        m_SiPrefix = siPrefix;
        m_Factor = factor;
    }

    public String getSiPrefix() {
        return m_SiPrefix;
    }

    public Double getFactor() {
        return m_Factor;
    }

    /**
     * Tests magnitudes from largest to smallest and takes the first factor not above the absolute
     * value: 2.5e7 gives MEGA, -3400 gives KILO, 0.02 gives MILLI, and anything below 0.001 still
     * gives MILLI.
     */
    public static EScalingFactor guessFactor(Double value) {
        final EScalingFactor ret;
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            ret = EScalingFactor.NONE;
        } else if (Math.abs(value) >= EScalingFactor.TERA.getFactor()) {
            ret = EScalingFactor.TERA;
        } else if (Math.abs(value) >= EScalingFactor.GIGA.getFactor()) {
            ret = EScalingFactor.GIGA;
        } else if (Math.abs(value) >= EScalingFactor.MEGA.getFactor()) {
            ret = EScalingFactor.MEGA;
        } else if (Math.abs(value) >= EScalingFactor.KILO.getFactor()) {
            ret = EScalingFactor.KILO;
        } else if ((value == 0) || (Math.abs(value) >= EScalingFactor.NONE.getFactor())) {
            ret = EScalingFactor.NONE;
        } else {
            ret = EScalingFactor.MILLI;
        }
        return ret;
    }

    @Override
    public String toString() {
        return m_SiPrefix;
    }

}
