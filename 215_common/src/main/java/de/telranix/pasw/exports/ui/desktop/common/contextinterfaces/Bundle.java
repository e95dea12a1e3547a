/*
 * Returns localized strings for this package through NbBundle, each formatted with one argument:
 * the edit wizard title uses the export's display name, and the running-task label uses the
 * export's file name.
 */
package de.telranix.pasw.exports.ui.desktop.common.contextinterfaces;

import org.openide.util.NbBundle;

// CHECKSTYLE:OFF
class Bundle {

    static String ExportWizard_Edit_Title(
        Object Name_of_data_export_whose_configuration_should_be_edited
        ) {
        return NbBundle.getMessage(Bundle.class, "ExportWizard.Edit.Title",
                Name_of_data_export_whose_configuration_should_be_edited);
    }

    static String Export_Running(
        Object name_of_the_export_currently_executing
        ) {
        return NbBundle.getMessage(Bundle.class, "Export.Running",
                name_of_the_export_currently_executing);
    }

    private Bundle() {
    }
}
// CHECKSTYLE:ON
