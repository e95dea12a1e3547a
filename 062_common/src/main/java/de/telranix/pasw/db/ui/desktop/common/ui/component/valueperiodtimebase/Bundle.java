package de.telranix.pasw.db.ui.desktop.common.ui.component.valueperiodtimebase;

import org.openide.util.NbBundle;

/**
 * Localized strings for the period and timebase properties and for the panel's first column,
 * looked up by key through NbBundle relative to this class. Every key must exist in this package's
 * own resource bundle, not the one in the valueperiod package.
 */
class Bundle {

    /**
     * Gets the description of the period configuration.
     *
     * @return the description of the period configuration.
     */
    static String Desc_ValuePeriodTimebaseDataNode_Period() {
        return NbBundle.getMessage(Bundle.class, "Desc.ValuePeriodTimebaseDataNode.Period");
    }

    /**
     * Gets the description of the timebase configuration.
     *
     * @return the description of the timebase configuration.
     */
    static String Desc_ValuePeriodTimebaseDataNode_Timebase() {
        return NbBundle.getMessage(Bundle.class, "Desc.ValuePeriodTimebaseDataNode.Timebase");
    }

    /**
     * Gets the display name of the period configuration.
     *
     * @return the display name of the period configuration.
     */
    static String Disp_ValuePeriodTimebaseDataNode_Period() {
        return NbBundle.getMessage(Bundle.class, "Disp.ValuePeriodTimebaseDataNode.Period");
    }

    /**
     * Gets the display name of the timebase configuration.
     *
     * @return the display name of the timebase configuration.
     */
    static String Disp_ValuePeriodTimebaseDataNode_Timebase() {
        return NbBundle.getMessage(Bundle.class, "Disp.ValuePeriodTimebaseDataNode.Timebase");
    }

    /**
     * Gets the name of the first column of the period timebase panel.
     *
     * @return the name of the first column of the period timebase panel.
     */
    static String Outline_ValuePeriodTimebasePanel_ColumnName() {
        return NbBundle.getMessage(Bundle.class, "Outline.ValuePeriodTimebasePanel.ColumnName");
    }

    /**
     * Holds only static accessors, so it is never instantiated.
     */
    private Bundle() {
    }
}
