package de.telranix.pasw.reporting.ui.desktop.energyoverview.energy;

import org.openide.util.NbBundle;

class Bundle {

    /**
     *
     * @return The title of the summary table.
     */
    static String Table_Summary() {
        // Reads the key Table_Summary from this package's NbBundle resource bundle.
        return NbBundle.getMessage(Bundle.class, "Table_Summary");
    }

    private Bundle() {
    }
}
