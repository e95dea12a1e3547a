/*
 * Looks up localized timebase-editor messages from this package's NetBeans resource bundle, the
 * second message taking a value and a limit as arguments.
 */
package de.telranix.pasw.device.ui.configuration.editors;

import org.openide.util.NbBundle;

class Bundle {

    static String TimebaseElementEditor_ErrorGivenTimeBaseIsNegative() {
        return NbBundle.getMessage(Bundle.class, "TimebaseElementEditor.ErrorGivenTimeBaseIsNegative");
    }

    static String TimebaseElementEditor_ErrorValueTooSmall(Object value, Object limit) {
        return NbBundle.getMessage(Bundle.class, "TimebaseElementEditor.ErrorValueTooSmall", value, limit);
    }

    private Bundle() {
    }
}
