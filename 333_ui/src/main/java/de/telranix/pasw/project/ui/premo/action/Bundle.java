/*
 * Typed accessors for the localized texts of the license information export: each static method
 * looks up one message key in this package's Bundle resources through NbBundle and returns its
 * text. Each method name is its key with dots turned into underscores, so callers use checked
 * method names instead of raw key strings spread through the code.
 */
package de.telranix.pasw.project.ui.premo.action;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * The key "CTL_LicenseInfoDataExport" already contains an underscore, so unlike the other keys
     * it appears unchanged in its method name.
     */
    static String CTL_LicenseInfoDataExport() {
        return NbBundle.getMessage(Bundle.class, "CTL_LicenseInfoDataExport");
    }

    /**
     * NbBundle.getMessage throws MissingResourceException when the key is absent, so renaming a
     * key means changing both the properties file and the matching method here.
     */
    static String LicenseInfoDataExport_Desc() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.Desc");
    }

    /**
     * The methods from here through TotalItems share the key prefix
     * LicenseInfoDataExport.LicenseInfoDataExportReport, which groups those texts under one
     * namespace in the properties file.
     */
    static String LicenseInfoDataExport_LicenseInfoDataExportReport_CurrentLicenseActiveVersion() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.CurrentLicenseActiveVersion");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_CurrentLicenseAvailableUpdatePeriod() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.CurrentLicenseAvailableUpdatePeriod");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_CurrentLicenseDays() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.CurrentLicenseDays");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_CurrentLicenseEditionUsed() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.CurrentLicenseEditionUsed");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_Edition() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.Edition");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_GeneralLicenseHolder() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.GeneralLicenseHolder");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_GeneralLicenseNumber() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.GeneralLicenseNumber");
    }

    /**
     * Header, Hint and the Header* keys are plain lookups with no format arguments, so the text
     * comes back exactly as stored.
     */
    static String LicenseInfoDataExport_LicenseInfoDataExportReport_Header() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.Header");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderCurrentLicense() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.HeaderCurrentLicense");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderDataImports() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.HeaderDataImports");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderDevices() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.HeaderDevices");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderGeneral() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.HeaderGeneral");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderItems() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.HeaderItems");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderProjects() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.HeaderProjects");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderTotal() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.HeaderTotal");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderUser() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.HeaderUser");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_Hint() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.Hint");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_ItemsDataImports() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.ItemsDataImports");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_ItemsDevices() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.ItemsDevices");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_ItemsUsed() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.ItemsUsed");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_ItemsUser() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.ItemsUser");
    }

    /**
     * The key is spelled "SameItemInMultileProjects" in both the method name and the resource key;
     * changing the spelling in only one place would break the lookup.
     */
    static String LicenseInfoDataExport_LicenseInfoDataExportReport_SameItemInMultileProjects() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.SameItemInMultileProjects");
    }

    static String LicenseInfoDataExport_LicenseInfoDataExportReport_TotalItems() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.LicenseInfoDataExportReport.TotalItems");
    }

    static String LicenseInfoDataExport_Title() {
        return NbBundle.getMessage(Bundle.class, "LicenseInfoDataExport.Title");
    }

    /**
     * The private constructor prevents instances; the class only holds static lookups, and because
     * it is package-private it can be used only from this package.
     */
    private Bundle() {
    }
}
