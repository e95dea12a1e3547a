/*
 * Returns the localized mail subject by looking up "Mail.Subject" in this package's NetBeans
 * bundle, filling in two placeholder arguments.
 */
package de.telranix.pasw.graphdesigner.impl.report;

import org.openide.util.NbBundle;

class Bundle {
    static String Mail_Subject(Object Placeholder_for_the_application_name, Object Placeholder_for_the_name_and_type_of_report) {
        return NbBundle.getMessage(Bundle.class, "Mail.Subject", Placeholder_for_the_application_name, Placeholder_for_the_name_and_type_of_report);
    }
    private Bundle() {
    }
}
