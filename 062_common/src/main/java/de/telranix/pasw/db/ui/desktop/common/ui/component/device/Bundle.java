/*
 * Looks up localized texts for this package through NetBeans message bundles, one static accessor
 * per key: the time range property's label and description, and the per-device column header.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.device;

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

    /**
     * Never instantiated; only the static accessors are used.
     */
    private Bundle() {
    }
}
