/*
 * Static accessors that return localized strings for the data export preview window and its
 * options entry. Each method calls NbBundle with this class, so the text comes from this package's
 * resource bundle under a key equal to the method's own name.
 */
package de.telranix.pasw.project.ui.options.exports.open;

import org.openide.util.NbBundle;

class Bundle
{

    static String AdvancedOption_DisplayName_DataExports()
    {
        return NbBundle.getMessage(Bundle.class, "AdvancedOption_DisplayName_DataExports");
    }

    static String AdvancedOption_Keywords_DataExports()
    {
        return NbBundle.getMessage(Bundle.class, "AdvancedOption_Keywords_DataExports");
    }

    static String CTL_DataExportPreviewTopComponent()
    {
        return NbBundle.getMessage(Bundle.class, "CTL_DataExportPreviewTopComponent");
    }

    static String CTL_OpenDataExportPreviewTopComponent()
    {
        return NbBundle.getMessage(Bundle.class, "CTL_OpenDataExportPreviewTopComponent");
    }

    static String HINT_DataExportPreviewTopComponent()
    {
        return NbBundle.getMessage(Bundle.class, "HINT_DataExportPreviewTopComponent");
    }

    /**
     * The private constructor stops instances from being created, because the class only holds
     * static lookups.
     */
    private Bundle()
    {
    }

}
