package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components;

import org.openide.util.NbBundle;

/**
 * Helper for NetBeans I18N messages support
 */
class Bundle {
    /** Values Add/Edit Editor panel: "End time" */
    static String ValuesAddEditEndTime() {
        // The key is looked up in the Bundle properties of this package; NbBundle throws
        // MissingResourceException if the key is absent.
        return NbBundle.getMessage(Bundle.class,
                "ValuesAddEditEndTime");
    }
    /** Values Add/Edit Editor panel: "Start time" */
    static String ValuesAddEditStartTime() {
        return NbBundle.getMessage(Bundle.class,
                "ValuesAddEditStartTime");
    }
    /** Values Add Dialog: "Invalid value" */
    static String ValuesAddInvalidValueInput() {
        return NbBundle.getMessage(Bundle.class,
                "ValuesAddInvalidValueInput");
    }
    
    /* Constructor for Helper class - hidden */
    private Bundle() {
    }
}
