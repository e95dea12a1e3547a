package de.telranix.pasw.extdevice.excelinputdevice.api;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.common.CalcModeEnum;

import java.time.ZoneId;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import org.openide.util.Lookup;

/**
 * Provides all needed information, that is not contained as {@link ISheetValue}
 * in a provider.
 */
public interface ISheetInfo {

    /**
     * The persistant UUID of this element.
     *
     * @return the uuid
     */
    String getUUID();

    /**
     * The position in the list, if the elements are ordered. This is only used as help, there is no guarantee of accuracy.
     *
     * @return the position in a list
     */
    int getOrderIndex();

    /**
     * The sheet name is mandatory for the importer.
     *
     * @return the sheet name
     */
    Optional<String> getSheetName();

    /**
     * The currently imported value, of course!
     *
     * @return the value of the current import
     */
    Optional<IValue> getValue();

    /**
     * The interpolation mode of the sheet determines the interpolation between
     * different periods.
     *
     * @return the interpolation mode from average or keeptheold
     */
    InterpolationMode getInterpolationMode();

    /**
     * The GapMode determines how to fill the gaps.
     *
     * @return Gap detection and filling
     */
    GapMode getGapMode();

    /**
     * The right period for import of the sheet is important.
     *
     * @return the period of the sheet
     */
    Period getPeriod();

    /**
     * The interval mode determines the usage of a sheetvalue.
     *
     * @return the mode startime only or start and end time
     */
    IntervalMode getIntervalMode();

    /**
     * The Zone is needed to process the time in the right way.
     *
     * @return the zoneid for the datatype
     */
    ZoneId getZoneId();

    /**
     * Sets the zone used to process the time.
     *
     * @param zoneId the zone id
     */
    void setZoneId(ZoneId zoneId);

    /**
     * List of imported {@link ISheetValue}.
     *
     * @return list of values
     */
    List<ISheetValue> getSheetValues();

    /**
     * Configuration for an import and more ...
     *
     * @return (optional) import configuration
     */
    Optional<IImportConfig> getImportConfig();

    /**
     * Configuration for an import and more ... with changeable data.
     *
     * @return (optional) configurable import configuration
     */
    Optional<IImportConfigWritable> getImportConfigWritable();

    /**
     * Status of an sheet import
     *
     * @return (optional) status of the import.
     */
    Optional<IImportStatus> getImportStatus();

    /**
     * Status of an sheet import with changeable data.
     *
     * @return (optional) control part for the import status.
     */
    Optional<IImportStatusWritable> getImportStatusWritable();

    /**
     * Disable the loading of gaps...
     *
     * @return <code>True</code> if gaps are hidden
     */
    boolean isHideGaps();

    /**
     * ISO Calender week
     *
     * @return iso calendar week
     */
    boolean isCalendarWeek();

    /**
     * Should weekdays be provided?
     *
     * @return <code>True</code> if weekdays are shown
     */
    boolean getShowWeekDays();

    /**
     * Get shared interfaces without default getters...
     *
     * @return the lookup, empty by default
     */
    default Lookup getLookup() {
        // Returns an empty lookup unless an implementation overrides this method to expose further
        // interfaces.
        return Lookup.EMPTY;
    }

    /**
     * Empty when no calculation mode is set. ISheetInfoWritable.setCalcMode takes the same
     * Optional form.
     */
    Optional<CalcModeEnum> getCalcMode();

    /**
     * Display text comes from the bundle on each call. The default toString is replaced, so use
     * name() to get the identifier.
     */
    enum InterpolationMode {
        Average(
                () -> Bundle.InterpolationMode_Average()
        ),
        Constant(
                () -> Bundle.InterpolationMode_Constant()
        );

        private final Supplier<String> m_DisplayName;

        private InterpolationMode(Supplier<String> displayName) {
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

    /**
     * The keys are GapMode.InterpolatedValue, GapMode.Zero and GapMode.NaN. As elsewhere, toString
     * gives localized text, not the constant name.
     */
    enum GapMode {
        InterpolatedValue(
                () -> Bundle.GapMode_InterpolatedValue()
        ),
        Zero(
                () -> Bundle.GapMode_Zero()
        ),
        NaN(
                () -> Bundle.GapMode_NaN()
        );

        private final Supplier<String> m_DisplayName;

        private GapMode(Supplier<String> dispName) {
            m_DisplayName = dispName;
        }

        public String getDisplayName() {
            return m_DisplayName.get();
        }

        @Override
        public String toString() {
            return getDisplayName();
        }
    }

    /**
     * Available periods of a sheet.
     */
    enum Period {
        /**
         * Timebase for minutes by 1 minute.
         */
        Minutely1(
                () -> Bundle.Period_1m(), "Hourly", Optional.of(60) //$NON-NLS-1$
        ),
        /**
         * Timebase for minutes by 5 minutes.
         */
        Minutely5(
                () -> Bundle.Period_5m(), "Hourly", Optional.of(5 * 60) //$NON-NLS-1$
        ),
        /**
         * Timebase for minutes by 10 minutes.
         */
        Minutely10(
                () -> Bundle.Period_10m(), "Hourly", Optional.of(10 * 60) //$NON-NLS-1$
        ),
        /**
         * Timebase for minutes by 15 minutes.
         */
        Minutely15(
                () -> Bundle.Period_15m(), "Hourly", Optional.of(15 * 60) //$NON-NLS-1$
        ),
        /**
         * Timebase by 1 hour.
         */
        Hourly(
                () -> Bundle.Period_Hourly(), "Daily", Optional.of(60 * 60) //$NON-NLS-1$
        ),
        /**
         * Daily period without fixed timebase.
         */
        Daily(
                () -> Bundle.Period_Daily(), "Monthly", Optional.empty() //$NON-NLS-1$
        ),
        /**
         * Weekly period without fixed timebase.
         */
        Weekly(
                () -> Bundle.Period_Weekly(), "Yearly", Optional.empty() //$NON-NLS-1$
        ),
        /**
         * Monthly period without fixed timebase.
         */
        Monthly(
                () -> Bundle.Period_Monthly(), "Yearly", Optional.empty() //$NON-NLS-1$
        ),
        /**
         * Yearly period without fixed timebase.
         */
        Yearly(
                () -> Bundle.Period_Yearly(), "Yearly", Optional.empty() //$NON-NLS-1$
        );

        private final Supplier<String> m_DisplayName;
        /**
         * Stored as a constant name, not a Period reference. An enum constant cannot refer to a
         * later constant in its own constructor, and Daily names Monthly.
         */
        private final String m_ParentPeriod;
        /**
         * The length in seconds for sub-daily periods: 60, 5*60=300, 10*60=600, 15*60=900 and
         * 60*60=3600. It is empty from Daily upward.
         */
        private final Optional<Integer> m_Timebase;

        private Period(Supplier<String> dispName, String parentPeriod, Optional<Integer> timebase) {
            m_DisplayName = dispName;
            m_ParentPeriod = parentPeriod;
            m_Timebase = timebase;
        }

        /**
         * Takes the name of the enum field and translates it to a human
         * friendly.
         *
         * @return the display name
         */
        public String getDisplayName() {
            return m_DisplayName.get();
        }

        /**
         * The parentperiod should be a reference to the next greater period.
         * With this timefilter can be moved further.
         *
         * @return the periodparent
         */
        public Period getParentPeriod() {
            // Resolves the stored name with valueOf on every call. A misspelled name throws
            // IllegalArgumentException at this point, not when the enum initializes. Yearly is its
            // own parent, so loops that climb upward must stop when the parent equals the current
            // period. Weekly goes straight to Yearly.
            return Period.valueOf(m_ParentPeriod);
        }

        /**
         * Getting the timebase/interval in whole second. This method can get
         * used in exports and visualisatoin to conclude definite intervals in
         * seconds.
         *
         * @return the factor to convert to seconds
         */
        public Optional<Integer> getTimebase() {
            // Callers must handle an empty result for Daily, Weekly, Monthly and Yearly. Only the
            // minute and hour periods carry a fixed number of seconds.
            return m_Timebase;
        }

        @Override
        public String toString() {
            return getDisplayName();
        }
    }

    /**
     * Unlike the other enums, this one has no display text. Its toString is the constant name.
     */
    enum IntervalMode {
        OnlyStartTime,
        StartEndTime,
    }
}
