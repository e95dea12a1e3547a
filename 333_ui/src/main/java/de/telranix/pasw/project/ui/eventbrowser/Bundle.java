/*
 * Resolves the three window texts of the event browser top component from this package's bundle
 * via NbBundle: its open-action label, tooltip hint and window name.
 */
package de.telranix.pasw.project.ui.eventbrowser;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_OpenEventBrowserTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_OpenEventBrowserTopComponent");
    }

    static String HINT_EventBrowserTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_EventBrowserTopComponent");
    }

    static String CTL_EventBrowserTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_EventBrowserTopComponent");
    }

    private Bundle() {
    }
}
