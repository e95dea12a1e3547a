/*
 * Wraps a Month so it displays with its full localized name and compares by month. A wrapper built
 * from an int therefore equals one built from the same Month. getValues returns twelve wrappers,
 * January to December.
 */
package de.telranix.pasw.time.ui.desktop.common.models;

import java.time.Month;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

public class MonthWrapper {

    private final Month m_month;

    public MonthWrapper(Month month) {
        super();
        m_month = month;
    }

    /**
     * Takes 1 for January through 12. Month.of throws DateTimeException for any other value.
     */
    public MonthWrapper(int month) {
        m_month = Month.of(month);
    }

    public Month getMonth() {
        return m_month;
    }

    public static List<MonthWrapper> getValues() {
        return Arrays.stream(Month.values()).map(MonthWrapper::new).collect(Collectors.toList());
    }

    @Override
    public String toString() {
        return m_month.getDisplayName(TextStyle.FULL, Locale.getDefault());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MonthWrapper that = (MonthWrapper) o;
        return m_month == that.m_month;
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_month);
    }
}
