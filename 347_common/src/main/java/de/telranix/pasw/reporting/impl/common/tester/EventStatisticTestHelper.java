/*
 * Formats an event as one line: its value, its duration in milliseconds, and its average as a
 * percent of the nominal voltage.
 */
package de.telranix.pasw.reporting.impl.common.tester;

import de.telranix.pasw.database.values.Event;

public class EventStatisticTestHelper {

    public static String getEventAsString(Event evt,
            double nominalVoltage) {
        Long durationInNanos = evt.getEndTime() - evt.getStartTime();
        // Dividing by 1,000,000 turns a 2,500,000 difference into 2.5.
        Float durationInMs = durationInNanos.floatValue() / (1000 * 1000);
        double residualPercent = evt.getAvg() / nominalVoltage * 100d;

        return String.format("%s: %s ms => %f%%", evt.getIValue(), durationInMs,
                residualPercent);
    }

}
