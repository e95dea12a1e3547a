/*
 * Provides static getters for the localized alarm detail texts. Each getter reads one key from
 * this package's resource bundle through NbBundle on every call. The private constructor keeps the
 * class from being instantiated.
 */
package de.telranix.pasw.alarm.common;

import org.openide.util.NbBundle;

class Bundle {

    static String AlarmDetails_DeviceErrorAlarmDetails() {
        return NbBundle.getMessage(Bundle.class, "AlarmDetails.DeviceErrorAlarmDetails");
    }

    /**
     * Printed in place of the end time when an alarm's end is zero.
     */
    static String AlarmDetails_Open() {
        return NbBundle.getMessage(Bundle.class, "AlarmDetails.Open");
    }

    static String AlarmDetails_ShortUnitForTimebaseInSeconds() {
        return NbBundle.getMessage(Bundle.class, "AlarmDetails.ShortUnitForTimebaseInSeconds");
    }

    static String AlarmDetails_Unknown() {
        return NbBundle.getMessage(Bundle.class, "AlarmDetails.Unknown");
    }

    static String AlarmDetails_UnknownValueType() {
        return NbBundle.getMessage(Bundle.class, "AlarmDetails.UnknownValueType");
    }

    static String AlarmDetails_ValueTypeAlarmDetails() {
        return NbBundle.getMessage(Bundle.class, "AlarmDetails.ValueTypeAlarmDetails");
    }

    /**
     * The variant without an actual-value argument, used when the actual value is NaN.
     */
    static String AlarmDetails_ValueTypeAlarmDetails2() {
        return NbBundle.getMessage(Bundle.class, "AlarmDetails.ValueTypeAlarmDetails2");
    }
    private Bundle() {
    }
}
