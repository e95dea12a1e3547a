// Stand-in for org.netbeans.api.wizard.WizardDisplayer of Tim Boudreau's Wizard library (not served by any registry).
package org.netbeans.api.wizard;

import java.awt.Rectangle;
import java.util.Map;

import javax.swing.Action;

import org.netbeans.spi.wizard.Wizard;

/**
 * Shows a wizard in a modal dialog.
 */
public final class WizardDisplayer {

    private WizardDisplayer() {
    }

    /**
     * @param bounds size and place of the dialog, or null for its preferred size
     * @param help the help action, or null
     * @param initialProperties the wizard data the pages start with, or null
     * @return the wizard data map when the user finishes, null when the user cancels
     */
    public static Object showWizard(Wizard wizard, Rectangle bounds, Action help, Map initialProperties) {
        return wizard.show(bounds, help, initialProperties);
    }
}
