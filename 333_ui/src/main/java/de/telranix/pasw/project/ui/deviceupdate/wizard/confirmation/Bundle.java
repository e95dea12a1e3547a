package de.telranix.pasw.project.ui.deviceupdate.wizard.confirmation;

import org.openide.util.NbBundle;

/**
 * Message accessors for keys in this package's resource bundle; NbBundle throws
 * MissingResourceException when a key is absent.
 */
class Bundle {

    /**
     * @return The value for DeviceUpdate.WarnHint.ConfirmDialog.Title
     */
    static String DeviceUpdate_WarnHint_ConfirmDialog_Title() {
        return NbBundle.getMessage(Bundle.class, "DeviceUpdate.WarnHint.ConfirmDialog.Title");
    }

    /**
     * @return The value for GlobalTermsAndConditions.ConfirmDialog.Title
     */
    static String GlobalTermsAndConditions_ConfirmDialog_Title() {
        return NbBundle.getMessage(Bundle.class, "GlobalTermsAndConditions.ConfirmDialog.Title");
    }

    /**
     * Not to be instantiated.
     */
    private Bundle() {
    }
}
