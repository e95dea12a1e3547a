/*
 * Supplies localized messages through NbBundle; Mail_Subject fills the Mail.Subject resource with
 * an application name and report description.
 */
package de.telranix.pasw.exports.project.impl.db.save.report.editor;

import org.openide.util.NbBundle;

class Bundle {

    static String Mail_Subject(Object applicationName, Object reportNameAndType) {
        return NbBundle.getMessage(Bundle.class, "Mail.Subject", applicationName, reportNameAndType);
    }

    private Bundle() {
    }

}
