package de.telranix.pasw.reporting.ui.desktop.energyoverview;

import org.openide.util.NbBundle;

/**
 * Just a simple bundle.
 */
class Bundle {

    /**
     * 
     * @return Returns the title of the overview wizard.
     */
    static String OverviewWizard_Title() {
        // Reads the key OverviewWizard.Title from this package's NbBundle resource bundle.
        return NbBundle.getMessage(Bundle.class, "OverviewWizard.Title");
    }

    private Bundle() {
    }
}
