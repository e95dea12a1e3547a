/*
 * Static accessors that fetch localized strings from this package's resource bundle through
 * NbBundle. Bundle keys use dots where the method names use underscores.
 */
package de.telranix.pasw.exports.ui.desktop.common.ui;

import org.openide.util.NbBundle;

@SuppressWarnings("unused")
class Bundle
{
    static String NotLicensed()
    {
        return NbBundle.getMessage(Bundle.class, "NotLicensed");
    }
    static String ReWi_DataExportGroupSelectorPanel_Caption()
    {
        return NbBundle.getMessage(Bundle.class, "ReWi.DataExportGroupSelectorPanel.Caption");
    }
    static String ReWi_ReportSelectionPanel_Caption()
    {
        return NbBundle.getMessage(Bundle.class, "ReWi.ReportSelectionPanel.Caption");
    }
    private Bundle()
    {
    }
}
