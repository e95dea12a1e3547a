/*
 * Static accessors that look up localized user-interface strings through NbBundle, using the
 * resource bundle that sits in the same package as this class. Each method reads one fixed key.
 * The methods that take an argument pass it to NbBundle.getMessage, which substitutes it into the
 * message pattern as {0}. The import/export choosers and the realm actions in this package get all
 * their dialog texts, titles and error messages through these methods.
 */
package de.telranix.pasw.secrealmui;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * The extension string is substituted into the pattern, so the file-filter label in the
     * chooser shows the actual extension.
     */
    static String JanSecRealmConfigFile(Object extension) {
        return NbBundle.getMessage(Bundle.class, "JanSecRealmConfigFile", extension);
    }

    static String LoadedConfigNotValid() {
        return NbBundle.getMessage(Bundle.class, "LoadedConfigNotValid");
    }

    static String NoRealmActiveToExport() {
        return NbBundle.getMessage(Bundle.class, "NoRealmActiveToExport");
    }

    static String SecWizard_Connect_Action() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Connect.Action");
    }

    static String SecWizard_Connect_Desc() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Connect.Desc");
    }

    static String SecWizard_Create_Action() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Create.Action");
    }

    static String SecWizard_Create_Desc() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Create.Desc");
    }

    static String SecWizard_Create_NotExist() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Create.NotExist");
    }

    static String SecWizard_Delete_Action() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Delete.Action");
    }

    /**
     * The delete action passes its List of failed project names here, so the list appears in the
     * message in its toString form, for example "[alpha, beta]". The same key is also read in
     * English for log messages by the delete action.
     */
    static String SecWizard_Delete_Atomic_Operation_Error(Object Projects_protected_with_the_user_realm_you_want_to_remove) {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Delete.Atomic.Operation.Error", Projects_protected_with_the_user_realm_you_want_to_remove);
    }

    static String SecWizard_Delete_Confirm() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Delete.Confirm");
    }

    /**
     * Called with a List of project directory names, which are formatted into the confirmation
     * text the same way.
     */
    static String SecWizard_Delete_Confirm_Projects(Object Projects_protected_with_the_user_realm_you_want_to_remove) {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Delete.Confirm.Projects", Projects_protected_with_the_user_realm_you_want_to_remove);
    }

    static String SecWizard_Delete_Error() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Delete.Error");
    }

    static String SecWizard_Edit_Action() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Edit.Action");
    }

    static String SecWizard_Edit_Desc() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Edit.Desc");
    }

    static String SecWizard_Edit_Error() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Edit.Error");
    }

    static String SecWizard_ExportRealm_Action() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.ExportRealm.Action");
    }

    static String SecWizard_ImportRealm_Action() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.ImportRealm.Action");
    }

    static String SecWizard_RealmActive() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.RealmActive");
    }

    /**
     * The private constructor means the class is only used through its static methods.
     */
    private Bundle() {
    }
}
