package de.telranix.pasw.extdevice.excelinputdevice.importer;

import de.telranix.pasw.extdevice.excelinputdevice.api.DataImportDataSource;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;

/**
 * Turns the configured date and time cells into a ZonedDateTime in the configured zone. One
 * instance should serve a whole import, because it remembers the repeated hour from the switch
 * back to standard time.
 */
public class DateTimeParser {

    private final DateTimeFormatter m_Formatter;

    private final IImportConfig m_Cfg;

    /**
     * Dieses Set haelt die bereits behandelten Zeitpunkte der doppelten
     * Stunde. Dadurch sind wir in der Lage, die doppelte Stunde beim Wechsel
     * auf "Winterzeit" zu behandeln - eine Stunde, die naemlich mehrfach im
     * kalendarischen Datum vorkommt.
     */
    private final Set<ZonedDateTime> m_DuplicatesForDST = new HashSet<>();

    public DateTimeParser(IImportConfig cfg) {
        m_Cfg = cfg;
        m_Formatter = buildDateTimeFormatter();
    }

    /**
     * Text is joined without a separator. It must therefore match the date pattern followed
     * directly by the time pattern, as built in buildDateTimeFormatter.
     */
    public ZonedDateTime parseDateTime(String date, String time) throws DateTimeParseException, CsvImportException {
        String dateTime;

        if (dateAndTimeInOneField()) {
            Optional<DataImportDataSource.Separator> separatorOpt = m_Cfg.getSeparatorBetweenTimeAndDate()
                    .map(DataImportDataSource.Separator::valueOf);
            if (!separatorOpt.isPresent()) {
                throw new CsvImportException(Bundle.MI_CsvImporter_Error_SeparatorMissing(date));
            }
            DataImportDataSource.Separator separator = separatorOpt.get();
            String[] split = splitDateAndTimeField(date, separator);
            if (split.length != 2) {
                throw new CsvImportException(Bundle.MI_CsvImporter_Error_SeparatorMismatch(date));
            }
            Optional<Boolean> timeBeforeDate = m_Cfg.isTimeBeforeDate();
            if (timeBeforeDate.isPresent() && timeBeforeDate.get()) {
                // "Datum und Uhrzeit stehen in einem Feld: Zeit vor Datum"
                dateTime = String.format("%s%s", split[1], correctAmPm(split[0]));

            } else {
                // "Datum und Uhrzeit stehen in einem Feld: Datum vor Zeit"
                dateTime = String.format("%s%s", split[0], correctAmPm(split[1]));
            }
        } else {
            dateTime = String.format("%s%s", date, correctAmPm(time));
        }

        final TemporalAccessor parse = m_Formatter.parse(dateTime);
        ZoneId zoneId = m_Cfg.getZoneId();
        ZonedDateTime atZone = ZonedDateTime.from(parse);
        ZonedDateTime result = atZone;
        // If the source has no summer time, summer readings are shifted forward by the zone's DST
        // savings.
        if (!m_Cfg.isDaylightSavingTime()) {
            // dann korrigieren wir, wenn wir uns in Sommerzeit befinden
            boolean inDaylightTime = isDayLightTime(atZone.toInstant(), zoneId);
            if (inDaylightTime) {
                result = neglectDstSavings(result, zoneId);
            }
        }

        // This holds only for the last hour before the switch back to standard time. The first
        // occurrence of a local time keeps the summer offset. A repeat of the same ZonedDateTime
        // is moved one hour on, into the second pass of that hour.
        ZonedDateTime plus1h = result.plus(1, ChronoUnit.HOURS);
        if (isDayLightTime(result.toInstant(), zoneId) && !isDayLightTime(plus1h.toInstant(), zoneId)) {
            // dann kommt uns berechtigterweise eine doppelte Stunde im Wechsel der
            // Sommer- in die Winterzeit entgegen!
            // nun bleibt die Frage: haben wir diesen Wert schon gehabt?
            if (!m_DuplicatesForDST.add(result)) {
                // Ok, er existiert bereits
                result = plus1h;
            }

        }

        return result;
    }

    /**
     * Only for UK locale is the time lowercased before parsing, so its am/pm text matches that
     * locale's formatter.
     */
    private String correctAmPm(String time) {
        final Locale locale = getLocale();
        if (locale.equals(Locale.UK)) {
            return time.toLowerCase(locale);
        }
        return time;
    }

    IImportConfig.DateHandling getDateHandling() {
        return m_Cfg.getDateHandling();
    }

    /**
     * With separator NONE the time is cut off the end (or the start, when time comes before date)
     * by the time pattern's length. For example, a
     * length of 5 on "01.02.202312:30" gives "01.02.2023" and "12:30". A field shorter than the
     * pattern makes substring throw.
     */
    private String[] splitDateAndTimeField(String date, DataImportDataSource.Separator separator) {
        final String[] split;
        if (DataImportDataSource.Separator.NONE.equals(separator)) {
            // Sonderfall: Dann sind im Parameter date beide Informationen
            boolean isTimeBeforeDate = m_Cfg.isTimeBeforeDate().orElse(false);
            final int timePartLength = DataImportDataSource.TimeFormat.valueOf(m_Cfg.getTimeFormat())
                    .getPattern().length();
            // The field is cut where the time part ends (time first) or begins (date first).
            final int cut = isTimeBeforeDate ? timePartLength : date.length() - timePartLength;
            split = new String[]{date.substring(0, cut), date.substring(cut)};
        } else {
            split = date.split(separator.getRegex());
        }
        return split;
    }

    /**
     * Date and time count as one field when the time column equals the date column.
     */
    public boolean dateAndTimeInOneField() {
        return m_Cfg.getColTime().isPresent() && m_Cfg.getColDate() == m_Cfg.getColTime().get();
    }

    private boolean isDayLightTime(Instant inst, ZoneId zId) {
        Date convert = Date.from(inst);
        TimeZone tz = TimeZone.getTimeZone(zId);
        return tz.inDaylightTime(convert);
    }

    private static ZonedDateTime neglectDstSavings(ZonedDateTime tStamp, ZoneId zId) {
        TimeZone tz = TimeZone.getTimeZone(zId);
        // getDSTSavings is in milliseconds, e.g. 3600000 gives 3600 seconds added.
        int dstSec = tz.getDSTSavings() / 1000;
        return tStamp.plusSeconds(dstSec);
    }

    private DateTimeFormatter buildDateTimeFormatter() {
        ZoneId zoneId = m_Cfg.getZoneId();
        DataImportDataSource.DateFormat dateFormatEnumType = DataImportDataSource.DateFormat.valueOf(m_Cfg.getDateFormat());
        DataImportDataSource.TimeFormat timeFormatEnumType = DataImportDataSource.TimeFormat.valueOf(m_Cfg.getTimeFormat());
        String datePattern = dateFormatEnumType.getPattern();
        String timePattern = timeFormatEnumType.getPattern();
        String result = String.format("%s%s", datePattern, timePattern);
        DateTimeFormatter formatter = DateTimeFormatter
                .ofPattern(result)
                .withZone(zoneId)
                // Locale passend zum konfigurierten Datumsformat
                .withLocale(DataImportDataSource.DateFormat.valueOf(m_Cfg.getDateFormat()).getLocale());
        return formatter;
    }

    public Locale getLocale() {
        DataImportDataSource.DateFormat dateFormatEnumType = DataImportDataSource.DateFormat.valueOf(m_Cfg.getDateFormat());
        return dateFormatEnumType.getLocale();
    }
}
