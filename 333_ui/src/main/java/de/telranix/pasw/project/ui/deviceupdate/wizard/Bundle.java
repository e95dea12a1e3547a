/*
 * Supplies localized texts for the upgrade wizard through NbBundle, with each method reading one
 * key from this package's bundle. UpgradePanel_SelectedDevicesLabel hands its argument to NbBundle
 * for placeholder substitution in the message.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import org.openide.util.NbBundle;

class Bundle {
    static String GlobalTermsAndConditions_ConfirmDialog_Title() {
        return NbBundle.getMessage(Bundle.class, "GlobalTermsAndConditions.ConfirmDialog.Title");
    }

    static String UpgradeFile_Read_Error() {
        return NbBundle.getMessage(Bundle.class, "UpgradeFile-Read-Error");
    }

    private void Bundle() {
    }

    static String UpgradePanel_ImportantHint() {
        return NbBundle.getMessage(Bundle.class, "UpgradePanel_ImportantHint");
    }

    /**
     * arg0 fills the message's {0} placeholder.
     */
    static String UpgradePanel_SelectedDevicesLabel(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "UpgradePanel_SelectedDevicesLabel", arg0);
    }

    static String UpgradePanel_ShowOnlyDevicesNeedsUpgrade() {
        return NbBundle.getMessage(Bundle.class, "UpgradePanel_ShowOnlyDevicesNeedsUpgrade");
    }
}
