/*
 * Fixed set of selectable live periods, each pairing a display label resolved through Bundle with
 * the length of time it stands for.
 */
package de.telranix.pasw.energy.wars.rest.period;

import java.time.Duration;
import java.util.function.Supplier;

public enum LivePeriods {
    OneSec(Bundle::LivePeriod_OneSec, Duration.ofSeconds(1)),
    FiveSec(Bundle::LivePeriod_FiveSec, Duration.ofSeconds(5)),
    TenSec(Bundle::LivePeriod_TenSec, Duration.ofSeconds(10)),
    OneMin(Bundle::LivePeriod_OneMin, Duration.ofMinutes(1)),
    FiveMin(Bundle::LivePeriod_FiveMin, Duration.ofMinutes(5)),
    FifteenMin(Bundle::LivePeriod_FifteenMin, Duration.ofMinutes(15)),
    OneHour(Bundle::LivePeriod_OneHour, Duration.ofHours(1));
    /**
     * Held as a supplier so the bundle lookup runs on each toString call rather than when the enum
     * is initialized.
     */
    private final Supplier<String> m_Label;

    private final Duration m_Duration;

    private LivePeriods(Supplier<String> label, Duration duration) {
        m_Label = label;
        m_Duration = duration;
    }

    /**
     * Gives the period's length; for example, FiveMin yields 300 seconds.
     */
    public Duration getDuration() {
        return m_Duration;
    }

    /**
     * Returns the localized label instead of the constant name, so printing a constant shows the
     * translated text.
     */
    @Override
    public String toString() {
        return m_Label.get();
    }
}
