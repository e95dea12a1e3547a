/*
 * Lists the time buckets that measurement data can be regrouped into, with UseOriginalValues
 * meaning no regrouping at all. Each constant keeps a supplier for its display label, and the
 * label is looked up again on every toString call.
 */
package de.telranix.pasw.database.values.average;

import java.util.function.Supplier;

public enum AverageMode {
    UseOriginalValues(Bundle::AvgMode_UseOriginalValues),
    OneMinuteValue(Bundle::AvgMode_OneMinuteValue),
    FiveMinuteValue(Bundle::AvgMode_FiveMinuteValue),
    FifteenMinuteValue(Bundle::AvgMode_FifteenMinuteValue),
    OneHourValue(Bundle::AvgMode_OneHourValue),
    SixHourValue(Bundle::AvgMode_SixHourValue),
    /**
     * TwelveHourValue1 splits the day at noon and midnight, while TwelveHourValue2 splits it at
     * 06:00 and 18:00.
     */
    TwelveHourValue1(Bundle::AvgMode_TwelveHourValue1),
    TwelveHourValue2(Bundle::AvgMode_TwelveHourValue2),
    DayValue(Bundle::AvgMode_DayValue),
    WeekValue(Bundle::AvgMode_WeekValue),
    MonthValue(Bundle::AvgMode_MonthValue);
    private final Supplier<String> m_Translation;

    private AverageMode(Supplier<String> translation) {
        m_Translation = translation;
    }

    @Override
    public String toString() {
        return m_Translation.get();
    }
}
