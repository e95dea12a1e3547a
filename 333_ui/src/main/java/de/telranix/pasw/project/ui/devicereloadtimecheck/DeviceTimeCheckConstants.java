/*
 * Holds the clock deviation limit of 730 days, which is 63,072,000 seconds, and a supplier that
 * fetches its localized label on demand.
 */
package de.telranix.pasw.project.ui.devicereloadtimecheck;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

public final class DeviceTimeCheckConstants {
    public static final long SECONDS_TIME_DEVIATION_LIMIT = TimeUnit.DAYS.toSeconds(730L);

    public static final Supplier<String> STRING_DEVIATION_LIMIT = () -> Bundle.DeviceTimeCheck_TimeDevicationLimit_TwoYears();
}
