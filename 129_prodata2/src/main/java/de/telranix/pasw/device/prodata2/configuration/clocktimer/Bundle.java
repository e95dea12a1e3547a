/*
 * Provides localized texts for the clock timer code: each static method looks up one key with
 * NbBundle.getMessage against Bundle.class, so the text comes from the resource bundle of this
 * package. Methods that take arguments pass them on as message format parameters, and the method
 * names stand for their keys with dots written as underscores.
 */
package de.telranix.pasw.device.prodata2.configuration.clocktimer;

import org.openide.util.NbBundle;

class Bundle {

    static String ClockTimerAction_ActivateTariff() {
        return NbBundle.getMessage(Bundle.class,
                "ClockTimerAction_ActivateTariff");
    }

    static String ClockTimerAction_SetDigitalOutput() {
        return NbBundle.getMessage(Bundle.class,
                "ClockTimerAction_SetDigitalOutput");
    }

    static String ClockTimerProData2ActionsNotCombinable() {
        return NbBundle.getMessage(Bundle.class,
                "ClockTimerProData2ActionsNotCombinable");
    }

    static String ClockTimerProData2EndBeforeStart() {
        return NbBundle.getMessage(Bundle.class,
                "ClockTimerProData2EndBeforeStart");
    }

    /**
     * Receives the inclusive bounds that ClockTimerChannel.checkHourElement checks against, for
     * example 0 and 23 for a start hour.
     */
    static String ClockTimer_ProData2_HourOutOfRange(Object lowest_possible_input_for_hour, Object highest_possible_input_for_hour) {
        return NbBundle.getMessage(Bundle.class,
                "ClockTimer.ProData2.HourOutOfRange",
                lowest_possible_input_for_hour, highest_possible_input_for_hour);
    }

    static String ClockTimer_ProData2_MinutesOfRange(Object lowest_possible_input_for_minutes, Object highest_possible_input_for_minutes) {
        return NbBundle.getMessage(Bundle.class,
                "ClockTimer.ProData2.MinutesOfRange",
                lowest_possible_input_for_minutes, highest_possible_input_for_minutes);
    }

    /**
     * ClockTimerChannel.validate passes 24 and 0 here, the latest end time it accepts.
     */
    static String ClockTimer_ProData2_TimeTooLate(Object latest_possible_time_hours, Object latest_possible_time_seconds) {
        return NbBundle.getMessage(Bundle.class,
                "ClockTimer.ProData2.TimeTooLate",
                latest_possible_time_hours, latest_possible_time_seconds);
    }

    static String Device_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class,
                "Device.Config.ValueNotSet");
    }

    static String Device_Timer() {
        return NbBundle.getMessage(Bundle.class, "Device.Timer");
    }

    /**
     * Private, so the class is only used through its static lookups.
     */
    private Bundle() {
    }
}
