package de.telranix.pasw.device.core.api.s0inputmapping;

/**
 * Mögliche Skalerungen für einen Eingangsposten.
 *
 */
public enum S0InScaling {

    /**
     * 1/1000 Impuls Instanzrate.
     */
    MILLI(0.001f),
    /**
     * 1 Impuls Instanzrate.
     */
    ONE(1.0f),
    /**
     * 1000 Impulse Instanzrate.
     */
    KILO(1000.0f);
    /**
     * Multiplier applied to a value, e.g. KILO turns 2.5 into 2500. Float keeps only about seven
     * significant digits.
     */
    private final float m_Factor;

    S0InScaling(float factor) {
        m_Factor = factor;
    }

    /**
     * Der Faktor für die Skalierung.
     *
     * @return Umrechnungsfaktor für die Skalierung
     */
    public float getFactor() {
        return m_Factor;
    }
}
