/*
 * Supplies localized texts for the reset steps: each static accessor looks up one fixed key
 * through NetBeans NbBundle, which resolves it in the Bundle resource of this package for the
 * current locale.
 */
package de.telranix.pasw.device.umg96rm.modules.resetvalues;

import org.openide.util.NbBundle;

class Bundle {
    static String UMG96RM_NoDeleteDigitalInputs() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.NoDeleteDigitalInputs");
    }
    static String UMG96RM_NoDeleteEvents() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.NoDeleteEvents");
    }
    static String UMG96RM_NoDeleteHistoricalData() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.NoDeleteHistoricalData");
    }
    static String UMG96RM_NoDigitalInputs() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.NoDigitalInputs");
    }
    static String UMG96RM_NoEvents() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.NoEvents");
    }
    static String UMG96RM_NoHistoricalData() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.NoHistoricalData");
    }
    static String UMG96RM_NoResetAlarmOverCurrentBrokenTransformerL5L6() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.NoResetAlarmOverCurrentBrokenTransformerL5L6");
    }
    static String UMG96RM_NothingToDelete() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.NothingToDelete");
    }
    /**
     * Private, so the class is only a holder of static accessors and is never instantiated.
     */
    private Bundle() {
    }
}
