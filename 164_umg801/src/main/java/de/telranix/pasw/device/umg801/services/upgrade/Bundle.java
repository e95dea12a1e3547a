/*
 * Supplies the localized display names of the update states, one static method per resource key,
 * each looking its text up through NbBundle.getMessage against this class's package bundle. The
 * keys follow the pattern UpdateState.<name>.displayname, the same pattern UpdateStateFormatter
 * builds from an enum name, so both routes read the same texts.
 */
package de.telranix.pasw.device.umg801.services.upgrade;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Each accessor looks the text up on every call in the default locale. If a key is missing
     * from the bundle, NbBundle throws MissingResourceException rather than returning a fallback.
     */
    static String UpdateState_BootloaderUpdateFailed_displayname() {
        return NbBundle.getMessage(Bundle.class, "UpdateState.BootloaderUpdateFailed.displayname");
    }

    static String UpdateState_FileChecking_displayname() {
        return NbBundle.getMessage(Bundle.class, "UpdateState.FileChecking.displayname");
    }

    static String UpdateState_FileInvalid_displayname() {
        return NbBundle.getMessage(Bundle.class, "UpdateState.FileInvalid.displayname");
    }

    static String UpdateState_FileSignatureInvalid_displayname() {
        return NbBundle.getMessage(Bundle.class, "UpdateState.FileSignatureInvalid.displayname");
    }

    static String UpdateState_FileTransferTimeout_displayname() {
        return NbBundle.getMessage(Bundle.class, "UpdateState.FileTransferTimeout.displayname");
    }

    static String UpdateState_FileTransferring_displayname() {
        return NbBundle.getMessage(Bundle.class, "UpdateState.FileTransferring.displayname");
    }

    static String UpdateState_FileWouldDowngrade_displayname() {
        return NbBundle.getMessage(Bundle.class, "UpdateState.FileWouldDowngrade.displayname");
    }

    static String UpdateState_HmiUpdateFailed_displayname() {
        return NbBundle.getMessage(Bundle.class, "UpdateState.HmiUpdateFailed.displayname");
    }

    static String UpdateState_Ready_displayname() {
        return NbBundle.getMessage(Bundle.class, "UpdateState.Ready.displayname");
    }

    static String UpdateState_RebootFailed_displayname() {
        return NbBundle.getMessage(Bundle.class, "UpdateState.RebootFailed.displayname");
    }

    static String UpdateState_UpdateFailed_displayname() {
        return NbBundle.getMessage(Bundle.class, "UpdateState.UpdateFailed.displayname");
    }

    static String UpdateState_UpdateFinishedRebootRequired_displayname() {
        return NbBundle.getMessage(Bundle.class, "UpdateState.UpdateFinishedRebootRequired.displayname");
    }

    static String UpdateState_UpdateInProgress_displayname() {
        return NbBundle.getMessage(Bundle.class, "UpdateState.UpdateInProgress.displayname");
    }

    static String UpdateState_UpdateStartable_displayname() {
        return NbBundle.getMessage(Bundle.class, "UpdateState.UpdateStartable.displayname");
    }

    /**
     * The constructor is private because the class only holds static accessors.
     */
    private Bundle() {
    }
}
