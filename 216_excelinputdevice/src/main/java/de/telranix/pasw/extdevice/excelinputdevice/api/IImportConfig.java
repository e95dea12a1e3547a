package de.telranix.pasw.extdevice.excelinputdevice.api;

import java.nio.charset.Charset;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * This Interface provides all needed for an import. In addition to the actual
 * data (see {@link ISheetValue}, there has to be information to manage the
 * import. All fields with optional data (e.g. columns), use the features, that
 * the values have to be set or not. If the method returns an {@link Optional},
 * the optional can be empty.
 * <span style="background-color: Red; padding: 0.2em 0.6em;">
 *     <font color="white"><b>ALL get...() must never return NULL</b></font>
 * </span>
 */
public interface IImportConfig {

    /**
     * Max size of the import file in bytes.
     * <p>
     * The size is limited to work with the available memory.
     *
     */
    public static final long IMPORT_FILE_MAX_SIZE = 50_000_000;

    /**
     * Gets a user information to inform the user about the limitations.
     *
     * @return user info about limitations.
     */
    public static String getImportFileSizeWarning() {
        // Integer division turns the byte limit into whole megabytes: 50_000_000 / 1_000_000 = 50.
        // A limit that is not a multiple of one million would be truncated in the message.
        return Bundle.WARNING_IMPORT_FILE_SIZE(IMPORT_FILE_MAX_SIZE / 1_000_000);
    }

    /**
     * Sets the modification timestamp of a file.
     *
     * @param lastChange modified timestamp
     */
    void setLastImportFileChange(Optional<Long> lastChange);

    /**
     * Indicates, whether the current element has to be processed. If
     * <code>isActive()</code> returns false, all other parameters can be backup
     * values, or null.
     *
     * @return <code>true</code> if element has to be processed;
     * <code>false</code> in other cases.
     */
    boolean isActive();

    /**
     * Path to the file for import.
     *
     * @return path to source file
     */
    String getImportPath();

    /**
     * Indicates, which kind of file is used.
     *
     * @return the import format
     */
    ImportFormat getImportFormat();

    /**
     * Describes, in which different modes the plugin operates.
     *
     * @return the import mode
     */
    ImportMode getImportMode();

    /**
     * Indicates the usage of start or end time stamp.
     *
     * @return is start time used?
     */
    DateHandling getDateHandling();

    /**
     * Provides the timefilter string, for instance from timeplan.
     *
     * @return the TimePlan filter
     */
    Optional<String> getTimePlan();

    /**
     * Indicates, whether the import should take the daylight saving time into
     * account.
     *
     * @return <code>true</code> if the import has to use daylight saving time;
     * <code>false</code> in other cases.
     */
    boolean isDaylightSavingTime();

    /**
     * Zone id for the import. If this element is fixed (<code>null</code>) the
     * import will just use the current time{@link java.util.TimeZone} of the
     * system (for instance "Europe/Berlin").
     *
     * @return a <code>zoneID</code> or <code>null</code> if not needed.
     */
    ZoneId getZoneId();

    /**
     * The encoding to the import file.
     *
     * @return encoding to the file
     */
    Charset getEncoding();

    /**
     * Separator between columns.
     *
     * @return the separator(tab, semicolon, ...)
     */
    String getSeparator();

    /**
     * From which line to start the import. The first lines can be a header and
     * must be skipped.
     *
     * @return the line to start the import
     */
    Optional<Integer> getNumberOfHeadLines();

    /**
     * The column, that contains the name of the measurepoint. All names of
     * points of an import file must be the same.
     *
     * @return the column index with get names
     */
    Optional<Integer> getColName();

    /**
     * The nameFilter can be used to filter the donotimport names (defined by
     * nameFilterOption).
     *
     * This option acts on {@link #getColName()} value.
     *
     * @return filter regex pattern for the name column or null
     */
    Optional<String> getNameFilter();

    /**
     * The filter can be used as include or exclude parameter of the imports.
     *
     * @return how to use the name filter
     * @see NameFilterOption
     */
    NameFilterOption getNameFilterOption();

    /**
     * The columnindex of values.
     *
     * @return the index of the value colum
     */
    int getColValue();

    /**
     * The format of the values. Decimal separators(comma or point) can vary.
     *
     * @return the format of the numbers
     */
    String getValueFormat();

    /**
     * The date column is mandatory for the solution.
     *
     * @return the column index for the date
     */
    int getColDate();

    /**
     * The format of the date string must be defined. If the optional time is
     * available, the separator and the format of the time has to be defined, as
     * well.
     *
     * @return the format for the date
     */
    String getDateFormat();

    /**
     * If the separated time value is available, the time column index has to be
     * defined; otherwise there is a {@link Optional#empty()}
     *
     * @return the column index for the time or empty
     */
    Optional<Integer> getColTime();

    /**
     * The format of the optional time has to be defined.
     *
     * @return the format for the time
     */
    String getTimeFormat();

    /**
     * Optional values for the importer to indicate the order of date and time
     * values.
     *
     * @return <code>true</code> if the time is before the date;
     * <code>false</code> in other cases.
     */
    Optional<Boolean> isTimeBeforeDate();

    /**
     * Indicates, whether the import has to ignore invalid values (<code>true <code> ) OR to the whole import has to be aborted (<code>false </code>). 
     * 
     * @return if Data import will be ignored
     */
    boolean isIgnoreInvalidData();
    /**
     * Optional separator between time and date value.
     *
     * @return maybe the separator between time and date
     */
    Optional<String> getSeparatorBetweenTimeAndDate();

    /**
     * Optional column for the comment.
     *
     * @return maybe the comment column's index
     */
    Optional<Integer> getColComment();

    /**
     * The last change on the file.
     * <p>
     * The native java method is a <code>long</code>,
     *
     * @return the timestamp
     */
    Optional<Long> getLastImportFileChange();

    /**
     * Enumerates all possible file formats. All files can have a file import
     * imlementation.
     */
    enum ImportFormat {
        /**
         * CSV is the only format. Its display text comes from the bundle on each getDisplayName
         * call.
         */
        CSV(
                () -> Bundle.CSV()
        );

        private final Supplier<String> m_DisplayName;

        private ImportFormat(Supplier<String> displayName) {
            m_DisplayName = displayName;
        }

        public String getDisplayName() {
            return m_DisplayName.get();
        }

        /**
         * toString returns the localized text, which differs per language. Persist or compare with
         * name() or the constant itself, not with toString().
         */
        @Override
        public String toString() {
            return getDisplayName();
        }
    }

    /**
     * This enum describes possible usable functions for the name filter.
     */
    enum NameFilterOption {
        /**
         * The display keys are START, END, FILTER_INCLUDE, EXCLUDE and EXACT. Only the INCLUDE
         * constant uses a key with a different name.
         */
        START(
                () -> Bundle.START()
        ),
        END(
                () -> Bundle.END()
        ),
        INCLUDE(
                () -> Bundle.FILTER_INCLUDE()
        ),
        EXCLUDE(
                () -> Bundle.EXCLUDE()
        ),
        EXACT(
                () -> Bundle.EXACT()
        );

        private final Supplier<String> m_DisplayName;

        private NameFilterOption(Supplier<String> displayName) {
            m_DisplayName = displayName;
        }

        public String getDisplayName() {
            return m_DisplayName.get();
        }

        /**
         * Returns the localized text, as with the other enums here.
         */
        @Override
        public String toString() {
            return getDisplayName();
        }
    }

    /**
     * This enum describes the modes in which the import operates.
     */
    enum ImportMode {
        /**
         * NONE is an ordinary mode value. valuesWithout can be used to leave it out of choices.
         */
        NONE(
                () -> Bundle.NONE()
        ),
        FILE_WATCH(
                () -> Bundle.FILE_WATCH()
        ),
        TIMEPLAN(
                () -> Bundle.TIMEPLAN()
        ),;

        private final Supplier<String> m_DisplayName;

        private ImportMode(Supplier<String> displayName) {
            m_DisplayName = displayName;
        }

        public String getDisplayName() {
            return m_DisplayName.get();
        }

        @Override
        public String toString() {
            return getDisplayName();
        }

        /**
         * Returns a new mutable set of all modes minus the given ones, for example
         * valuesWithout(NONE) gives {FILE_WATCH, TIMEPLAN}. No arguments returns every mode, and
         * duplicates are harmless. A null array throws NullPointerException from Arrays.asList.
         */
        public static EnumSet<ImportMode> valuesWithout(ImportMode... importMode) {
            EnumSet<ImportMode> result = EnumSet.allOf(ImportMode.class);
            // The EnumSet keeps declaration order regardless of argument order.
            result.removeAll(Arrays.asList(importMode));
            return result;
        }
    }

    /**
     * To indicate the usage of start or end time stamp.
     *
     */
    enum DateHandling {
        /**
         * Selects whether a row's timestamp is read as the start or the end of its period. The
         * display text uses START_TIME and END_TIME, not START and END.
         */
        START_TIME(
                () -> Bundle.START_TIME()
        ),
        END_TIME(
                () -> Bundle.END_TIME()
        );

        private final Supplier<String> m_DisplayName;

        private DateHandling(Supplier<String> displayName) {
            m_DisplayName = displayName;
        }

        public String getDisplayName() {
            return m_DisplayName.get();
        }

        @Override
        public String toString() {
            return getDisplayName();
        }
    }
}
