/*
 * Looks up localized strings by key through NbBundle, resolved relative to this class, for the
 * deletion UI's time range property and its device column heading.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.deletion;

import org.openide.util.NbBundle;

class Bundle {
    static String Desc_Timerange() {
        return NbBundle.getMessage(Bundle.class, "Desc.Timerange");
    }

    static String Disp_Timerange() {
        return NbBundle.getMessage(Bundle.class, "Disp.Timerange");
    }

    static String Outline_DeletionPerDevice_ColumnName() {
        return NbBundle.getMessage(Bundle.class, "Outline.DeletionPerDevice.ColumnName");
    }

    private void Bundle() {
    }
}
