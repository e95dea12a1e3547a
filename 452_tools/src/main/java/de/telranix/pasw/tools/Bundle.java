/*
 * Supplies localized messages for this package: each static method fetches one key from the
 * package resource bundle via NbBundle, and URLOpener builds its error texts from them.
 */
package de.telranix.pasw.tools;

import org.openide.util.NbBundle;

class Bundle {
    static String BrowsingNotSupported() {
        return NbBundle.getMessage(Bundle.class, "BrowsingNotSupported");
    }

    static String DesktopNotSupported() {
        return NbBundle.getMessage(Bundle.class, "DesktopNotSupported");
    }

    static String OpenWebsiteFailed() {
        return NbBundle.getMessage(Bundle.class, "OpenWebsiteFailed");
    }

    static String WrongUriSyntax() {
        return NbBundle.getMessage(Bundle.class, "WrongUriSyntax");
    }

    private void Bundle() {
    }
}
