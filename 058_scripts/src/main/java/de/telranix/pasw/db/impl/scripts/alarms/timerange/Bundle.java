/*
 * Static accessors for the timerange deletion texts: each method passes its fixed key and
 * arguments to NbBundle.getMessage, and the arguments fill the message pattern in order.
 */
package de.telranix.pasw.db.impl.scripts.alarms.timerange;

import org.openide.util.NbBundle;

class Bundle {

    static String AlarmsWithinTimerangeForEmitterDeleter_Processing() {
        return NbBundle.getMessage(Bundle.class, "AlarmsWithinTimerangeForEmitterDeleter.Processing");
    }

    /**
     * The arguments fill the pattern in order: emitter title, alarms processed so far, then the
     * total for that emitter.
     */
    static String AlarmsWithinTimerangeForEmitterDeleter_ProgressHandle_DisplayedText(Object Name_of_Emitter_alarms_are_deleted_for, Object Number_of_alarm_from_which_alarms_are_currently_deleted, Object Total_number_of_alarms_to_delete) {
        return NbBundle.getMessage(Bundle.class, "AlarmsWithinTimerangeForEmitterDeleter.ProgressHandle.DisplayedText", Name_of_Emitter_alarms_are_deleted_for, Number_of_alarm_from_which_alarms_are_currently_deleted, Total_number_of_alarms_to_delete);
    }

    /**
     * Used for the progress handle title, with both dates already converted by toReadableDate.
     */
    static String ConfigurationItem_AlarmsWithinTimerange_Deleting(Object Start_of_given_timerange, Object End_of_given_timerange) {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItem.AlarmsWithinTimerange.Deleting", Start_of_given_timerange, End_of_given_timerange);
    }

    static String ConfigurationItem_AlarmsWithinTimerange_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItem.AlarmsWithinTimerange.DisplayName");
    }

    /**
     * The count comes before the two dates. ConfigurationItemAlarmsWithinTimerange uses this only
     * for a count above zero.
     */
    static String ConfigurationItem_AlarmsWithinTimerange_HeadLine(Object count_of_alarms, Object Start_of_given_timerange, Object End_of_given_timerange) {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItem.AlarmsWithinTimerange.HeadLine", count_of_alarms, Start_of_given_timerange, End_of_given_timerange);
    }

    /**
     * Takes only the range because it is shown when the count is zero or unknown.
     */
    static String ConfigurationItem_AlarmsWithinTimerange_NoDataAvailable(Object Start_of_given_timerange, Object End_of_given_timerange) {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItem.AlarmsWithinTimerange.NoDataAvailable", Start_of_given_timerange, End_of_given_timerange);
    }

    private Bundle() {
    }
}
