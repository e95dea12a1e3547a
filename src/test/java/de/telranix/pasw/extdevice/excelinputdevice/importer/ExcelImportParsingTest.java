/*
 * Tests the value parser and the date/time parser of the CSV import against one shared
 * configuration. That configuration uses a German long date format, a short 24-hour time format,
 * Europe/Berlin, the date in column 1 and the time in column 2, with the summer-time flag as a
 * parameter. Each parser is built from an ImportConfig, and the parsed results are compared by
 * instant, so the offset picked for the zone is what decides each date/time test.
 */
package de.telranix.pasw.extdevice.excelinputdevice.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.telranix.pasw.extdevice.excelinputdevice.api.DataImportDataSource;
import de.telranix.pasw.extdevice.excelinputdevice.model.ImportConfig;

import java.text.ParseException;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Optional;

import org.junit.Test;

/**
 * Rules of the CSV import: number formats of the value column and date/time of the date and time
 * columns (zone, summer time, the repeated hour when summer time ends).
 */
public class ExcelImportParsingTest {

    /**
     * Berlin is UTC+01:00 in winter and UTC+02:00 in summer, so the expected offsets below follow
     * from the date.
     */
    private static final ZoneId BERLIN = ZoneId.of("Europe/Berlin");

    /**
     * The formats are stored as enum names, not as enum values.
     */
    private static ImportConfig config(String valueFormat, boolean dst) {
        ImportConfig cfg = new ImportConfig();
        cfg.setValueFormat(valueFormat);
        cfg.setDateFormat(DataImportDataSource.DateFormat.LONG_DE.name());
        cfg.setTimeFormat(DataImportDataSource.TimeFormat.TIME_24_SHORT.name());
        cfg.setZoneId(BERLIN);
        cfg.setDaylightSavingTime(dst);
        cfg.setColDate(1);
        cfg.setColTime(Optional.of(2));
        return cfg;
    }

    @Test
    public void valuesInGermanAndEnglishFormat() throws ParseException {
        ValueParser de = new ValueParser(config(DataImportDataSource.NumberFormat.NumberFormatDE.name(), true));
        // German format: the dot groups thousands and the comma is the decimal mark, so "-1.234,5"
        // gives -1234.5. Surrounding blanks and a leading plus sign are accepted.
        assertEquals(-1234.5, de.parse("-1.234,5"), 1e-9);
        assertEquals(1234.0, de.parse(" 1234 "), 1e-9);
        assertEquals(3.25, de.parse("+3,25"), 1e-9);

        ValueParser en = new ValueParser(config(DataImportDataSource.NumberFormat.NumberFormatEN.name(), true));
        // English format: the comma groups thousands and the dot is the decimal mark.
        assertEquals(1234567.5, en.parse("1,234,567.5"), 1e-9);
        assertEquals(-0.5, en.parse("-0.5"), 1e-9);

        // An empty string, a trailing letter and misplaced grouping must each raise
        // ParseException; fail() runs only if parse returns normally.
        for (String bad : new String[]{"", "12a", "1,2,3"}) {
            try {
                en.parse(bad);
                fail("no ParseException for '" + bad + "'");
            } catch (ParseException expected) {
                // expected
            }
        }
    }

    @Test
    public void dateAndTimeInTheConfiguredZone() throws Exception {
        DateTimeParser parser = new DateTimeParser(config(DataImportDataSource.NumberFormat.NumberFormatDE.name(), true));
        // A December reading is taken at +01:00 and a July reading at +02:00; "1.7.2023" shows
        // that one-digit day and month are accepted.
        assertEquals(OffsetDateTime.parse("2023-12-31T12:30+01:00").toInstant(),
                parser.parseDateTime("31.12.2023", "12:30").toInstant());
        assertEquals(OffsetDateTime.parse("2023-07-01T12:00+02:00").toInstant(),
                parser.parseDateTime("1.7.2023", "12:00").toInstant());
    }

    @Test
    public void summerReadingOfASourceWithoutSummerTimeIsStandardTime() throws Exception {
        // With summer time switched off, the July reading keeps +01:00, so 12:00 is 11:00 UTC
        // rather than 10:00 UTC.
        DateTimeParser parser = new DateTimeParser(config(DataImportDataSource.NumberFormat.NumberFormatDE.name(), false));
        assertEquals(OffsetDateTime.parse("2023-07-01T12:00+01:00").toInstant(),
                parser.parseDateTime("1.7.2023", "12:00").toInstant());
    }

    @Test
    public void timeBeforeDateInOneFieldWithoutSeparator() throws Exception {
        ImportConfig cfg = config(DataImportDataSource.NumberFormat.NumberFormatDE.name(), true);
        // Date and time share column 1, time first, with no separator, so the field reads "12:30"
        // followed by "31.12.2023" and the time argument is null.
        cfg.setColTime(Optional.of(1));
        cfg.setSeparatorBetweenTimeAndDate(Optional.of(DataImportDataSource.Separator.NONE.name()));
        cfg.setTimeBeforeDate(Optional.of(true));
        assertEquals(OffsetDateTime.parse("2023-12-31T12:30+01:00").toInstant(),
                new DateTimeParser(cfg).parseDateTime("12:3031.12.2023", null).toInstant());
    }

    @Test
    public void repeatedHourWhenSummerTimeEnds() throws Exception {
        DateTimeParser parser = new DateTimeParser(config(DataImportDataSource.NumberFormat.NumberFormatDE.name(), true));
        // 02:30 on 29.10.2023 happens twice in Berlin. The same parser gives +02:00 on the first
        // call and +01:00 on the second, so identical inputs give different instants and the
        // result depends on the earlier calls to that parser.
        ZonedDateTime first = parser.parseDateTime("29.10.2023", "02:30");
        ZonedDateTime second = parser.parseDateTime("29.10.2023", "02:30");
        assertEquals(OffsetDateTime.parse("2023-10-29T02:30+02:00").toInstant(), first.toInstant());
        assertEquals(OffsetDateTime.parse("2023-10-29T02:30+01:00").toInstant(), second.toInstant());
    }
}
