/*
 * Supplies localized column headers for the value table by looking up fixed keys in this package's
 * NbBundle resources; the class cannot be instantiated.
 */
package de.telranix.pasw.device.ui.configuration.recordindependentvalues.valuelist;

import org.openide.util.NbBundle;

class Bundle {

    static String RecordConfig_ValueTable_Column_TimeBase() {
        return NbBundle.getMessage(Bundle.class, "RecordConfig.ValueTable.Column.TimeBase");
    }

    static String RecordConfig_ValueTable_Column_ValueType() {
        return NbBundle.getMessage(Bundle.class, "RecordConfig.ValueTable.Column.ValueType");
    }

    private Bundle() {}
}
