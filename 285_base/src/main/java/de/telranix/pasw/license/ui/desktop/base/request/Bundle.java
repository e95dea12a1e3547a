/*
 * Static accessors for the request wizard's localized texts; each method reads one key from this
 * package's resource bundle through NbBundle, so every key string here must match an entry in that
 * bundle file.
 */
package de.telranix.pasw.license.ui.desktop.base.request;

import org.openide.util.NbBundle;

class Bundle {

    static String GenerateRequestVisualPanel1_Help() {
        return NbBundle.getMessage(Bundle.class, "GenerateRequestVisualPanel1.Help");
    }

    static String GenerateRequestVisualPanel1_Title() {
        return NbBundle.getMessage(Bundle.class, "GenerateRequestVisualPanel1.Title");
    }

    static String GenerateRequestVisualPanel1_Value() {
        return NbBundle.getMessage(Bundle.class, "GenerateRequestVisualPanel1.Value");
    }

    static String GenerateRequestVisualPanel2_Title() {
        return NbBundle.getMessage(Bundle.class, "GenerateRequestVisualPanel2.Title");
    }

    /**
     * @param arg0 request file extension
     */
    static String LicenseRequestFileFilter(Object arg0) {
        // The extension becomes the first format argument, giving the filter description that
        // FileNameVisualPanel shows in its save dialog.
        return NbBundle.getMessage(Bundle.class, "LicenseRequestFileFilter", arg0);
    }

    static String Title() {
        return NbBundle.getMessage(Bundle.class, "Title");
    }

    private Bundle() {
    }
}
