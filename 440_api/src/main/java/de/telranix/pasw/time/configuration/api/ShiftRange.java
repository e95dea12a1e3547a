package de.telranix.pasw.time.configuration.api;

/**
 * Time ranges in regard of shifts.
 */
public enum ShiftRange {
    /** This shift. */
    This(0),
    /** Last shift. */
    Last(1),
    /** Two shifts ago. */
    Ago2(2),
    /** Three shifts ago. */
    Ago3(3),
    /** Four shifts ago. */
    Ago4(4),
    /** Five shifts ago. */
    Ago5(5);

    private final int m_ShiftCount;

    /**
     * Each count equals the constant's ordinal, from This=0 to Ago5=5.
     */
    ShiftRange(final int count) {
        m_ShiftCount = count;
    }

    public int getCount() {
        return m_ShiftCount;
    }
}
