/*
 * Looks up localized strings for the branding colors in this package's resource bundle, one static
 * method per key, each passing the key to NbBundle.getMessage with this class to locate the
 * bundle. NbBundle throws a MissingResourceException if a key is absent. ColorBranding parses the
 * returned strings as colors, so each value must be a color code that Color.decode accepts.
 */
package de.telranix.pasw.exports.ui.desktop.common.ui.branding;

import org.openide.util.NbBundle;

class Bundle {
    static String ReWi_CellRenderer_BackgroundNonSelectionColor() {
        return NbBundle.getMessage(Bundle.class, "ReWi.CellRenderer.BackgroundNonSelectionColor");
    }
    static String ReWi_CellRenderer_BackgroundSelectionColor() {
        return NbBundle.getMessage(Bundle.class, "ReWi.CellRenderer.BackgroundSelectionColor");
    }
    static String ReWi_CellRenderer_TextNonSelectionColor() {
        return NbBundle.getMessage(Bundle.class, "ReWi.CellRenderer.TextNonSelectionColor");
    }
    static String ReWi_CellRenderer_TextSelectionColor() {
        return NbBundle.getMessage(Bundle.class, "ReWi.CellRenderer.TextSelectionColor");
    }
    static String ReWi_Default_Color_Button_Background() {
        return NbBundle.getMessage(Bundle.class, "ReWi.Default.Color.Button.Background");
    }
    static String ReWi_Default_Color_Button_Foreground() {
        return NbBundle.getMessage(Bundle.class, "ReWi.Default.Color.Button.Foreground");
    }
    static String ReWi_Select_Color() {
        return NbBundle.getMessage(Bundle.class, "ReWi.Select.Color");
    }
    private Bundle() {
    }
}
