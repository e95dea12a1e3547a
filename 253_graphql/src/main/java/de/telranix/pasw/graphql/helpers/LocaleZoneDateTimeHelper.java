package de.telranix.pasw.graphql.helpers;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.MissingResourceException;

import org.apache.commons.lang.LocaleUtils;

/**
 * HelperClass to process Locale, Date and Time data.
 */
public class LocaleZoneDateTimeHelper {

    private LocaleZoneDateTimeHelper() {
        throw new IllegalStateException("Constructor for Helper Class must not be called: " + this.getClass().getName());
    }

    /**
     * Parses an ISO-8601 String to LocalDateTime.
     * <p>
     * A Date representation in ISO-8601 looks like this: {@code 2007-12-03T10:15:30}
     * 
     * @param input the input date string in ISO-8601
     * @return the LocalDateTime
     * @throws java.time.format.DateTimeParseException if the text cannot be parsed to a date
     * @see #getZoneIdFromZoneIdString(String)
     * @see ZoneId
     * @see LocalDateTime
     */
    public static LocalDateTime getLocalDateTimeFromIsoString(String input) throws DateTimeParseException {
        // ISO_DATE_TIME accepts an optional offset or zone, but LocalDateTime keeps only the local
        // fields, so "2007-12-03T10:15:30+01:00" yields 10:15:30 with no shift.
        return LocalDateTime.parse(input, DateTimeFormatter.ISO_DATE_TIME);
    }

    /**
     * Parses an ISO-8601 String to ZonedDateTime.
     * <p>
     * A Date representation in ISO-8601 looks like this: {@code 2007-12-03T10:15:30}
     * 
     * @param input the input date string in ISO-8601
     * @return the ZonedDateTime
     * @throws java.time.format.DateTimeParseException if the text cannot be parsed to a date
     * @see #getZoneIdFromZoneIdString(String)
     * @see ZoneId
     * @see ZonedDateTime
     */
    public static ZonedDateTime getZonedDateTimeFromIsoString(String input) throws DateTimeParseException {
        // The input must carry an offset or zone, e.g. "2007-12-03T10:15:30+01:00[Europe/Paris]";
        // a plain local date-time fails to parse.
        return ZonedDateTime.parse(input, DateTimeFormatter.ISO_DATE_TIME);
    }

    /**
     * Obtains an instance of ZoneId from an id ensuring that the ID is valid
     * and available for use.
     * <p>
     * The IDs can be resolved into zoneids. For example:
     * <pre>
     * '+00:00'
     * 'Etc/GMT+0'
     * </pre>
     * @param input the zone id string
     * @return the ZoneId identified by {@code input}
     * @throws java.time.DateTimeException if the id format is invalid
     * @see ZoneId
     */
    public static ZoneId getZoneIdFromZoneIdString(String input) {
        // Accepts offsets such as "+01:00" and region ids; an unknown region throws
        // ZoneRulesException, a subclass of DateTimeException.
        return ZoneId.of(input);
    }

    /**
     * Checks if the given locale is within the set of available locales.
     * 
     * @param locale the locale to check
     * @return available locales -> true, non available locales -> false.
     */
    public static boolean isLocaleAvailable(Locale locale) {
        // Requires an exact match in the available-locale list, including country and variant.
        return LocaleUtils.isAvailableLocale(locale);
    }

    /**
     * Checks if the given locale has an ISO3 language and an ISO3 country.
     * 
     * @param locale the locale to check
     * @return true if both ISO3 codes are available, false otherwise.
     */
    public static boolean isLocaleValid(Locale locale) {
        try {
            // The result depends on the exception: a code without a three-letter equivalent throws
            // MissingResourceException, which maps to false.
            return locale.getISO3Language() != null
                    && locale.getISO3Country() != null;
        } catch (MissingResourceException ex) {
            return false;
        }
    }

    /**
     * Builds a locale from a language tag.
     * <p>
     * Language: ISO 639 alpha-2 or alpha-3 language code
     * Country: ISO 639 alpha-2 or alpha-3 country code
     * 
     * Format: {@code [langauge]['-'[country]['-'[variant]]['-'[extension]]['-x-'[privateuse]]}
     * @param input string
     * @return locale from string
     */
    public static Locale getLocaleFromLocaleString(String input) {
        // setLanguageTag expects a well-formed BCP 47 tag; "de-DE" works, while "de_DE" throws
        // IllformedLocaleException.
        return new Locale.Builder().setLanguageTag(input).build();
    }

    /**
     * Builds a locale from a language tag and validates it.
     * <p>
     * Language: ISO 639 alpha-2 or alpha-3 language code
     * Country: ISO 639 alpha-2 or alpha-3 country code
     * 
     * Format: {@code [langauge]['-'[country]['-'[variant]]['-'[extension]]['-x-'[privateuse]]}
     * 
     * @param input the string to get the locale from
     * @return the Locale from the input
     * @throws IllegalArgumentException if the given input is no valid Locale definition
     */
    public static Locale getValidLocaleFromLocaleStringOrThrow(String input) {
        // An ill-formed tag fails here with IllformedLocaleException, before the validity check
        // runs.
        Locale locale = getLocaleFromLocaleString(input);

        // A tag that is well-formed but has codes with no ISO3 mapping is rejected here.
        if (!isLocaleValid(locale)) {
            throw new IllegalArgumentException("Invalid locale: " + input);
        }

        return locale;
    }

}
