/*
 * Accessors for localized messages: each static method looks up its key in this package's resource
 * bundle through NbBundle and returns the text.
 */
package de.telranix.pasw.project.graph.ui.browser;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_FlagDuration() {
        return NbBundle.getMessage(Bundle.class, "CTL_FlagDuration");
    }

    static String CTL_FlagStartTime() {
        return NbBundle.getMessage(Bundle.class, "CTL_FlagStartTime");
    }

    static String CTL_FlagType() {
        return NbBundle.getMessage(Bundle.class, "CTL_FlagType");
    }

    static String Starttime() {
        return NbBundle.getMessage(Bundle.class, "Starttime");
    }

    private void Bundle() {
    }
}
