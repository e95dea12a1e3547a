/*
 * Reads localized messages for this package from its NetBeans resource bundle by key.
 */
package de.telranix.pasw.tm.impl.common.tp.access;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * Liefert den lokalisierten Text für TimePeriodAccessor.CyclicPeriodError.
     */
    static String TimePeriodAccessor_CyclicPeriodError() {
        return NbBundle.getMessage(Bundle.class, "TimePeriodAccessor.CyclicPeriodError");
    }

    private Bundle() {
    }
}
