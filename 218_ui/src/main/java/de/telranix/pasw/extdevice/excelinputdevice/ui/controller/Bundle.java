/*
 * Static lookups of this package's localized UI strings through NbBundle, one method per fixed
 * message key, each resolved from the resource bundle that NbBundle finds for this class.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.controller;

import org.openide.util.NbBundle;

/**
 * Package-private, so only controllers in this package use these strings.
 */
class Bundle {

    static String DeleteDialog_Ack() {
        return NbBundle.getMessage(Bundle.class, "DeleteDialog.Ack");
    }

    /**
     * The argument is substituted into the message's first placeholder by NbBundle's
     * MessageFormat-style formatting, so the header can name the sheet being deleted.
     */
    static String DeleteDialog_Header(Object Name_of_the_sheet_e_g_Voltage_effective_L1_V_) {
        return NbBundle.getMessage(Bundle.class, "DeleteDialog.Header", Name_of_the_sheet_e_g_Voltage_effective_L1_V_);
    }

    static String NotSet() {
        return NbBundle.getMessage(Bundle.class, "NotSet");
    }

    static String Tooltip_Help() {
        return NbBundle.getMessage(Bundle.class, "Tooltip.Help");
    }

    static String ValueDialog_Cancel() {
        return NbBundle.getMessage(Bundle.class, "ValueDialog.Cancel");
    }

    static String ValueDialog_Header() {
        return NbBundle.getMessage(Bundle.class, "ValueDialog.Header");
    }

    static String ValueDialog_Ok() {
        return NbBundle.getMessage(Bundle.class, "ValueDialog.Ok");
    }

    static String btn_add_value() {
        return NbBundle.getMessage(Bundle.class, "btn.add.value");
    }

    static String btn_delete_sheet() {
        return NbBundle.getMessage(Bundle.class, "btn.delete.sheet");
    }

    static String btn_set_value() {
        return NbBundle.getMessage(Bundle.class, "btn.set.value");
    }

    static String checkbox_showallrows() {
        return NbBundle.getMessage(Bundle.class, "checkbox.showallrows");
    }

    static String checkbox_showdays() {
        return NbBundle.getMessage(Bundle.class, "checkbox.showdays");
    }

    static String checkbox_showweeks() {
        return NbBundle.getMessage(Bundle.class, "checkbox.showweeks");
    }

    static String label_gap_handling() {
        return NbBundle.getMessage(Bundle.class, "label.gap.handling");
    }

    static String label_interpolation_mode() {
        return NbBundle.getMessage(Bundle.class, "label.interpolation.mode");
    }

    static String label_period() {
        return NbBundle.getMessage(Bundle.class, "label.period");
    }

    static String table_col_header_comment() {
        return NbBundle.getMessage(Bundle.class, "table.col.header.comment");
    }

    static String table_col_header_endtime() {
        return NbBundle.getMessage(Bundle.class, "table.col.header.endtime");
    }

    /**
     * Used by AbstractTabControllerV2 as the start column header, to which the sheet's time zone
     * name is appended.
     */
    static String table_col_header_starttime() {
        return NbBundle.getMessage(Bundle.class, "table.col.header.starttime");
    }

    static String table_col_header_value() {
        return NbBundle.getMessage(Bundle.class, "table.col.header.value");
    }

    static String titledpane_startendtime() {
        return NbBundle.getMessage(Bundle.class, "titledpane.startendtime");
    }

    /**
     * No instances are created; all access is through the static methods.
     */
    private Bundle() {
    }
}
