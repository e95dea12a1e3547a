/*
 * Looks up localized display names for the sync types through NetBeans NbBundle, using the Bundle
 * resource of this package; each static method reads one fixed key.
 */
package de.telranix.pasw.premo.api;

import org.openide.util.NbBundle;

class Bundle {

    static String ESyncType_CommissioningPhase() {
        return NbBundle.getMessage(Bundle.class, "ESyncType.CommissioningPhase");
    }

    static String ESyncType_Offline() {
        return NbBundle.getMessage(Bundle.class, "ESyncType.Offline");
    }

    static String ESyncType_OfflineClientOnline() {
        return NbBundle.getMessage(Bundle.class, "ESyncType.OfflineClientOnline");
    }

    static String ESyncType_Online() {
        return NbBundle.getMessage(Bundle.class, "ESyncType.Online");
    }

    static String ESyncType_TrialPeriod() {
        return NbBundle.getMessage(Bundle.class, "ESyncType.TrialPeriod");
    }

    /**
     * The private constructor stops instantiation, because the class only hosts static lookups.
     */
    private Bundle() {
    }
}
