/*
 * Supplies the localized texts of the license desktop UI. Each static method looks up one key with
 * NbBundle.getMessage, which reads the Bundle properties of this package for the current locale
 * and fills any arguments into the {0} and {1} placeholders of the text. The activation steps
 * panel, the import dialog and the license manager window call these methods instead of naming
 * keys themselves, so a key renamed in the properties must be renamed in the method's string as
 * well.
 */
package de.telranix.pasw.license.ui.desktop.base;

import org.openide.util.NbBundle;

/**
 * Method names mirror the bundle keys with dots replaced by underscores, e.g.
 * LicensePanel_validation_details_title reads "LicensePanel.validation.details.title".
 */
class Bundle {

    static String ActivationSteps_Step1() {
        // Text of the first step, shown left of its button in row 0 of ActivationStepsPanel.
        return NbBundle.getMessage(Bundle.class, "ActivationSteps.Step1");
    }

    static String ActivationSteps_Step1_Button() {
        return NbBundle.getMessage(Bundle.class, "ActivationSteps.Step1.Button");
    }

    /**
     * @param arg0 path of the request file created last
     */
    static String ActivationSteps_LastRequestFile(Object arg0) {
        // The saved request file path becomes {0}; ActivationStepsPanel calls this only for a
        // non-null path.
        return NbBundle.getMessage(Bundle.class, "ActivationSteps.LastRequestFile", arg0);
    }

    static String ActivationSteps_Step2() {
        // Text of the second step, whose button runs BrowseLicenseServerAction.
        return NbBundle.getMessage(Bundle.class, "ActivationSteps.Step2");
    }

    static String ActivationSteps_Step2_Button() {
        return NbBundle.getMessage(Bundle.class, "ActivationSteps.Step2.Button");
    }

    static String ActivationSteps_Step3() {
        return NbBundle.getMessage(Bundle.class, "ActivationSteps.Step3");
    }

    static String ActivationSteps_Step3_Button() {
        return NbBundle.getMessage(Bundle.class, "ActivationSteps.Step3.Button");
    }

    static String ActivationSteps_Title() {
        // Used as the titled border of ActivationStepsPanel.
        return NbBundle.getMessage(Bundle.class, "ActivationSteps.Title");
    }

    static String ImportLicense_Browse() {
        return NbBundle.getMessage(Bundle.class, "ImportLicense.Browse");
    }

    /**
     * @param arg0 license file extension
     */
    static String ImportLicense_FileFilter(Object arg0) {
        // The license file extension from LicenseManager fills {0}, and ImportLicensePanel uses
        // the result as the description of its file chooser filter.
        return NbBundle.getMessage(Bundle.class, "ImportLicense.FileFilter", arg0);
    }

    static String ImportLicense_File() {
        return NbBundle.getMessage(Bundle.class, "ImportLicense.File");
    }

    /**
     * @param arg0 license file
     * @param arg1 error message
     */
    static String ImportLicense_Error(Object arg0, Object arg1) {
        // {0} receives the File, which is formatted through its toString, and {1} receives the
        // exception's localized message.
        return NbBundle.getMessage(Bundle.class, "ImportLicense.Error", arg0, arg1);
    }

    static String ImportLicense_Invalid() {
        return NbBundle.getMessage(Bundle.class, "ImportLicense.Invalid");
    }

    static String ImportLicense_Success() {
        return NbBundle.getMessage(Bundle.class, "ImportLicense.Success");
    }

    static String ImportLicense_Title() {
        return NbBundle.getMessage(Bundle.class, "ImportLicense.Title");
    }

    static String LicenseManager_Edition() {
        return NbBundle.getMessage(Bundle.class, "LicenseManager.Edition");
    }

    /**
     * @param arg0 end date
     * @param arg1 days left
     */
    static String LicenseManager_EndDate(Object arg0, Object arg1) {
        // {0} is a java.util.Date built from the end date and {1} is the number of days left from
        // LicenseHelper, so the pattern's placeholders decide how the date is printed.
        return NbBundle.getMessage(Bundle.class, "LicenseManager.EndDate", arg0, arg1);
    }

    static String LicenseManager_Licensed() {
        return NbBundle.getMessage(Bundle.class, "LicenseManager.Licensed");
    }

    static String LicenseManager_LicenseId() {
        return NbBundle.getMessage(Bundle.class, "LicenseManager.LicenseId");
    }

    static String LicenseManager_Licensee() {
        return NbBundle.getMessage(Bundle.class, "LicenseManager.Licensee");
    }

    static String LicenseManager_NotLicensed() {
        return NbBundle.getMessage(Bundle.class, "LicenseManager.NotLicensed");
    }

    static String LicenseManager_State() {
        return NbBundle.getMessage(Bundle.class, "LicenseManager.State");
    }

    static String LicenseManager_Title() {
        // Serves as the window name, the tooltip and the border title of the license panel.
        return NbBundle.getMessage(Bundle.class, "LicenseManager.Title");
    }

    static String LicenseManager_TrialEnds() {
        // Caption of the end date row for a license tagged TRIAL; every other license gets
        // LicenseManager_UpdatesUntil.
        return NbBundle.getMessage(Bundle.class, "LicenseManager.TrialEnds");
    }

    static String LicenseManager_UpdatesUntil() {
        return NbBundle.getMessage(Bundle.class, "LicenseManager.UpdatesUntil");
    }

    static String LicensePanel_validation_details_title() {
        return NbBundle.getMessage(Bundle.class, "LicensePanel.validation.details.title");
    }

    /**
     * No instances are made; the class only groups static lookups.
     */
    private Bundle() {
    }
}
