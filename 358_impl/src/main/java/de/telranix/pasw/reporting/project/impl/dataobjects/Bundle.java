/*
 * Returns the localized "ReportResolver" text from this package's NetBeans message bundle.
 */
package de.telranix.pasw.reporting.project.impl.dataobjects;

import org.openide.util.NbBundle;

class Bundle {

    static String ReportResolver() {
        return NbBundle.getMessage(Bundle.class, "ReportResolver");
    }

    private Bundle() {
    }
}
