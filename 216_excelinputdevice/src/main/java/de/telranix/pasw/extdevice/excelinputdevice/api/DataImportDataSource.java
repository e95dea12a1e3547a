package de.telranix.pasw.extdevice.excelinputdevice.api;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * Provides a datastructur for import and export configuration.
 */
public interface DataImportDataSource {

    /**
     * Used on date formats only to calculate the year.
     */
    public static final int YEAR = LocalDate.now().getYear();

    /**
     * Base number to calculate 4 digit dates.
     */
    public static final int BIMILLENARY = 2000;

    /**
     * Available date formats.
     */
    enum DateFormat {

        /**
         * The display text is a sample date for December 31 of the year captured when the class
         * was loaded. YEAR % BIMILLENARY gives the short year, for example 2024 % 2000 = 24, so
         * the text is "31.12.24".
         */
        SHORT_DE(
                () -> String.format("31.12.%d", YEAR % BIMILLENARY), //$NON-NLS-1$
                Locale.GERMANY,
                "d.M.yy" //$NON-NLS-1$ 
        ),
        /**
         * The long form shows the full year, for example "31.12.2024". YEAR is a static constant,
         * so the sample does not advance until the class is loaded again.
         */
        LONG_DE(
                () -> String.format("31.12.%d", YEAR), //$NON-NLS-1$
                Locale.GERMANY,
                "d.M.yyyy" //$NON-NLS-1$ 
        ),

        SHORT_UK(
                () -> String.format("31/12/%d", YEAR % BIMILLENARY), //$NON-NLS-1$ 
                Locale.UK,
                "d/M/yy" //$NON-NLS-1$ 
        ),
        LONG_UK(
                () -> String.format("31/12/%d", YEAR), //$NON-NLS-1$ 
                Locale.UK,
                "d/M/yyyy" //$NON-NLS-1$ 
        ),

        /**
         * The US patterns put the month first. The UK patterns put the day first, using the same
         * slash separator.
         */
        SHORT_US(
                () -> String.format("12/31/%d", YEAR % BIMILLENARY), //$NON-NLS-1$ 
                Locale.US,
                "M/d/yy" //$NON-NLS-1$ 
        ),
        LONG_US(
                () -> String.format("12/31/%d", YEAR), //$NON-NLS-1$ 
                Locale.US,
                "M/d/yyyy" //$NON-NLS-1$ 
        ),
        /**
         * The display order is year, month, day. The pattern uses single M and d letters, like the
         * other non-compact formats.
         */
        ISO8601(
                () -> String.format("%d-12-31", YEAR), //$NON-NLS-1$ 
                Locale.GERMANY,
                "yyyy-M-d" //$NON-NLS-1$ 
        ),
        /**
         * Fixed-width digits with no separators, for example "20241231". This is the only date
         * pattern that uses MM and dd.
         */
        CUSTOMER_DWD(
                () -> String.format("%d1231", YEAR), //$NON-NLS-1$ 
                Locale.GERMANY,
                "yyyyMMdd" //$NON-NLS-1$ 
        );

        /**
         * The display text is held as a supplier and evaluated on each getDisplayName or toString
         * call.
         */
        private final Supplier<String> m_DisplayName;
        private final String m_Pattern;
        private final Locale m_Locale;

        private DateFormat(
                Supplier<String> displayName,
                Locale locale,
                String dateFormat) {
            this.m_DisplayName = displayName;
            this.m_Locale = locale;
            this.m_Pattern = dateFormat;
        }

        /**
         * Get sample date at 31.12.
         *
         * @return a sample date at the end of the year
         * @see LocalDate
         */
        public String getDisplayName() {
            return m_DisplayName.get();
        }

        /**
         * Get the used Pattern of this Format.
         *
         * @return the pattern
         */
        public String getPattern() {
            return m_Pattern;
        }

        /**
         * Get the Locale of this Format.
         *
         * @return the locale
         */
        public Locale getLocale() {
            return m_Locale;
        }

        /**
         * toString returns the sample date, so UI lists show it instead of the constant name. Use
         * name() when the identifier is needed.
         */
        @Override
        public String toString() {
            return getDisplayName();
        }
    }

    /**
     * Available time formats.
     */
    enum TimeFormat {
        TIME_24_SHORTER(
                () -> "23", //$NON-NLS-1$ 
                "HH" //$NON-NLS-1$ 
        ),
        TIME_24_SHORTNOSEP(
                () -> "2359", //$NON-NLS-1$ 
                "HHmm" //$NON-NLS-1$ 
        ),
        TIME_24_SHORT(
                () -> "23:59", //$NON-NLS-1$ 
                "HH:mm" //$NON-NLS-1$ 
        ),
        TIME_24(
                () -> "23:59:59", //$NON-NLS-1$ 
                "HH:mm:ss" //$NON-NLS-1$ 
        ),
        /**
         * The sample is English AM/PM text. This enum carries no Locale, so the language used for
         * the marker depends on whoever applies the pattern.
         */
        AM_PM(
                () -> "11:59 PM", //$NON-NLS-1$ 
                "h:mm a" //$NON-NLS-1$ 
        );;

        private final Supplier<String> m_DisplayName;
        private final String m_Pattern;

        private TimeFormat(Supplier<String> displayName, String timeFormat) {
            m_DisplayName = displayName;
            m_Pattern = timeFormat;
        }

        /**
         * Get sample time at the end of the day.
         *
         * @return a sample time in this format
         */
        public String getDisplayName() {
            return m_DisplayName.get();
        }

        /**
         * Get the used Pattern of this Format.
         *
         * @return the pattern
         */
        public String getPattern() {
            return m_Pattern;
        }

        @Override
        public String toString() {
            return getDisplayName();
        }
    }

    /**
     * Available separators.
     */
    enum Separator {
        NONE(
                Bundle::MI_DataImportDataSource_Separator_None, //$NON-NLS-1$ 
                "" //$NON-NLS-1$ 
        ),
        /**
         * The display text is the visible space symbol U+2423. The raw token is the no-break space
         * U+00A0.
         */
        SPACE(
                () -> "\u2423", //$NON-NLS-1$ 
                "\u00A0" //$NON-NLS-1$ 
        ),
        SEMICOLON(
                () -> ";", //$NON-NLS-1$ 
                ";" //$NON-NLS-1$ 
        ),
        PIPE(
                () -> "|", //$NON-NLS-1$ 
                "|" //$NON-NLS-1$ 
        ),
        COMMA(
                () -> ",", //$NON-NLS-1$ 
                "," //$NON-NLS-1$ 
        ),;

        /**
         * Wraps a token in a regex character class, so symbols like "|" match literally without
         * escaping. For example, PIPE becomes "[|]".
         */
        private final String REGEX_PATTERN = "[%s]";

        private final Supplier<String> m_DisplayName;
        private final String m_Token;

        private Separator(Supplier<String> displayName, String token) {
            m_Token = token;
            m_DisplayName = displayName;
        }

        /**
         * Get VISUAL name for the Separator.
         *
         * @return visual token
         */
        public String getDisplayName() {
            return m_DisplayName.get();
        }

        /**
         * Get the RAW Token.
         *
         * @return raw token
         */
        public String getToken() {
            return m_Token;
        }

        /**
         * Produces a regex pattern (class) for the token.
         *
         * @return the token as regex
         */
        public String getRegex() {
            // SPACE is the only separator whose regex does not use its token. It builds "[ ]" with
            // a plain space, while getToken still returns U+00A0. Any other constant, for example
            // SEMICOLON, gives "[;]".
            return String.format(REGEX_PATTERN, SPACE == this ? " " : getToken()); //$NON-NLS-1$ 
        }

        @Override
        public String toString() {
            return getDisplayName();
        }

        /**
         * Returns a new array in declaration order each call. Passing false leaves out only SPACE,
         * so the result holds NONE, SEMICOLON, PIPE and COMMA.
         */
        public static Separator[] values(boolean withSpace) {
            Collection<Separator> result = new ArrayList<>(Arrays.asList(values()));
            if (!withSpace) {
                result.remove(Separator.SPACE);
            }
            return result.toArray(new Separator[result.size()]);
        }
    }

    /**
     * Available Number formats.
     */
    enum NumberFormat {
        /**
         * A number format carries only its sample text and a Locale. The SHORT and grouped
         * variants share a Locale and differ only in the displayed sample.
         */
        NumberFormatEN_SHORT(
                () -> "123.45", //$NON-NLS-1$ 
                Locale.ENGLISH
        ),
        NumberFormatEN(
                () -> "123,456.78", //$NON-NLS-1$ 
                Locale.ENGLISH
        ),
        NumberFormatDE_SHORT(
                () -> "123,45", //$NON-NLS-1$ 
                Locale.GERMANY
        ),
        NumberFormatDE(
                () -> "123.456,78", //$NON-NLS-1$ 
                Locale.GERMANY
        ),;

        private final Supplier<String> m_DisplayName;
        private final Locale m_Locale;

        private NumberFormat(Supplier<String> displayName, Locale locale) {
            this.m_DisplayName = displayName;
            this.m_Locale = locale;
        }

        /**
         * Test data in the format.
         *
         * @return test data
         */
        public String getDisplayName() {
            return m_DisplayName.get();
        }

        /**
         * Get the Locale of the format.
         *
         * @return the format
         */
        public Locale getLocale() {
            return m_Locale;
        }

        @Override
        public String toString() {
            return getDisplayName();
        }
    }

    /**
     * Each charset is resolved on every getCharset call, not when the enum initializes. An
     * unsupported windows-1252 would therefore fail only where the charset is requested.
     */
    enum SupportedEncoding {
        UTF8(
                () -> StandardCharsets.UTF_8
        ),
        Windows1252(
                () -> Charset.forName("windows-1252") //$NON-NLS-1$
        );

        private final Supplier<Charset> m_Charset;

        private SupportedEncoding(Supplier<Charset> encoding) {
            m_Charset = encoding;
        }

        public Charset getCharset() {
            return m_Charset.get();
        }
    }
}
