/*
 * Looks up localized aggregation labels by key through NbBundle, resolved against this class; the
 * private constructor prevents instances.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import org.openide.util.NbBundle;

class Bundle {
    static String AggregateCalendarWeek() {
        return NbBundle.getMessage(Bundle.class, "AggregateCalendarWeek");
    }
    static String AggregateToTotalTimespan() {
        return NbBundle.getMessage(Bundle.class, "AggregateToTotalTimespan");
    }
    private Bundle() {}
}
