/*
 * Fetches localized report text through NbBundle.getMessage, which looks each key up in the
 * package's Bundle resource and returns the formatted message. Each method reads one fixed key,
 * and the two that take a parameter pass it as the single message argument that fills the {0}
 * placeholder.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.tester;

import org.openide.util.NbBundle;

class Bundle {
    static String RapidVoltageStatisticTest_Date() {
        return NbBundle.getMessage(Bundle.class, "RapidVoltageStatisticTest.Date");
    }
    static String RapidVoltageStatisticTest_DeltaUmaxMaxDeviation() {
        return NbBundle.getMessage(Bundle.class, "RapidVoltageStatisticTest.DeltaUmaxMaxDeviation");
    }
    static String RapidVoltageStatisticTest_DeltaUmaxSpikes() {
        return NbBundle.getMessage(Bundle.class, "RapidVoltageStatisticTest.DeltaUmaxSpikes");
    }
    static String RapidVoltageStatisticTest_DeltaUssMaxDeviation() {
        return NbBundle.getMessage(Bundle.class, "RapidVoltageStatisticTest.DeltaUssMaxDeviation");
    }
    static String RapidVoltageStatisticTest_DeltaUssSpikes() {
        return NbBundle.getMessage(Bundle.class, "RapidVoltageStatisticTest.DeltaUssSpikes");
    }
    static String RapidVoltageStatisticTest_EventCount() {
        return NbBundle.getMessage(Bundle.class, "RapidVoltageStatisticTest.EventCount");
    }
    /**
     * RapidVoltageStatisticTest passes the allowed daily spike count here as a double, which may
     * be NaN, and it is formatted into the list title.
     */
    static String RapidVoltageStatisticTest_MaxSpikesAllowed(Object _EN50160_RapidVoltageStatisticTest_Max_spikes_count_per_hour_allowed) {
        return NbBundle.getMessage(Bundle.class, "RapidVoltageStatisticTest.MaxSpikesAllowed", _EN50160_RapidVoltageStatisticTest_Max_spikes_count_per_hour_allowed);
    }
    static String RapidVoltageStatisticTest_Name() {
        return NbBundle.getMessage(Bundle.class, "RapidVoltageStatisticTest.Name");
    }
    /**
     * The caller passes the number of days that had at least one event, not the number of events.
     */
    static String RapidVoltageStatisticTest_Summary(Object EN50160_RapidVoltageStatisticTest_Total_count_of_events_found_per_day) {
        return NbBundle.getMessage(Bundle.class, "RapidVoltageStatisticTest.Summary",EN50160_RapidVoltageStatisticTest_Total_count_of_events_found_per_day);
    }
    static String RapidVoltageStatisticTest_UmaxResult() {
        return NbBundle.getMessage(Bundle.class, "RapidVoltageStatisticTest.UmaxResult");
    }
    static String RapidVoltageStatisticTest_UssResult() {
        return NbBundle.getMessage(Bundle.class, "RapidVoltageStatisticTest.UssResult");
    }
    /**
     * The constructor is private so the class is used only through its static methods.
     */
    private Bundle() {
    }
}
