/*
 * Turns a KPI period into the list of time ranges that values are calculated over. EnergyTimeUtil
 * supplies the period's outer range, which is then split at a step size chosen from the period's
 * length. computeSubPeriod picks that step, and computeTimeRanges applies it.
 */
package de.telranix.pasw.kpi.device.impl.calc;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.kpi.device.impl.calc.time.EnergyTimeUtil;
import de.telranix.pasw.kpi.project.api.period.EStartEndPoints;

import java.time.ZoneId;
import java.util.List;

public class KpiTimeHelper {

    /**
     *
     * ## Erläuterung ##
     *
     * Berechnet für eine Periode eine geeignete Unterperiode für die
     * Auswertung.
     *
     */
    public static DateScaleEnum computeSubPeriod(EStartEndPoints sep) throws IllegalStateException {
        DateScaleEnum dateScaleEnum;

        // Years and quarters are split into months, months and weeks into days, and days into
        // hours. Six-hour periods get 15-minute steps, one-hour periods 5-minute steps, and
        // 15-minute periods single minutes. The "this", "last" and "before last" variants of a
        // length always share a step, so LastWeek and ThisWeek both give Day.
        switch (sep) {
            case ThisYear:
            case LastYear:
            case YearBeforeLastYear:
                dateScaleEnum = DateScaleEnum.Month;
                break;
            case ThisQuarter:
            case LastQuarter:
            case QuarterBeforeLastQuarter:
                dateScaleEnum = DateScaleEnum.Month;
                break;
            case ThisMonth:
            case LastMonth:
            case MonthBeforeLastMonth:
                dateScaleEnum = DateScaleEnum.Day;
                break;
            case ThisWeek:
            case LastWeek:
            case WeekBeforeLastWeek:
                dateScaleEnum = DateScaleEnum.Day;
                break;
            case Today:
            case Yesterday:
            case DayBeforeYesterday:
                dateScaleEnum = DateScaleEnum.Hour;
                break;
            case This6Hours:
            case Last6Hours:
            case BeforeLast6Hours:
                dateScaleEnum = DateScaleEnum.Minute15;
                break;
            case This1Hour:
            case Last1Hour:
            case BeforeLast1Hour:
                dateScaleEnum = DateScaleEnum.Minute5;
                break;
            case This15Minutes:
            case Last15Minutes:
            case BeforeLast15Minutes:
                dateScaleEnum = DateScaleEnum.Minute;
                break;
            default:
                // Any constant without a case throws, naming it, so a new period must be added
                // here before computeTimeRanges accepts it.
                throw new IllegalStateException("StartEndPoints not supported! " + sep.name());
        }

        return dateScaleEnum;
    }

    /**
     *
     * ## Erläuterung ##
     *
     * Berechnung der TimeRanges für eine Periode
     *
     */
    public static List<TimeRange> computeTimeRanges(EStartEndPoints sep, ZoneId zoneId, int offset) {
        // The offset is passed through unchanged. KpiCalc calls this with 0.
        TimeRange outerTimeRange = EnergyTimeUtil.outerTimeRangeFor(sep, zoneId, offset);

        // This throws IllegalStateException for unsupported periods. Because it runs after the
        // outer range is built, that range is computed even when the call then fails.
        DateScaleEnum dateScaleEnum = computeSubPeriod(sep);

        // The sub-period scale and the zone decide where the outer range is cut into consecutive
        // ranges.
        return EnergyTimeUtil.getTimeranges(dateScaleEnum, zoneId, outerTimeRange);
    }

}
