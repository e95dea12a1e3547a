/*
 * Returns the localized caption of the export schedule dialog from this package's message bundle.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions.schedule;

import org.openide.util.NbBundle;

class Bundle {

    static String ExportScheduleDialog_caption() {
        return NbBundle.getMessage(Bundle.class, "ExportScheduleDialog.caption");
    }

    private Bundle() {
    }

}
