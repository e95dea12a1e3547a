/*
 * Looks up the display names of the two TMType constants in this package's resource bundle through
 * NbBundle, each method reading one fixed key.
 */
package de.telranix.pasw.tm.ui.desktop.common;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * @see TMType
     */
    static String TM_TimeInstantManagement() {
        return NbBundle.getMessage(Bundle.class, "TM.TimeInstantManagement");
    }

    /**
     * @see TMType
     */
    static String TM_TimePeriodManagement() {
        return NbBundle.getMessage(Bundle.class, "TM.TimePeriodManagement");
    }

    private Bundle() {
    }
}
