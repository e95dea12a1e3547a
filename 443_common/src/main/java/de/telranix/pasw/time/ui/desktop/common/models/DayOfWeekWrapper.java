/*
 * Wraps a java.time DayOfWeek so that lists show the full day name in the default locale, while
 * equality compares only the wrapped day. getValues builds one wrapper per day, Monday first,
 * through the private DayOfWeek constructor.
 */
package de.telranix.pasw.time.ui.desktop.common.models;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

public class DayOfWeekWrapper {

    private final DayOfWeek m_dayOfWeek;

    private DayOfWeekWrapper(DayOfWeek dayOfWeek) {
        super();
        m_dayOfWeek = dayOfWeek;
    }

    /**
     * Uses ISO numbering, from 1 for Monday to 7 for Sunday. DayOfWeek.of throws DateTimeException
     * outside that range.
     */
    public DayOfWeekWrapper(int dayOfWeek) {
        this(DayOfWeek.of(dayOfWeek));
    }

    @Override
    public String toString() {
        return m_dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault());
    }

    public static List<DayOfWeekWrapper> getValues() {
        return Arrays.stream(DayOfWeek.values()).map(DayOfWeekWrapper::new).collect(Collectors.toList());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DayOfWeekWrapper that = (DayOfWeekWrapper) o;
        return m_dayOfWeek == that.m_dayOfWeek;
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_dayOfWeek);
    }
}
