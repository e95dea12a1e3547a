/*
 * Supplies localized text for the clock-timer configuration. Each static method looks up one key
 * in the package's Bundle resource through NbBundle and passes any arguments on to fill that
 * message's placeholders. ClockTimerChannel and the action enum call these methods to build
 * failure messages and display labels.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.clocktimer;

import org.openide.util.NbBundle;

/**
 * This class is used to load the bundle-Properties.
 */
class Bundle {
    static String ClockTimerAction_ActivateTariff() {
        return NbBundle.getMessage(Bundle.class, "ClockTimerAction_ActivateTariff");
    }

    static String ClockTimerAction_SetDigitalOutput() {
        return NbBundle.getMessage(Bundle.class, "ClockTimerAction_SetDigitalOutput");
    }

    static String ClockTimerActionsNotCombinable() {
        return NbBundle.getMessage(Bundle.class, "ClockTimerActionsNotCombinable");
    }

    static String ClockTimerEndBeforeStart() {
        return NbBundle.getMessage(Bundle.class, "ClockTimerEndBeforeStart");
    }

    /**
     * The two arguments fill the message's placeholders in order. ClockTimerChannel passes 0 and
     * 23 for a start hour and 0 and 24 for an end hour, so one key serves both ranges.
     */
    static String ClockTimer_HourOutOfRange(Object lowest_possible_input_for_hour, Object highest_possible_input_for_hour) {
        return NbBundle.getMessage(Bundle.class, "ClockTimer.HourOutOfRange", lowest_possible_input_for_hour, highest_possible_input_for_hour);
    }

    static String ClockTimer_MinutesOfRange(Object lowest_possible_input_for_minutes, Object highest_possible_input_for_minutes) {
        return NbBundle.getMessage(Bundle.class, "ClockTimer.MinutesOfRange", lowest_possible_input_for_minutes, highest_possible_input_for_minutes);
    }

    static String ClockTimer_TimeTooLate(Object latest_possible_time_hours, Object latest_possible_time_seconds) {
        return NbBundle.getMessage(Bundle.class, "ClockTimer.TimeTooLate", latest_possible_time_hours, latest_possible_time_seconds);
    }

    static String Device_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
    }

    static String Device_Timer() {
        return NbBundle.getMessage(Bundle.class, "Device.Timer");
    }

    /**
     * The private constructor keeps the class from being instantiated, so every lookup goes
     * through the static methods.
     */
    private Bundle() {
    }
}
