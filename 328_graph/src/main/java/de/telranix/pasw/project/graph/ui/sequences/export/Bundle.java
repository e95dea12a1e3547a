/*
 * Gives typed access to this package's localized texts: each static method passes one fixed key to
 * NbBundle.getMessage, which resolves it against the resource bundle next to Bundle.class. The
 * FopMode and ScaleMode constants, and the preview window's name, tooltip and page status line,
 * all take their text from these methods.
 */
package de.telranix.pasw.project.graph.ui.sequences.export;

class Bundle {

    static String CTL_PreviewTopComponentAction() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CTL_PreviewTopComponentAction");
    }

    static String CTL_PreviewTopComponentTopComponent() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CTL_PreviewTopComponentTopComponent");
    }

    /**
     * Called while the FopMode constants are initialized, so a key absent from the bundle makes
     * NbBundle throw MissingResourceException and FopMode cannot load.
     */
    static String FopMode_Print_Message() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FopMode.Print.Message");
    }

    static String FopMode_SaveToDisk_Message() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FopMode. SaveToDisk.Message");
    }

    static String FopMode_ShowPreview_Message() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FopMode.ShowPreview.Message");
    }

    static String HINT_PreviewTopComponentTopComponent() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "HINT_PreviewTopComponentTopComponent");
    }

    /**
     * Used with the "of" text below by the preview's status worker, in the order page text,
     * 1-based page number, "of" text, page count.
     */
    static String PreviewTopComponentTopComponent_Status_Page() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "PreviewTopComponentTopComponent.Status.Page");
    }

    static String PreviewTopComponentTopComponent_Status_Page_Of() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "PreviewTopComponentTopComponent.Status.Page.Of");
    }

    static String ScaleMode_Fit_Width() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ScaleMode.Fit.Width");
    }

    static String ScaleMode_Fit_Window() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ScaleMode.Fit.Window");
    }

    private void Bundle() {
    }
}
