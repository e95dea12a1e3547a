/*
 * Looks up the localized text under key OverviewWizard.Title in this package's resource bundle
 * using NbBundle.
 */
package de.telranix.pasw.reporting.impl.energyoverview.overview;

import org.openide.util.NbBundle;

class Bundle {
    static String OverviewWizard_Title() {
        return NbBundle.getMessage(Bundle.class, "OverviewWizard.Title");
    }

    private Bundle() {}
}
