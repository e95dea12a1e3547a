/*
 * Supplies the localized strings for the actions in this package. Each static method reads one key
 * from the package's resource bundle through NbBundle.getMessage, using Bundle.class to locate the
 * bundle.
 */
package de.telranix.pasw.db.ui.desktop.common.actions;

import org.openide.util.NbBundle;

/**
 * Method names mirror the keys with dots turned into underscores, e.g. Dialog_CreateNew_Title
 * reads "Dialog.CreateNew.Title". A key missing from the properties file makes NbBundle.getMessage
 * throw MissingResourceException, so renaming a key means changing both places.
 */
class Bundle {

    static String CTL_Delete() {
        return NbBundle.getMessage(Bundle.class, "CTL_Delete");
    }

    static String CTL_Rename() {
        return NbBundle.getMessage(Bundle.class, "CTL_Rename");
    }

    static String CreateNew() {
        return NbBundle.getMessage(Bundle.class, "CreateNew");
    }

    static String Dialog_ChooseProject() {
        return NbBundle.getMessage(Bundle.class, "Dialog.ChooseProject");
    }

    static String Dialog_CreateNew_Label() {
        return NbBundle.getMessage(Bundle.class, "Dialog.CreateNew.Label");
    }

    static String Dialog_CreateNew_Title() {
        return NbBundle.getMessage(Bundle.class, "Dialog.CreateNew.Title");
    }

    static String Execute() {
        return NbBundle.getMessage(Bundle.class, "Execute");
    }

    static String ExportData_Edit() {
        return NbBundle.getMessage(Bundle.class, "ExportData.Edit");
    }

    static String ExportDatabaseAction_Open_Action() {
        return NbBundle.getMessage(Bundle.class, "ExportDatabaseAction.Open.Action");
    }

    static String ExportDevicesAction_Open_Action() {
        return NbBundle.getMessage(Bundle.class, "ExportDevicesAction.Open.Action");
    }

    static String ExportScheduleDialog_caption() {
        return NbBundle.getMessage(Bundle.class, "ExportScheduleDialog.caption");
    }

    static String ImportDevicesAction_Open_Action() {
        return NbBundle.getMessage(Bundle.class, "ImportDevicesAction.Open.Action");
    }

    static String RestoreDatabaseAction_Open_Action() {
        return NbBundle.getMessage(Bundle.class, "RestoreDatabaseAction.Open.Action");
    }

    static String Task_Name() {
        return NbBundle.getMessage(Bundle.class, "Task.Name");
    }

    static String Wizard_CreateNew_Title() {
        return NbBundle.getMessage(Bundle.class, "Wizard.CreateNew.Title");
    }

    /**
     * Private so the class is only reached through its static lookups.
     */
    private Bundle() {
    }

    static String Schedule() {
        return NbBundle.getMessage(Bundle.class, "Schedule");
    }
}
