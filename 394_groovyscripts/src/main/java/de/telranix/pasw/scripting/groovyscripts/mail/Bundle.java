/*
 * Centralizes the localized texts used when building alarm mails, with each accessor fetching one
 * key from the Bundle resource in this package through NbBundle.getMessage. Two accessors take an
 * argument that NbBundle inserts into the message pattern: one for the escalation level and one
 * for the device shown in an alarm-details header. Several keys match the template keys handled by
 * TemplateFunctionAlarm.
 */
package de.telranix.pasw.scripting.groovyscripts.mail;

import org.openide.util.NbBundle;

class Bundle {

    static String Header_AlarmDetails() {
        return NbBundle.getMessage(Bundle.class, "Header.AlarmDetails");
    }

    /**
     * Set by EmailActionCreator.getMail as the plain-text part beside the HTML body.
     */
    static String NoTextSupported() {
        return NbBundle.getMessage(Bundle.class, "NoTextSupported");
    }

    static String Reason_ACKNOWLEDGED() {
        return NbBundle.getMessage(Bundle.class, "Reason.ACKNOWLEDGED");
    }

    static String Reason_BACK_TO_NORMAL() {
        return NbBundle.getMessage(Bundle.class, "Reason.BACK_TO_NORMAL");
    }

    static String Reason_CREATE() {
        return NbBundle.getMessage(Bundle.class, "Reason.CREATE");
    }

    /**
     * The level fills placeholder {0} of the Reason.ESCALATE pattern.
     */
    static String Reason_ESCALATE(Object level) {
        return NbBundle.getMessage(Bundle.class, "Reason.ESCALATE",level);
    }

    static String Reason_UPDATE_DETAILS() {
        return NbBundle.getMessage(Bundle.class, "Reason.UPDATE_DETAILS");
    }

    static String alarm_ack() {
        return NbBundle.getMessage(Bundle.class, "alarm_ack");
    }

    static String alarm_ackcomment() {
        return NbBundle.getMessage(Bundle.class, "alarm_ackcomment");
    }

    static String alarm_ackuser() {
        return NbBundle.getMessage(Bundle.class, "alarm_ackuser");
    }

    static String alarm_backtonormal() {
        return NbBundle.getMessage(Bundle.class, "alarm_backtonormal");
    }

    static String alarm_created() {
        return NbBundle.getMessage(Bundle.class, "alarm_created");
    }

    static String alarm_emitteruuid() {
        return NbBundle.getMessage(Bundle.class, "alarm_emitteruuid");
    }

    static String alarm_escalation_level() {
        return NbBundle.getMessage(Bundle.class, "alarm_escalation_level");
    }

    static String alarm_last_escalation() {
        return NbBundle.getMessage(Bundle.class, "alarm_last_escalation");
    }

    static String alarm_name() {
        return NbBundle.getMessage(Bundle.class, "alarm_name");
    }

    static String alarm_planuuid() {
        return NbBundle.getMessage(Bundle.class, "alarm_planuuid");
    }

    static String alarm_server() {
        return NbBundle.getMessage(Bundle.class, "alarm_server");
    }

    static String alarm_updated() {
        return NbBundle.getMessage(Bundle.class, "alarm_updated");
    }

    /**
     * Receives either an HTML-escaped display name, a null name or the raw numeric device id from
     * TemplateFunctionAlarmDetails, and formats it into placeholder {0}.
     */
    static String alarmdetails_device(Object deviceid) {
        return NbBundle.getMessage(Bundle.class, "alarmdetails.device", deviceid);
    }

    /**
     * Header text for details that are not tied to a device.
     */
    static String alarmdetails_nodevice() {
        return NbBundle.getMessage(Bundle.class, "alarmdetails.nodevice");
    }

    /**
     * Together with yes, renders boolean alarm flags such as back-to-normal and acknowledged.
     */
    static String no() {
        return NbBundle.getMessage(Bundle.class, "no");
    }

    static String project_name() {
        return NbBundle.getMessage(Bundle.class, "project_name");
    }

    static String yes() {
        return NbBundle.getMessage(Bundle.class, "yes");
    }


    private Bundle() {
        // Keep constructor private for preventing access.
    }
}
