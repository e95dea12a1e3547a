/*
 * Static accessors for the value-adjust panel's header texts, each resolved by NbBundle from this
 * package's message bundle under a fixed key.
 */
package de.telranix.pasw.device.ui.configuration.valueadjust;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * Header for mapping
     */
    static String ValueAdjustPanel_ConsumptionHeader() {
        return NbBundle.getMessage(Bundle.class, "ValueAdjustPanel.ConsumptionHeader");
    }

    static String ValueAdjustPanel_ValueHeader() {
        return NbBundle.getMessage(Bundle.class, "ValueAdjustPanel.ValueHeader");
    }

    static String ValueAdjustPanel_ValueTypeHeader() {
        return NbBundle.getMessage(Bundle.class, "ValueAdjustPanel.ValueTypeHeader");
    }

    /**
     * Not instantiable; callers use only the static lookups.
     */
    private Bundle() {
    }
}
