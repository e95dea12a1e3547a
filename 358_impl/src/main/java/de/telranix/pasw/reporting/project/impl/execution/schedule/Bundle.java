/*
 * Supplies the localized mail subject text, filling the report name and type into the bundle's
 * Mail.Subject message.
 */
package de.telranix.pasw.reporting.project.impl.execution.schedule;

import org.openide.util.NbBundle;

class Bundle {
    static String Mail_Subject(Object reportNameAndType) {
        return NbBundle.getMessage(Bundle.class, "Mail.Subject", reportNameAndType);
    }

    private Bundle() {
    }
}
