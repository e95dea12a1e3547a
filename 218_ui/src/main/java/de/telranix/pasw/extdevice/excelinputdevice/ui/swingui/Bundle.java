/*
 * Supplies the localized texts of this UI package: each static accessor passes one fixed key to
 * NbBundle.getMessage relative to Bundle.class, so the text comes from the resource bundle of this
 * package. An underscore in an accessor name stands for a dot in its key. CalcModeUIModel uses the
 * EnergyCalcMode accessors as lazy display names, and ValueSelectionPanel uses the Tab and Hint
 * accessors. Every call performs a fresh lookup, and nothing is cached here.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.swingui;

import org.openide.util.NbBundle;

class Bundle {

    static String CalcModeAverageHelp() {
        return NbBundle.getMessage(Bundle.class, "CalcModeAverageHelp");
    }

    static String CalcModeBackstopHelp() {
        return NbBundle.getMessage(Bundle.class, "CalcModeBackstopHelp");
    }

    static String CalcModeIntervalHelp() {
        return NbBundle.getMessage(Bundle.class, "CalcModeIntervalHelp");
    }

    static String CalcModeMaximumHelp() {
        return NbBundle.getMessage(Bundle.class, "CalcModeMaximumHelp");
    }

    static String CalcModeNoBackstopHelp() {
        return NbBundle.getMessage(Bundle.class, "CalcModeNoBackstopHelp");
    }

    static String CalcModeSumHelp() {
        return NbBundle.getMessage(Bundle.class, "CalcModeSumHelp");
    }

    /**
     * Keys in this group contain a dot, such as "EnergyCalcMode.Average", unlike the Help keys
     * above.
     */
    static String EnergyCalcMode_Average() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Average");
    }

    static String EnergyCalcMode_Backstop() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Backstop");
    }

    static String EnergyCalcMode_Interval() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Interval");
    }

    static String EnergyCalcMode_Maximum() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Maximum");
    }

    static String EnergyCalcMode_NoBackstop() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.NoBackstop");
    }

    static String EnergyCalcMode_Sum() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Sum");
    }

    /**
     * These texts fill the red hint label of ValueSelectionPanel, chosen by its
     * ChangeListenerImpl.
     */
    static String Hint_ChooseValue() {
        return NbBundle.getMessage(Bundle.class, "Hint.ChooseValue");
    }

    static String Hint_DefineValue() {
        return NbBundle.getMessage(Bundle.class, "Hint.DefineValue");
    }

    static String Hint_DuplicateValue() {
        return NbBundle.getMessage(Bundle.class, "Hint.DuplicateValue");
    }

    /**
     * These texts are the titles of the two tabs, in the order ValueSelectionPanel adds them.
     */
    static String Tab_ExistingValue() {
        return NbBundle.getMessage(Bundle.class, "Tab.ExistingValue");
    }

    static String Tab_UserDefined() {
        return NbBundle.getMessage(Bundle.class, "Tab.UserDefined");
    }

    private void Bundle() {
    }
}
