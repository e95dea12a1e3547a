/*
 * Turns one raw sheet row (date text, time text, value text and an optional comment) into an
 * ISheetValue that covers a time interval. ValueParser parses the value and DateTimeParser parses
 * the timestamp. The timestamp is then moved to the boundary of the row's period. Unless the date
 * handling is START_TIME, it is also shifted back one period, so that the timestamp marks the end
 * of the interval. The end is always the start plus one period, and both are stored as UTC epoch
 * nanoseconds.
 */
package de.telranix.pasw.extdevice.excelinputdevice.importer;

import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.extdevice.excelinputdevice.model.SheetValue;

import java.text.ParseException;
import java.time.Duration;
import java.time.Month;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalField;
import java.time.temporal.WeekFields;
import java.util.Optional;

/**
 * Builds the {@link ISheetValue} for the provided raw sheet values by taking
 * the {@link IImportConfig#getDateHandling()} into account
 */
public class SheetValueBuilder {

  private final DateTimeParser m_DateTimeParser;
  private final ValueParser m_ValueParser;
  /**
   * Read from the parser in the constructor, so the builder and the parser share one date-handling
   * setting.
   */
  private final IImportConfig.DateHandling m_DateHandling;

  public SheetValueBuilder(DateTimeParser parser, ValueParser valueParser) {
    this.m_DateTimeParser = parser;
    this.m_ValueParser = valueParser;
    this.m_DateHandling = parser.getDateHandling();
  }

  /**
   * The value is parsed first, so a bad number throws ParseException before the date is examined.
   */
  public ISheetValue buildFor(ISheetInfo.Period period, String date, String time, String valueStr, Optional<String> comment) throws DateTimeParseException, ParseException, CsvImportException {
    double value = m_ValueParser.parse(valueStr);

    // if we have period, we should round both to period and add period to it, to get the end date
    ZonedDateTime zonedDateTime = m_DateTimeParser.parseDateTime(date, time);

    // not sure, if this really is this simple in every case...
    ZonedDateTime start;
    ZonedDateTime end;
    switch (period) {
      case Minutely1:
      case Minutely5:
      case Minutely10:
      case Minutely15:
        // The timebase is treated as seconds; for example, a timebase of 900 gives 15 minutes.
        int tbMinutes = period.getTimebase().get() / 60;
        // Rounds to the nearest multiple, not down. With a 15-minute base, 10:38 is 8 minutes from
        // 10:30 and 7 minutes from 10:45, so it becomes 10:45. That gives the interval 10:45–11:00
        // with START_TIME and 10:30–10:45 otherwise.
        start = round(zonedDateTime, ChronoField.MINUTE_OF_HOUR, tbMinutes)
                .minusMinutes(m_DateHandling == IImportConfig.DateHandling.START_TIME
                        ? 0
                        : tbMinutes);
        end = start.plusMinutes(tbMinutes);
        break;
      case Hourly:
        // An increment of 1 rounds to the nearest full hour, so 10:29 becomes 10:00 and 10:30
        // becomes 11:00.
        start = round(zonedDateTime, ChronoField.HOUR_OF_DAY, 1)
                .minusHours(m_DateHandling == IImportConfig.DateHandling.START_TIME
                        ? 0
                        : 1);
        end = start.plusHours(1);
        break;
      case Daily:
        // Daily and longer periods are truncated, not rounded, so any time within a day maps to
        // that day's midnight.
        start = zonedDateTime.withHour(0)
                .withMinute(0)
                .withSecond(0)
                .minusDays(m_DateHandling == IImportConfig.DateHandling.START_TIME
                        ? 0
                        : 1);
        end = start.plusDays(1);
        break;
      case Weekly:

        // The first day of the week comes from the parser's locale, so the same date can fall into
        // different weeks under different locales.
        TemporalField wf = WeekFields.of(m_DateTimeParser.getLocale()).dayOfWeek();

        ZonedDateTime firstDayInFirstWeek = zonedDateTime.with(wf, 1);
        start = firstDayInFirstWeek.withHour(0)
                .withMinute(0)
                .withSecond(0)
                .minusWeeks(m_DateHandling == IImportConfig.DateHandling.START_TIME
                        ? 0
                        : 1);
        end = start.plusWeeks(1);
        break;

      case Monthly:
        start = zonedDateTime.withDayOfMonth(1)
                .withHour(0)
                .withMinute(0)
                .withSecond(0)
                .minusMonths(m_DateHandling == IImportConfig.DateHandling.START_TIME
                        ? 0
                        : 1);
        end = start.plusMonths(1);
        break;
      case Yearly:
        start = zonedDateTime.withMonth(Month.JANUARY.getValue())
                .withDayOfMonth(1)
                .withHour(0)
                .withMinute(0)
                .withSecond(0)
                .minusYears(m_DateHandling == IImportConfig.DateHandling.START_TIME
                        ? 0
                        : 1);
        end = start.plusYears(1);
        break;
      // Any other period gives a zero-length interval at the parsed timestamp.
      default:
        start = zonedDateTime;
        end = zonedDateTime;
        break;
    }

    return new SheetValue(toUtcNanos(start), toUtcNanos(end), value, comment);
  }

  /**
   * Converting the zone keeps the same instant; the result is epoch milliseconds times 1,000,000,
   * so any sub-millisecond part is dropped.
   */
  private long toUtcNanos(ZonedDateTime dateTime) {
    // convert to UTC
    ZonedDateTime utc = ZonedDateTime.ofInstant(dateTime.toInstant(), ZoneId.of("UTC"));
    // calculate nanos
    return utc.toInstant().toEpochMilli() * 1000000;
  }

  /**
   * Finds the previous and the next multiple of roundIncrement in the field, truncates each to the
   * field's base unit, and returns the closer one.
   */
  private static ZonedDateTime round(ZonedDateTime input, TemporalField roundTo, int roundIncrement) {
    final int field = input.get(roundTo);

    final int r = field % roundIncrement;

    final ZonedDateTime ceiling = input.plus(roundIncrement - r, roundTo.getBaseUnit())
            .truncatedTo(roundTo.getBaseUnit());
    final ZonedDateTime floor = input.plus(-r, roundTo.getBaseUnit())
            .truncatedTo(roundTo.getBaseUnit());

    // A tie goes to ceiling because the comparison is strict. For example, 10:37:30 is 7.5 minutes
    // from both 10:30 and 10:45, so it yields 10:45.
    return (Duration.between(floor, input).compareTo(Duration.between(input, ceiling)) < 0 ? floor : ceiling);
  }

}
