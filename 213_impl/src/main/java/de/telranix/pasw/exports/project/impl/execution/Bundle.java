package de.telranix.pasw.exports.project.impl.execution;

import org.openide.util.NbBundle;

/**
 * Localizations for the execution package.
 *
 *
 */
@SuppressWarnings({"PMD.ClassNamingConventions","PMD.ShortClassName"})
class Bundle {

    /**
     *
     * @param name_of_the_export_currently_executing Name of the export
     * currently executing
     * @return localized message that the export is running
     */
    static String Export_Running(Object name_of_the_export_currently_executing) {
        // The message text comes from the Bundle properties next to this class, and the argument
        // fills its first placeholder.
        return NbBundle.getMessage(Bundle.class, "Export.Running", name_of_the_export_currently_executing);
    }

    /**
     *
     * @param Placeholder_for_the_name_and_type_of_export Placeholder for the
     * name and type of export
     * @return localized mail subject
     */
    static String Mail_Subject(Object Placeholder_for_the_name_and_type_of_export) {
        return NbBundle.getMessage(Bundle.class, "Mail.Subject", Placeholder_for_the_name_and_type_of_export);
    }

    // Private, so this holder of static message lookups is never instantiated.
    private Bundle() {
    }
}
