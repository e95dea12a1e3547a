/*
 * Sets a preset point in both combo boxes of the date page, with UTC as display zone. Start and
 * end are compared with values computed in UTC from today's date via java.time. The expected start
 * is midnight of the first day in nanoseconds. The expected end is midnight of the following
 * period minus one millisecond, also in nanoseconds.
 */
package de.telranix.pasw.reporting.ui.wizard;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The preset ranges of the report wizard: start at midnight of the first day, end at the last
 * millisecond of the last day, both returned in nanoseconds.
 */
public class StartEndDatePageTest {

    @BeforeClass
    public static void headless() {
        // Runs once before any page in this class is built, so the Swing components are created
        // headless.
        System.setProperty("java.awt.headless", "true");
    }

    private static StartEndDatePage pageWith(StartPoints point) {
        StartEndDatePage page = new StartEndDatePage();
        // UTC makes the page's dates match the expectations, which are computed from UTC dates
        // whatever the machine's zone is.
        page.setDisplayTimeZone(TimeZone.getTimeZone("UTC"));
        List<JComboBox<?>> combos = new ArrayList<>();
        collect(page, combos);
        // Exactly two combo boxes, start and end, are expected; both get the same point.
        assertEquals(2, combos.size());
        for (JComboBox<?> combo : combos) {
            combo.setSelectedItem(point);
        }
        return page;
    }

    private static void collect(Container c, List<JComboBox<?>> out) {
        for (Component child : c.getComponents()) {
            if (child instanceof JComboBox) {
                out.add((JComboBox<?>) child);
            } else if (child instanceof Container) {
                collect((Container) child, out);
            }
        }
    }

    private static long nanos(LocalDate day) {
        // Epoch milliseconds times one million: 1970-01-02 is 86,400,000 ms, or 86,400,000,000,000
        // ns.
        return day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() * 1000000L;
    }

    @Test
    public void lastMonthCoversTheWholePreviousMonth() {
        StartEndDatePage page = pageWith(StartPoints.LastMonth);
        LocalDate first = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).minusMonths(1);
        LocalDate next = first.plusMonths(1);
        assertEquals(nanos(first), page.getStartDate());
        // 1,000,000 ns is one millisecond, so the end is the last millisecond of the previous
        // month's last day.
        assertEquals(nanos(next) - 1000000L, page.getEndDate());
    }

    @Test
    public void lastQuarterCoversTheWholePreviousQuarter() {
        StartEndDatePage page = pageWith(StartPoints.LastQuarter);
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        // Goes back (month − 1) % 3 months to the quarter's first month: in May, (5 − 1) % 3 = 1,
        // giving 1 April.
        LocalDate thisQuarter = today.withDayOfMonth(1).minusMonths((today.getMonthValue() - 1) % 3);
        LocalDate first = thisQuarter.minusMonths(3);
        assertEquals(nanos(first), page.getStartDate());
        assertEquals(nanos(thisQuarter) - 1000000L, page.getEndDate());
    }

    @Test
    public void thisYearRunsFromJanuaryFirstToDecemberThirtyFirst() {
        StartEndDatePage page = pageWith(StartPoints.ThisYear);
        LocalDate first = LocalDate.now(ZoneOffset.UTC).withDayOfYear(1);
        assertEquals(nanos(first), page.getStartDate());
        assertEquals(nanos(first.plusYears(1)) - 1000000L, page.getEndDate());
    }
}
