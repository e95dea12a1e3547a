/*
 * Fetches the localized text for key EnhancedPqReport.TestNumberPrefix from this package's
 * NbBundle resources.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerquality.test;

import org.openide.util.NbBundle;

class Bundle {
    static String EnhancedPqReport_TestNumberPrefix() {
        return NbBundle.getMessage(Bundle.class, "EnhancedPqReport.TestNumberPrefix");
    }
    private Bundle() {
    }
}
