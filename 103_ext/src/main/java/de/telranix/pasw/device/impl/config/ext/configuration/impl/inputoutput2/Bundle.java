/*
 * Provides localized strings for the input/output usage labels, each method fetching one key from
 * the resource bundle in this package through NbBundle. Two key styles are used: keys of the form
 * "InOut2Config.ConnUsage.<name>" with dots, and keys of the form "InOutUsage_<name>" with
 * underscores. ConnUsage also builds keys of both shapes at run time from its constant names, so a
 * key here and the matching constant name have to stay spelled alike. Only the tariff-control text
 * takes an argument, which is filled into the message pattern.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2;

import org.openide.util.NbBundle;

class Bundle {

    static String InOut2Config_ConnUsage_COMPARATORGROUP() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.ConnUsage.COMPARATORGROUP");
    }

    static String InOut2Config_ConnUsage_DIGITALINPUT_S0() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.ConnUsage.DIGITALINPUT_S0");
    }

    static String InOut2Config_ConnUsage_DIGITALINPUT_TARIFFCONTROL() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.ConnUsage.DIGITALINPUT_TARIFFCONTROL");
    }

    static String InOut2Config_ConnUsage_MODBUSREMOTEOUT() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.ConnUsage.MODBUSREMOTEOUT");
    }

    static String InOut2Config_ConnUsage_S0_OUT() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.ConnUsage.S0_OUT");
    }

    static String InOutUsage_ANALOGIN_DIFFCURRMEAS() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_ANALOGIN_DIFFCURRMEAS");
    }

    static String InOutUsage_ANALOGIN_TEMPMEAS() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_ANALOGIN_TEMPMEAS");
    }

    static String InOutUsage_DIGIN_RECORDINGSYNC() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_DIGIN_RECORDINGSYNC");
    }

    /**
     * The argument fills the placeholder in the stored message pattern; ConnUsage passes the
     * one-based tariff number, so the text reads for example "... 3" for tariff 3.
     */
    static String InOutUsage_DIGIN_TARIFFCONTROL(Object place_for_tariff_number_) {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_DIGIN_TARIFFCONTROL", place_for_tariff_number_);
    }

    static String InOutUsage_DIGIN_TIMESYNCHOUR() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_DIGIN_TIMESYNCHOUR");
    }

    static String InOutUsage_DIGIN_TIMESYNCMINUTE() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_DIGIN_TIMESYNCMINUTE");
    }

    static String InOutUsage_DIGOUT_MODBUSREMOTECLOCKTIMER() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_DIGOUT_MODBUSREMOTECLOCKTIMER");
    }

    static String InOutUsage_DIGOUT_TEMPERATURECONTROL() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_DIGOUT_TEMPERATURECONTROL");
    }

    static String InOutUsage_MODBUSPROFINETREMOTEOUT() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_MODBUSPROFINETREMOTEOUT");
    }

    static String InOutUsage_PROFINETREMOTEOUT() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_PROFINETREMOTEOUT");
    }

    /**
     * The private constructor keeps this holder of static lookups from being instantiated.
     */
    private Bundle() {}
}
