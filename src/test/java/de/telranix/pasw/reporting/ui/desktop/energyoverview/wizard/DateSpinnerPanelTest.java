package de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyOverviewModeEnum;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;

/**
 * The year, month/week and day spinners of the energy overview.
 */
public class DateSpinnerPanelTest {

    @Test
    public void setDateShowsTheMonthAndAtMostTheLastWeekOfTheYear() {
        // a date five months back, so its month differs from the current one
        LocalDate date = LocalDate.now().withDayOfMonth(1).minusMonths(5);
        DateSpinnerPanel panel = new DateSpinnerPanel();
        panel.setMode(EnergyOverviewModeEnum.Month);
        panel.setDate(millis(date));
        assertEquals(date.getYear(), panel.getYear());
        assertEquals(date.getMonthValue(), panel.getMonth());
        assertEquals(1, panel.getDay());

        // 31.12.2018 is in week 53 of the calendar year, but 2018 has 52 ISO weeks
        DateSpinnerPanel weeks = new DateSpinnerPanel();
        weeks.setMode(EnergyOverviewModeEnum.Week);
        weeks.setDate(millis(LocalDate.of(2018, 12, 31)));
        weeks.controlSpinners();
        assertEquals(2018, weeks.getYear());
        assertEquals(52, weeks.getMonth());
    }

    private static long millis(LocalDate date) {
        return date.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
