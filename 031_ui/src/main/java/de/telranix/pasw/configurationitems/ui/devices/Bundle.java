/*
 * Supplies the localized texts of the device selection UI: each static method looks up one fixed
 * key with NbBundle.getMessage, which resolves it from the Bundle properties resource of this
 * package for the current locale.
 */
package de.telranix.pasw.configurationitems.ui.devices;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceSelectableNode_DeviceIsOffline() {
        return NbBundle.getMessage(Bundle.class, "DeviceSelectableNode.DeviceIsOffline");
    }
    static String Outline_Device_ColumnName() {
        return NbBundle.getMessage(Bundle.class, "Outline.Device.ColumnName");
    }
    /**
     * The count is passed as the message argument, so it fills the first placeholder of the
     * pattern.
     */
    static String Outline_Device_Select_Count(Object Count_of_selected_devices) {
        return NbBundle.getMessage(Bundle.class, "Outline.Device.Select.Count", Count_of_selected_devices);
    }
    static String Outline_Devices_ColumnName() {
        return NbBundle.getMessage(Bundle.class, "Outline.Devices.ColumnName");
    }
    static String Title_Check_All_Devices() {
        return NbBundle.getMessage(Bundle.class, "Title.Check.All.Devices");
    }
    static String Title_Uncheck_All_Devices() {
        return NbBundle.getMessage(Bundle.class, "Title.Uncheck.All.Devices");
    }
    /**
     * The private constructor keeps the class a pure holder of static lookups.
     */
    private Bundle() {
    }
}
