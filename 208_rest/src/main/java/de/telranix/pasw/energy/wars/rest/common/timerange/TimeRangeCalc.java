package de.telranix.pasw.energy.wars.rest.common.timerange;

import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.common.Period;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.EnumSet;
import java.util.Locale;

/**
 * Factory class for {@link TimeRange}s.
 */
public class TimeRangeCalc {

  private final EnumSet<Period> m_AllowedPeriods;

  public TimeRangeCalc(EnumSet<Period> allowedPeriods) {
    this.m_AllowedPeriods = allowedPeriods;
  }

  /**
   * Create a {@link TimeRange} from the recent past for a given {@code period}.
   * <p>
   * Whether or not the {@code period} is supported is determined by the set of allowed periods given in
   * the constructor.
   *
   * @param period The {@link Period}
   *
   * @return The time range
   *
   * @throws TimeRangeException If selected {@code period} is not supported, i.e. not in allowed periods.
   */
  public TimeRange calcTimeRange(Period period) throws TimeRangeException {

    ZonedDateTime dayStart = getZonedDayStart();
    ZonedDateTime weekStart = dayStart.with(WeekFields.of(Locale.getDefault()).dayOfWeek(), 1);
    ZonedDateTime monthStart = dayStart.with(TemporalAdjusters.firstDayOfMonth());
    ZonedDateTime yearStart = dayStart.with(TemporalAdjusters.firstDayOfYear());
    Instant instantNow = Instant.now();

    TimeRange timeRange;

    checkPeriodAllowance(period);

    switch (period) {
      case ThisDay:
        timeRange = new TimeRange(dayStart.toInstant().toEpochMilli(),
                                  dayStart.plus(1, ChronoUnit.DAYS).toInstant().toEpochMilli());
        break;
      case LastDay:
        timeRange = new TimeRange(dayStart.minus(1, ChronoUnit.DAYS).toInstant().toEpochMilli(),
                                  dayStart.toInstant().toEpochMilli());
        break;
      case ThisWeek:
        timeRange = new TimeRange(weekStart.toInstant().toEpochMilli(),
                                  weekStart.plus(1, ChronoUnit.WEEKS).toInstant().toEpochMilli());
        break;
      case LastWeek:
        timeRange = new TimeRange(weekStart.minus(1, ChronoUnit.WEEKS).toInstant().toEpochMilli(),
                                  weekStart.toInstant().toEpochMilli());
        break;
      case ThisMonth:
        timeRange = new TimeRange(monthStart.toInstant().toEpochMilli(),
                                  monthStart.plus(1, ChronoUnit.MONTHS).toInstant().toEpochMilli());
        break;
      case LastMonth:
        timeRange = new TimeRange(monthStart.minus(1, ChronoUnit.MONTHS).toInstant().toEpochMilli(),
                                  monthStart.toInstant().toEpochMilli());
        break;
      case ThisYear:
        timeRange = new TimeRange(yearStart.toInstant().toEpochMilli(),
                                  yearStart.plus(1, ChronoUnit.YEARS).toInstant().toEpochMilli());
        break;
      case LastYear:
        timeRange = new TimeRange(yearStart.minus(1, ChronoUnit.YEARS).toInstant().toEpochMilli(),
                                  yearStart.toInstant().toEpochMilli());
        break;
      case Last30Days:
        timeRange = new TimeRange(instantNow.minus(30, ChronoUnit.DAYS).toEpochMilli(), instantNow.toEpochMilli());
        break;
      default:
        throw new TimeRangeException();
    }

    return timeRange;
  }

  private ZonedDateTime getZonedDayStart() {
    LocalDateTime todayMidnight = LocalDateTime.of(LocalDate.now(), LocalTime.of(0, 0));
    return todayMidnight.atZone(ZoneId.systemDefault());
  }

  private void checkPeriodAllowance(Period period) throws TimeRangeException {
    if (!m_AllowedPeriods.contains(period)) {
      throw new TimeRangeException();
    }
  }

  /**
   * Calc a time range if start and/or end are present.
   * <p>
   * Supported are {@link Period#Weekly} and {@link Period#Monthly}.
   * <p>
   * A value of 0 means the start or end is absent. End defaults to the next day at 0:00 (that is,
   * tomorrow). Start defaults to one week ({@link Period#Weekly}) or one month ({@link Period#Monthly})
   * before the end.
   *
   * @param period The {@link Period}
   * @param startTime The start (epoch milli)
   * @param endTime The end (epoch milli)
   *
   * @return The resulting time range
   *
   * @throws TimeRangeException If selected {@code period} is not supported, i.e. not in allowed periods.
   */
  public TimeRange calcTimeRange(Period period, long startTime, long endTime) throws TimeRangeException {

    checkPeriodAllowance(period);

    switch (period) {
      case Weekly:
        return calcWeeklyTimeRange(startTime, endTime);
      case Monthly:
        return calcMonthlyTimeRange(startTime, endTime);
      default:
        throw new TimeRangeException();
    }
  }

  private TimeRange calcWeeklyTimeRange(long startTime, long endTime) {
    ZonedDateTime weekEnd;
    if (endTime == 0) {
      weekEnd = getZonedDayStart().plus(1, ChronoUnit.DAYS);
    } else {
      weekEnd = Instant.ofEpochMilli(endTime).atZone(ZoneId.systemDefault());
    }
    ZonedDateTime weekStart;
    if (startTime == 0) {
      weekStart = weekEnd.minus(1, ChronoUnit.WEEKS);
    } else {
      weekStart = Instant.ofEpochMilli(startTime).atZone(ZoneId.systemDefault());
    }

    return new TimeRange(weekStart.toInstant().toEpochMilli(), weekEnd.toInstant().toEpochMilli());
  }

  private TimeRange calcMonthlyTimeRange(long startTime, long endTime) {
    ZonedDateTime monthEnd;
    if (endTime == 0) {
      monthEnd = getZonedDayStart().plus(1, ChronoUnit.DAYS);
    } else {
      monthEnd = Instant.ofEpochMilli(endTime).atZone(ZoneId.systemDefault());
    }
    ZonedDateTime monthStart;
    if (startTime == 0) {
      monthStart = monthEnd.minus(1, ChronoUnit.MONTHS);
    } else {
      monthStart = Instant.ofEpochMilli(startTime).atZone(ZoneId.systemDefault());
    }

    return new TimeRange(monthStart.toInstant().toEpochMilli(), monthEnd.toInstant().toEpochMilli());
  }

}
