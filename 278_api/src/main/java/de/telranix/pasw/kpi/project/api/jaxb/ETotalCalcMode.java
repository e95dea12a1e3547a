package de.telranix.pasw.kpi.project.api.jaxb;

import java.util.function.Supplier;

/**
 * An enum to describe in which mode we are calculating the KPI after all readings are mapped on the timeline.
 */
public enum ETotalCalcMode {
    AVERAGE(() -> Bundle.ETotalCalcMode_AVERAGE()),
    TOTAL(() -> Bundle.ETotalCalcMode_TOTAL());

    /**
     * Only the display label comes from the supplier. JAXB persists the constant name, so keep
     * names stable.
     */
    private final Supplier<String> m_Label;

    private ETotalCalcMode(final Supplier<String> s) {
        m_Label = s;
    }

    @Override
    public String toString() {
        return m_Label.get();
    }

}
