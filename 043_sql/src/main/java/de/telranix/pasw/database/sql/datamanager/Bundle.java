package de.telranix.pasw.database.sql.datamanager;

import org.openide.util.NbBundle;

/**
 * Convenience Class for string bundle access
 */
class Bundle {

    /**
     * Use from dialog that the device that data should get swapped to has to be new
     * @return String for "DataSwapper.ErrorDeviceNotEmpty"
     */
    static String DataSwapper_ErrorDeviceNotEmpty() {
        // NbBundle looks the key up in this package's Bundle properties, so the key must exist
        // there.
        return NbBundle.getMessage(Bundle.class, "DataSwapper.ErrorDeviceNotEmpty");
    }

    /**
     * Use for progress display on updating a table
     * @param DatabaseAction_for_Device_Swap_Progress_message_for_given_Table
     * @return String for DataSwapper.UpdateTable
     */
    static String DataSwapper_UpdateTable(Object DatabaseAction_for_Device_Swap_Progress_message_for_given_Table) {
        // The argument fills the message's first placeholder. DataSwapper passes the upper-case
        // enum constant name, e.g. "EVENT".
        return NbBundle.getMessage(Bundle.class, "DataSwapper.UpdateTable", DatabaseAction_for_Device_Swap_Progress_message_for_given_Table);
    }

    /**
     * This class only holds static accessors and is never instantiated.
     */
    private Bundle() {
    }
}
