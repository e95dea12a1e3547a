package de.telranix.pasw.db.ui.desktop.common.ui.component.valueperiod;

import org.openide.util.NbBundle;

/**
 * Localized strings for this package, looked up by key through NbBundle relative to this class.
 * Each key must exist in this package's resource bundle.
 */
class Bundle {

    /**
     * Gets the description of the period configuration.
     *
     * @return the description of the period configuration.
     */
    static String Desc_Timerange() {
        return NbBundle.getMessage(Bundle.class, "Desc.Timerange");
    }

    /**
     * Gets the display name of the period configuration.
     *
     * @return the display name of the period configuration.
     */
    static String Disp_Timerange() {
        return NbBundle.getMessage(Bundle.class, "Disp.Timerange");
    }

    /**
     * Gets the name of the measuring value first column.
     *
     * @return the name of the measuring value first column.
     */
    static String Outline_MeasureValues_ColumnName() {
        return NbBundle.getMessage(Bundle.class, "Outline.MeasureValues.ColumnName");
    }

    /**
     * Holds only static accessors, so it is never instantiated.
     */
    private Bundle() {
    }
}
