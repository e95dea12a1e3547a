/*
 * Looks up the four localized column headers of the BACnet value table from the package resource
 * bundle through NbBundle, one static accessor per key.
 */
package de.telranix.pasw.device.ui.configuration.bacnet.valuelist;

import org.openide.util.NbBundle;

class Bundle {

    static String BacNetConfig_ValueTable_Columns_BacnetName() {
        return NbBundle.getMessage(Bundle.class, "BacNetConfig.ValueTable.Columns.BacnetName");
    }

    static String BacNetConfig_ValueTable_Columns_COVEnabled() {
        return NbBundle.getMessage(Bundle.class, "BacNetConfig.ValueTable.Columns.COVEnabled");
    }

    static String BacNetConfig_ValueTable_Columns_COVThreshold() {
        return NbBundle.getMessage(Bundle.class, "BacNetConfig.ValueTable.Columns.COVThreshold");
    }

    static String BacNetConfig_ValueTable_Columns_ValueType() {
        return NbBundle.getMessage(Bundle.class, "BacNetConfig.ValueTable.Columns.ValueType");
    }

    /**
     * Cannot be instantiated; only the static accessors are meant to be used.
     */
    private Bundle() {
    }
}
