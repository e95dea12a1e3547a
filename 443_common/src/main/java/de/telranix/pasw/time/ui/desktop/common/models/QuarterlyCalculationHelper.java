/*
 * Finds the three consecutive months of the quarter that lies a given number of quarters before
 * the quarter containing the anchor date.
 */
package de.telranix.pasw.time.ui.desktop.common.models;

import java.time.Month;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;

public class QuarterlyCalculationHelper {
    public static List<MonthWrapper> getMonthsForQuarter(ZonedDateTime anchorDate, int periodsInPastCnt) {
        Month firstMonthOfCurrentQuarter = anchorDate.getMonth().firstMonthOfQuarter();
        // Month.minus wraps around the year boundary, and the year itself is not tracked. For
        // example, an anchor in May with 2 periods gives April minus 6 months, which is October,
        // so the result is October, November, December.
        Month firstMonthOfQuarter = firstMonthOfCurrentQuarter.minus(periodsInPastCnt * 3);
        MonthWrapper monthWrapper1 = new MonthWrapper(firstMonthOfQuarter);
        MonthWrapper monthWrapper2 = new MonthWrapper(firstMonthOfQuarter.plus(1));
        MonthWrapper monthWrapper3 = new MonthWrapper(firstMonthOfQuarter.plus(2));
        
        return Arrays.asList(monthWrapper1, monthWrapper2, monthWrapper3);
    }
}
