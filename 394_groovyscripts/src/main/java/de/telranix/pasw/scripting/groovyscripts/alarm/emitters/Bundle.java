/*
 * Provides package-private static accessors for the localized texts of the alarm emitters. Each
 * one calls NbBundle.getMessage with Bundle.class and a fixed key, so the text comes from the
 * Bundle properties resource of this package in the current locale. Most method names equal their
 * key with dots turned into underscores. Four accessors also take one argument, which NbBundle
 * formats into the text. A key absent from the resource makes the lookup throw
 * MissingResourceException.
 */
package de.telranix.pasw.scripting.groovyscripts.alarm.emitters;

import org.openide.util.NbBundle;

/**
 * Suppresses unused warnings so that accessors with no caller can stay; the private constructor
 * keeps the class static-only.
 */
@SuppressWarnings("unused")
class Bundle {

    /**
     * NoConnectivityCheck, DeviceSyncCheck and LastValueCheck each use the same five suffixes:
     * name, desc, minutesIntervalExplained, minutesIntervalTitle and AlarmDetailMessage.
     */
    static String NoConnectivityCheck_name() {
        return NbBundle.getMessage(Bundle.class, "NoConnectivityCheck.name");
    }

    static String NoConnectivityCheck_desc() {
        return NbBundle.getMessage(Bundle.class, "NoConnectivityCheck.desc");
    }

    static String NoConnectivityCheck_minutesIntervalExplained() {
        return NbBundle.getMessage(Bundle.class, "NoConnectivityCheck.minutesIntervalExplained");
    }

    static String NoConnectivityCheck_minutesIntervalTitle() {
        return NbBundle.getMessage(Bundle.class, "NoConnectivityCheck.minutesIntervalTitle");
    }

    static String NoConnectivityCheck_AlarmDetailMessage() {
        return NbBundle.getMessage(Bundle.class, "NoConnectivityCheck.AlarmDetailMessage");
    }

    /**
     * Same five suffixes as NoConnectivityCheck, under the DeviceSyncCheck prefix.
     */
    static String DeviceSyncCheck_name() {
        return NbBundle.getMessage(Bundle.class, "DeviceSyncCheck.name");
    }

    static String DeviceSyncCheck_desc() {
        return NbBundle.getMessage(Bundle.class, "DeviceSyncCheck.desc");
    }

    static String DeviceSyncCheck_minutesIntervalExplained() {
        return NbBundle.getMessage(Bundle.class, "DeviceSyncCheck.minutesIntervalExplained");
    }

    static String DeviceSyncCheck_minutesIntervalTitle() {
        return NbBundle.getMessage(Bundle.class, "DeviceSyncCheck.minutesIntervalTitle");
    }

    static String DeviceSyncCheck_AlarmDetailMessage() {
        return NbBundle.getMessage(Bundle.class, "DeviceSyncCheck.AlarmDetailMessage");
    }

    /**
     * Same five suffixes again, under the LastValueCheck prefix.
     */
    static String LastValueCheck_name() {
        return NbBundle.getMessage(Bundle.class, "LastValueCheck.name");
    }

    static String LastValueCheck_desc() {
        return NbBundle.getMessage(Bundle.class, "LastValueCheck.desc");
    }

    static String LastValueCheck_minutesIntervalExplained() {
        return NbBundle.getMessage(Bundle.class, "LastValueCheck.minutesIntervalExplained");
    }

    static String LastValueCheck_minutesIntervalTitle() {
        return NbBundle.getMessage(Bundle.class, "LastValueCheck.minutesIntervalTitle");
    }

    static String LastValueCheck_AlarmDetailMessage() {
        return NbBundle.getMessage(Bundle.class, "LastValueCheck.AlarmDetailMessage");
    }

    /**
     * HistBoundaryCheck has no interval keys; it has exceedance, undercut and time-barrier texts
     * instead.
     */
    static String HistBoundaryCheck_name() {
        return NbBundle.getMessage(Bundle.class, "HistBoundaryCheck.name");
    }

    static String HistBoundaryCheck_desc() {
        return NbBundle.getMessage(Bundle.class, "HistBoundaryCheck.desc");
    }

    /**
     * This key uses "AlarmDetailsMessage" with an s, unlike the "AlarmDetailMessage" of the first
     * three emitters, so the properties entry must be spelled the same way.
     */
    static String HistBoundaryCheck_AlarmDetailsMessage_Exceedance() {
        return NbBundle.getMessage(Bundle.class, "HistBoundaryCheck.AlarmDetailsMessage.Exceedance");
    }

    static String HistBoundaryCheck_AlarmDetailsMessage_Undercut() {
        return NbBundle.getMessage(Bundle.class, "HistBoundaryCheck.AlarmDetailsMessage.Undercut");
    }

    /**
     * A lookup by exact key only; no argument is formatted into this text.
     */
    static String HistBoundaryCheck_TimeBarrierTooBig() {
        return NbBundle.getMessage(Bundle.class, "HistBoundaryCheck.TimeBarrierTooBig");
    }

    /**
     * The five TimeBarrier keys carry no emitter prefix, so they form a shared group. Their
     * suffixes are Leading, ReviewPeriod, Timebase, DeviceSynchronization and Trailing.
     */
    static String TimeBarrier_InfoMessage_Leading() {
        return NbBundle.getMessage(Bundle.class, "TimeBarrier.InfoMessage.Leading");
    }

    static String TimeBarrier_InfoMessage_ReviewPeriod() {
        return NbBundle.getMessage(Bundle.class, "TimeBarrier.InfoMessage.ReviewPeriod");
    }

    static String TimeBarrier_InfoMessage_Timebase() {
        return NbBundle.getMessage(Bundle.class, "TimeBarrier.InfoMessage.Timebase");
    }

    static String TimeBarrier_InfoMessage_DeviceSynchronization() {
        return NbBundle.getMessage(Bundle.class, "TimeBarrier.InfoMessage.DeviceSynchronization");
    }

    static String TimeBarrier_InfoMessage_Trailing() {
        return NbBundle.getMessage(Bundle.class, "TimeBarrier.InfoMessage.Trailing");
    }

    /**
     * OnlineValueCheck has exceedance and undercut texts plus a third detail message keyed
     * RecordingAlarmDetailStopped.
     */
    static String OnlineValueCheck_name() {
        return NbBundle.getMessage(Bundle.class, "OnlineValueCheck.name");
    }

    static String OnlineValueCheck_desc() {
        return NbBundle.getMessage(Bundle.class, "OnlineValueCheck.desc");
    }

    static String OnlineValueCheck_AlarmDetailsMessage_Exceedance() {
        return NbBundle.getMessage(Bundle.class, "OnlineValueCheck.AlarmDetailsMessage.Exceedance");
    }

    static String OnlineValueCheck_AlarmDetailsMessage_Undercut() {
        return NbBundle.getMessage(Bundle.class, "OnlineValueCheck.AlarmDetailsMessage.Undercut");
    }

    /**
     * The key mirrors the method name segment by segment:
     * "OnlineValueCheck.AlarmDetailsMessage.RecordingAlarmDetailStopped".
     */
    static String OnlineValueCheck_AlarmDetailsMessage_RecordingAlarmDetailStopped() {
        return NbBundle.getMessage(Bundle.class, "OnlineValueCheck.AlarmDetailsMessage.RecordingAlarmDetailStopped");
    }

    /**
     * HistConsumptionCheck carries only name, desc and the two AlarmDetailsMessage variants.
     */
    static String HistConsumptionCheck_name() {
        return NbBundle.getMessage(Bundle.class, "HistConsumptionCheck.name");
    }

    static String HistConsumptionCheck_desc() {
        return NbBundle.getMessage(Bundle.class, "HistConsumptionCheck.desc");
    }

    static String HistConsumptionCheck_AlarmDetailsMessage_Exceedance() {
        return NbBundle.getMessage(Bundle.class, "HistConsumptionCheck.AlarmDetailsMessage.Exceedance");
    }

    static String HistConsumptionCheck_AlarmDetailsMessage_Undercut() {
        return NbBundle.getMessage(Bundle.class, "HistConsumptionCheck.AlarmDetailsMessage.Undercut");
    }

    /**
     * DeviceTransientEventCheck has the largest group, and it is the only emitter whose accessors
     * take arguments.
     */
    static String DeviceTransientEventCheck_name() {
        return NbBundle.getMessage(Bundle.class, "DeviceTransientEventCheck.name");
    }

    static String DeviceTransientEventCheck_desc() {
        return NbBundle.getMessage(Bundle.class, "DeviceTransientEventCheck.desc");
    }

    /**
     * Plain lookups with no argument, the same as the name and desc accessors above.
     */
    static String DeviceTransientEventCheck_transients() {
        return NbBundle.getMessage(Bundle.class, "DeviceTransientEventCheck.transients");
    }

    static String DeviceTransientEventCheck_events() {
        return NbBundle.getMessage(Bundle.class, "DeviceTransientEventCheck.events");
    }

    /**
     * The argument goes to NbBundle.getMessage(Class, String, Object), which formats the text with
     * MessageFormat and puts the argument at {0}. For example, a value "{0} found" with argument
     * "X" gives "X found". Under MessageFormat, a literal apostrophe in such a value has to be
     * written twice.
     */
    static String DeviceTransientEventCheck_AlarmDetailMessage(Object Type_of_device_status_check_e_g_Event_or_Transient_) {
        return NbBundle.getMessage(Bundle.class, "DeviceTransientEventCheck.AlarmDetailMessage",
                                   Type_of_device_status_check_e_g_Event_or_Transient_);
    }

    static String DeviceTransientEventCheck_TimeBarrierCounter_Timespan() {
        return NbBundle.getMessage(Bundle.class, "DeviceTransientEventCheck.TimeBarrierCounter.Timespan");
    }

    /**
     * Counter, Description and DisplayName each format their single argument into {0}, in the same
     * way as AlarmDetailMessage.
     */
    static String DeviceTransientEventCheck_TimeBarrierCounter_Counter(Object Placeholder_for_the_threshold_item_e_g_transients_events_) {
        return NbBundle.getMessage(Bundle.class, "DeviceTransientEventCheck.TimeBarrierCounter.Counter",
                                   Placeholder_for_the_threshold_item_e_g_transients_events_);
    }

    static String DeviceTransientEventCheck_TimeBarrierCounter_Description(Object Placeholder_for_the_threshold_item_e_g_transients_events_) {
        return NbBundle.getMessage(Bundle.class, "DeviceTransientEventCheck.TimeBarrierCounter.Description",
                                   Placeholder_for_the_threshold_item_e_g_transients_events_);
    }

    static String DeviceTransientEventCheck_TimeBarrierCounter_DisplayName(Object Placeholder_for_the_threshold_item_e_g_transients_events_) {
        return NbBundle.getMessage(Bundle.class, "DeviceTransientEventCheck.TimeBarrierCounter.DisplayName",
                                   Placeholder_for_the_threshold_item_e_g_transients_events_);
    }

    /**
     * The three TimeBarrier texts of this emitter take no argument, unlike the TimeBarrierCounter
     * ones above.
     */
    static String DeviceTransientEventCheck_TimeBarrier_Input() {
        return NbBundle.getMessage(Bundle.class, "DeviceTransientEventCheck.TimeBarrier.Input");
    }

    static String DeviceTransientEventCheck_TimeBarrier_Description() {
        return NbBundle.getMessage(Bundle.class, "DeviceTransientEventCheck.TimeBarrier.Description");
    }

    static String DeviceTransientEventCheck_TimeBarrier_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "DeviceTransientEventCheck.TimeBarrier.DisplayName");
    }

    /**
     * Private constructor: the class holds only static lookups and cannot be instantiated from
     * outside.
     */
    private Bundle() {}

}
