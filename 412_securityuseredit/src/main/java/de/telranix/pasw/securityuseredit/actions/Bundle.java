/*
 * Static accessors that read the localized strings of the user-editing actions through NbBundle.
 * There is one method per key, and each method is named exactly like its key.
 */
package de.telranix.pasw.securityuseredit.actions;

import org.openide.util.NbBundle;

// CHECKSTYLE:OFF
class Bundle {

    static String CTL_AddUserAction() {
        // NbBundle.getMessage throws MissingResourceException when the key is absent from this
        // package's bundle, so the method and the bundle entry must change together.
        return NbBundle.getMessage(Bundle.class, "CTL_AddUserAction");
    }

    static String CTL_RemoveUserAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_RemoveUserAction");
    }

    static String CTL_ResetUserEditor() {
        return NbBundle.getMessage(Bundle.class, "CTL_ResetUserEditor");
    }

    static String CTL_SaveUserMangementAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_SaveUserMangementAction");
    }

    static String ConcurrentUserModification_Warning() {
        return NbBundle.getMessage(Bundle.class, "ConcurrentUserModification_Warning");
    }

    static String DefaultNewUserName() {
        return NbBundle.getMessage(Bundle.class, "DefaultNewUserName");
    }

    static String ResetConfirmQuestion() {
        return NbBundle.getMessage(Bundle.class, "ResetConfirmQuestion");
    }

    /**
     * The private constructor leaves the class as a holder of static lookups only.
     */
    private Bundle() {
    }
}
// CHECKSTYLE:ON
