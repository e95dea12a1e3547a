/*
 * Supplies localized labels: each static accessor looks up one message key through NbBundle
 * relative to this class, and the private constructor prevents instances.
 */
package de.telranix.pasw.device.umg103plusbase.dragindicator;

import org.openide.util.NbBundle;

@SuppressWarnings("javadoc")
class Bundle {
    static String DragIndicator_Value() {
        return NbBundle.getMessage(Bundle.class, "DragIndicator.Value");
    }

    static String DragIndicator_ValueNeg() {
        return NbBundle.getMessage(Bundle.class, "DragIndicator.ValueNeg");
    }

    static String DragIndicator_ValuePos() {
        return NbBundle.getMessage(Bundle.class, "DragIndicator.ValuePos");
    }

    private Bundle() {
    }
}
