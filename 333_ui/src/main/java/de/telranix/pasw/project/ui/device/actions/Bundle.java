/*
 * Resolves localized display texts for the device actions in this package. Each method passes a
 * fixed key to NbBundle.getMessage with this class, so the text comes from the Bundle properties
 * of this package. A key that is absent there makes the lookup throw MissingResourceException
 * rather than return a default. Most keys are dotted, while the refresh keys use an underscore
 * inside the key itself, so a renamed key must match the properties file exactly.
 */
package de.telranix.pasw.project.ui.device.actions;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Only static lookups are offered, so no instance is ever created.
     */
    private Bundle() {}

    static String CTL_ConnectionReportAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_ConnectionReportAction");
    }

    static String PrintDeviceOverviewExcelAction_Title() {
        return NbBundle.getMessage(Bundle.class, "PrintDeviceOverviewExcelAction.Title");
    }

    static String PrintDeviceOverviewExcelAction_Tooltip() {
        return NbBundle.getMessage(Bundle.class, "PrintDeviceOverviewExcelAction.Tooltip");
    }

    static String PrintDeviceOverviewPdfAction_Title() {
        return NbBundle.getMessage(Bundle.class, "PrintDeviceOverviewPdfAction.Title");
    }

    static String PrintDeviceOverviewPdfAction_Tooltip() {
        return NbBundle.getMessage(Bundle.class, "PrintDeviceOverviewPdfAction.Tooltip");
    }

    static String ShowDeviceOverviewAction_Title() {
        return NbBundle.getMessage(Bundle.class, "ShowDeviceOverviewAction.Title");
    }

    static String CTL_PrintDeviceOverviewAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_PrintDeviceOverviewAction");
    }

    static String RefreshAction_Title() {
        return NbBundle.getMessage(Bundle.class, "RefreshAction_Title");
    }

    static String RefreshAction_Tooltip() {
        return NbBundle.getMessage(Bundle.class, "RefreshAction_Tooltip");
    }
}
