/*
 * Turns the branding strings from Bundle into Color objects, one getter per key. Each call reads
 * and parses its value again, with nothing cached between calls.
 */
package de.telranix.pasw.exports.ui.desktop.common.ui.branding;

import java.awt.Color;

public class ColorBranding {
    
    
    /**
     * Color.decode reads decimal, "#" or "0x" hex, or leading-zero octal, and throws a
     * NumberFormatException for a value it cannot parse.
     */
    public static Color getDefaultColorButtonBackground() {
        return Color.decode(Bundle.ReWi_Default_Color_Button_Background());    
    }
    
    public static Color getDefaultColorButtonForeground() {
        return Color.decode(Bundle.ReWi_Default_Color_Button_Foreground());
    }
    
    public static Color getSelectColor() {
        return Color.decode(Bundle.ReWi_Select_Color());
    }

    public static Color getCellRendererTextSelectionColor() {
        return Color.decode(Bundle.ReWi_CellRenderer_TextSelectionColor());
    }
    public static Color getCellRendererBackgroundSelectionColor() {
        return Color.decode(Bundle.ReWi_CellRenderer_BackgroundSelectionColor());
    }
    public static Color getCellRendererTextNonSelectionColor() {
        return Color.decode(Bundle.ReWi_CellRenderer_TextNonSelectionColor());
    }
    public static Color getCellRendererBackgroundNonSelectionColor() {
        return Color.decode(Bundle.ReWi_CellRenderer_BackgroundNonSelectionColor());
    }
    
}
