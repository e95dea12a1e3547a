/*
 * Looks up this package's localized texts; the one method returns the comparator action selection
 * text.
 */
package de.telranix.pasw.device.ui.configuration.comparators;

import org.openide.util.NbBundle;

class Bundle {

    static String ComparatorConfigPanel_ActionSelection() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfigPanel.ActionSelection");
    }

    private Bundle() {
    }
}
