/*
 * Computes a period-aligned time interval from an anchor time, a zone and a set of backward
 * shifts. getStartTime can first move the anchor to the latest period boundary before now, then
 * applies each configured shift in Period order. getEndTime recomputes the start and moves it
 * forward one period, or two years for Biennial. Each step goes through shiftTimeByPeriods, which
 * subtracts whole periods, so positive counts move back in time and negative counts move forward.
 */
package de.telranix.pasw.time.impl.base;

import de.telranix.pasw.time.core.api.ITimeCalculator;
import de.telranix.pasw.time.core.api.Period;
import de.telranix.pasw.time.impl.util.TimeUtils;

import java.time.Month;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;
import java.util.TreeMap;

public class PeriodTimeCalculator implements ITimeCalculator
{
    private final Period m_Period;
    private final long m_AnchorStartTime;
    private final boolean m_IsAnchorStartTimeRelative;
    private final ZoneId m_ZoneId;
    /**
     * Sorted map of shift period to count; it stays empty until setShiftPeriods replaces it.
     */
    private Map<Period, Integer> m_ShiftPeriods = new TreeMap<>();
    private final boolean m_UseLastDay;

    PeriodTimeCalculator(Period period,
                         ZoneId zoneId,
                         long anchorStartTime,
                         boolean isAnchorStartTimeRelative,
                         boolean useLastDay)
    {
        m_Period = period;
        m_ZoneId = zoneId;
        m_AnchorStartTime = anchorStartTime;
        m_IsAnchorStartTimeRelative = isAnchorStartTimeRelative;
        m_UseLastDay = useLastDay;
    }

    /**
     * Keeps a copy sorted by Period, so the shifts are applied in a fixed order whatever the
     * iteration order of the given map.
     */
    void setShiftPeriods(Map<Period, Integer> shiftPeriods) {
        m_ShiftPeriods = new TreeMap<>(shiftPeriods);
    }

    @Override
    public long getStartTime() {
        var zonedStartTime = TimeUtils.toZonedDateTime(m_AnchorStartTime, m_ZoneId);
        // For a relative anchor, only its position within the period matters, because it is moved
        // by whole periods against the current clock on every call.
        if (m_IsAnchorStartTimeRelative)
            zonedStartTime = shiftTimeTillNow(zonedStartTime);

        for (var entry : m_ShiftPeriods.entrySet()) {
            var shiftPeriod = entry.getKey();
            var shiftPeriodCount = entry.getValue();

            // These shifts pass adjustForLastDay as true, so with useLastDay set each shift lands
            // on the month's last day; with no shift entries the start is not moved to month end.
            zonedStartTime = shiftTimeByPeriods(zonedStartTime, shiftPeriodCount, shiftPeriod, true);
        }


        return TimeUtils.toEpochNanoseconds(zonedStartTime);
    }

    // Ankerzeit wird um ganze Zeiträume verschoben, bis sie zuletzt vor dem aktuellen Zeitpunkt liegt
    private ZonedDateTime shiftTimeTillNow(ZonedDateTime zonedDateTime) {
        var shiftedAnchorTime = zonedDateTime;
        var temp = zonedDateTime;
        // Example with a Day period: an anchor three days ago at 08:00 and now at 12:00 gives
        // today at 08:00. A future anchor steps back until it is at or before now, and an anchor
        // equal to now is returned as is.
        var now = ZonedDateTime.now(m_ZoneId);
        if( zonedDateTime.isBefore(now)) {
            while (true) {
                // A count of -1 moves one period forward; the last candidate still before now is
                // kept, and the first one not before now ends the loop.
                temp = shiftTimeByPeriods(temp, -1, m_Period);
                if (temp.isBefore(now))
                    shiftedAnchorTime = temp;
                else
                    break;
            }
        } else if (zonedDateTime.isAfter(now)) {
            while (temp.isAfter(now)) {
                temp = shiftTimeByPeriods(temp, +1, m_Period);
            }
            shiftedAnchorTime = temp;
        }
        return shiftedAnchorTime;
    }

    private ZonedDateTime shiftTimeByPeriods(ZonedDateTime zonedTime, int shiftCount, Period period) {
        return shiftTimeByPeriods(zonedTime, shiftCount, period, false);
    }

    // Zeit wird um ein Vielfaches (shiftCount) des Zeitraums (period) verschoben
    private ZonedDateTime shiftTimeByPeriods(ZonedDateTime zonedTime, int shiftCount, Period period, boolean adjustForLastDay)
    {
        var shiftedTime = zonedTime;
        switch (period)
        {
            case Biennial:
            case Year: {
                // Biennial steps one year per count, like Year; callers that need two years pass a
                // doubled count.
                shiftedTime = shiftedTime.minusYears(shiftCount);
                shiftedTime = adjustEndDateForAnnualIfLeapDateAsStart(zonedTime, shiftCount, shiftedTime);
                break;
            }
            case Quarter:
                shiftedTime = shiftedTime.minusMonths(shiftCount * 3);
                break;
            case Month:
                shiftedTime = shiftedTime.minusMonths(shiftCount);
                break;
            case Week:
                shiftedTime = shiftedTime.minusWeeks(shiftCount);
                break;
            case Day:
                shiftedTime = shiftedTime.minusDays(shiftCount);
                break;
            default:
                throw new IllegalArgumentException("Unknown Period type detected: " + period);
        }

        if (adjustForLastDay)
            shiftedTime = adjustStartTimeForLastDay(shiftedTime);

        return shiftedTime;
    }

    private ZonedDateTime adjustEndDateForAnnualIfLeapDateAsStart(ZonedDateTime zonedTime, int shiftCount, ZonedDateTime shiftedTime) {
        var result = shiftedTime;
        // On a forward shift from 29 February, the year arithmetic clamps to 28 February, and the
        // added day turns that into 1 March; for example, 2024-02-29 shifted one year forward
        // becomes 2025-03-01. Backward shifts stay clamped.
        boolean oneDayMissing = isLeapDate(zonedTime) && shiftCount < 0;

        if(oneDayMissing)
            result = result.plusDays(1);
        return result;
    }


    private ZonedDateTime adjustStartTimeForLastDay(ZonedDateTime shiftedTime) {
        return m_UseLastDay ? shiftedTime.with(TemporalAdjusters.lastDayOfMonth()) : shiftedTime;
    }

    @Override
    public long getEndTime() {
        // getStartTime runs again here, so a relative anchor is re-evaluated against the current
        // clock before the one period, or two years for Biennial, is added.
        long startTime = getStartTime();
        var zonedStartTime = TimeUtils.toZonedDateTime(startTime, m_ZoneId);

        // Biennaial = 2 years
        int shiftCount = (m_Period == Period.Biennial) ? -2 : -1;

        // Endzeit ist um einen Zeitraum verschoben
        var zonedEndTime = shiftTimeByPeriods(zonedStartTime, shiftCount, m_Period);

        return TimeUtils.toEpochNanoseconds(zonedEndTime);
    }

    private boolean isLeapDate(ZonedDateTime date) {
        return date.getMonth() == Month.FEBRUARY && date.getDayOfMonth() == 29;
    }
}
