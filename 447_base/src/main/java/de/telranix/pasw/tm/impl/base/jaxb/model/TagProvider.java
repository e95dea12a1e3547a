/*
 * Provides a fixed set of tags: six for time instants and two for time periods. Each tag pairs an
 * ID with a supplier that reads its display name from Bundle on every request. The default instant
 * tag is the first entry of the instant list, and the default period tag is the last entry of the
 * period list. Both are the same objects as those entries, so identity comparison against a list
 * entry works.
 */
package de.telranix.pasw.tm.impl.base.jaxb.model;

import java.util.Arrays;
import java.util.List;

public class TagProvider {

    private static final TimeManagementTag AD = new TimeManagementTag("AD",
            () -> {
                return Bundle.TagProvider_ad();
            });
    private static final TimeManagementTag AM = new TimeManagementTag("AM",
            () -> {
                return Bundle.TagProvider_am();
            });
    /**
     * Reuses the AD constant, so the default instant tag is the same object as this list's first
     * entry.
     */
    private static final List<TimeManagementTag> TIME_INSTANT_TAGS = Arrays.asList(
            AD,
            new TimeManagementTag("TS",
                    () -> {
                        return Bundle.TagProvider_ts();
                    }),
            new TimeManagementTag("REPORT",
                    () -> {
                        return Bundle.TagProvider_report();
                    }),
            new TimeManagementTag("DI",
                    () -> {
                        return Bundle.TagProvider_di();
                    }),
            new TimeManagementTag("DB",
                    () -> {
                        return Bundle.TagProvider_db();
                    }),
            new TimeManagementTag("OR",
                    () -> {
                        return Bundle.TagProvider_or();
                    }));

    /**
     * AM is placed at index 1, so getTimePeriodDefaultTag() returns the same object as
     * getTPTags().get(1).
     */
    private static final List<TimeManagementTag> TIME_PERIOD_TAGS = Arrays.asList(
            new TimeManagementTag("TARIFF",
                    () -> {
                        return Bundle.TagProvider_tariff();
                    }),
            AM);

    /**
     * Returns the shared list backed by an array: set() changes it for every caller, while add()
     * and remove() throw UnsupportedOperationException.
     */
    public static List<TimeManagementTag> getTITags() {
        return TIME_INSTANT_TAGS;
    }

    public static List<TimeManagementTag> getTPTags() {
        return TIME_PERIOD_TAGS;
    }

    public static TimeManagementTag getTimeInstantDefaultTag() {
        return AD;
    }

    public static TimeManagementTag getTimePeriodDefaultTag() {
        return AM;
    }

}
