package de.telranix.pasw.kpi.project.api.jaxb;

import java.util.function.Supplier;

/**
 * An enum to describe in which mode we are comparison KPI-values.
 */
public enum EComparisonMode {

    OFF(() -> Bundle.EComparisonMode_OFF()),
    PERIOD(() -> Bundle.EComparisonMode_PERIOD()),
    ENB(() -> Bundle.EComparisonMode_ENB());

    /**
     * The label is looked up on each toString call. JAXB stores the constant name, so renaming a
     * constant breaks saved KPIs.
     */
    private final Supplier<String> m_Label;

    private EComparisonMode(final Supplier<String> s) {
        m_Label = s;
    }

    @Override
    public String toString() {
        return m_Label.get();
    }
}
