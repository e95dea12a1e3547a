package de.telranix.pasw.device.ui.configuration.recordindependentvalues.valuelist;

import java.awt.Color;

/**
 * Das RecordConfigGUITool ist eine Sammelstelle für GUI-Konstanten und Funktionen, die in Komponenten des Packages benötigt werden.
 *
 */
public final class RecordConfigGUITool {
    /**
     * Shared so that cell backgrounds and the table border use the same colors for the same
     * element state.
     */
    private static final Color COLOR_ELE_FAILURE = new Color(0xFF, 0x80, 0x80);
    private static final Color COLOR_ELE_CHANGED = new Color(0x80, 0x80, 0xFF);
    private static final Color COLOR_ELE_STANDARD = Color.BLACK;


    private RecordConfigGUITool() {}


    public static Color getEleStandardColor() {
        return COLOR_ELE_STANDARD;
    }


    public static Color getEleChangedColor() {
        return COLOR_ELE_CHANGED;
    }


    public static Color getEleFailureColor() {
        return COLOR_ELE_FAILURE;
    }
}
