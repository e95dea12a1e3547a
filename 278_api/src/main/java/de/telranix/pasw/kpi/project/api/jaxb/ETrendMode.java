package de.telranix.pasw.kpi.project.api.jaxb;

import java.util.function.Supplier;

/**
 * An enum to describe in which mode we are calculating the trend.
 */
public enum ETrendMode {

    TREND_OFF(() -> Bundle.ETrendMode_trendOff()),
    COMPARISON_PERIOD(() -> Bundle.ETrendMode_relationComparisonPeriod()),
    LAST_VALUE(() -> Bundle.ETrendMode_relationLastValue());

    /**
     * toString gives only the localized label. JAXB writes the constant names, so renaming one
     * invalidates saved KPIs.
     */
    private final Supplier<String> m_Label;

    private ETrendMode(final Supplier<String> s) {
        m_Label = s;
    }

    @Override
    public String toString() {
        return m_Label.get();
    }
}
