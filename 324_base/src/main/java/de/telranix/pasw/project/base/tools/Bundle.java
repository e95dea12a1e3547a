/*
 * Fetches the localized FileNotFound message, with one argument, from this package's NbBundle
 * resources.
 */
package de.telranix.pasw.project.base.tools;

import org.openide.util.NbBundle;

class Bundle {

    static String FileNotFound(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "FileNotFound", arg0);
    }

    private void Bundle() {
    }

}
