/*
 * Maps system info items to localized display names. A static table, built once when the class
 * loads, pairs some items with a supplier of their label, either from ResourceTool keys or from
 * Bundle accessors. Items missing from the table fall back to a bundle key built from their ID
 * string. A MissingResourceException from either route is logged, and the raw ID string is
 * returned instead.
 */
package de.telranix.pasw.device.ui.connection.connectiontest.systeminfo;

import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.ui.connection.tools.ResourceTool;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public final class SystemInfoTranslator {

    /**
     * Lookups rely on ISystemInfoItem's equals and hashCode; the map is filled only in the static
     * block.
     */
    private final static Map<ISystemInfoItem, Supplier<String>> TRANSLATORS;

    static {
        Map<ISystemInfoItem, Supplier<String>> translators = new HashMap<>();
        translators.put(SystemInfoBaseItems.SERIALNUMBER.getSystemInfoItem(), () -> ResourceTool.getResource("Device.SerialNumber"));
        translators.put(SystemInfoBaseItems.FIRMWARE_RELEASE.getSystemInfoItem(), () -> ResourceTool.getResource("Device.Firmware"));
        translators.put(SystemInfoBaseItems.HARDWARE_RELEASE.getSystemInfoItem(), () -> ResourceTool.getResource("Device.HardwareRevision"));
        translators.put(SystemInfoBaseItems.STATUS.getSystemInfoItem(), Bundle::Device_SystemInfoBaseItems_BaseDeviceStatus);
        translators.put(SystemInfoBaseItems.MEASUREMENT_GROUP_MODE.getSystemInfoItem(), Bundle::Device_SystemInfoBaseItems_MeasurementGroupMode);
        // Both extended device type entries supply null, so these items get a null name rather
        // than the bundle fallback.
        translators.put(SystemInfoBaseItems.EXTENDED_DEVICE_TYPE.getSystemInfoItem(), () -> {
            return null;
        });
        translators.put(SystemInfoBaseItems.EXTENDED_DEVICE_TYPE_DISPLAYNAME.getSystemInfoItem(), () -> {
            return null;
        });
        translators.put(SystemInfoBaseItems.DEVICE_NAME.getSystemInfoItem(), Bundle::Device_SystemInfoBaseItems_DeviceName);
        translators.put(SystemInfoBaseItems.FIRMWARE_OPTIONS.getSystemInfoItem(), Bundle::Device_SystemInfoBaseItems_FirmwareOptions);
        translators.put(SystemInfoBaseItems.LAST_RCM_CHECK.getSystemInfoItem(), Bundle::Device_SystemInfoBaseItems_LastRcmCheck);
        translators.put(SystemInfoBaseItems.NEXT_RCM_CHECK.getSystemInfoItem(), Bundle::Device_SystemInfoBaseItems_NextRcmCheck);
        translators.put(SystemInfoBaseItems.VIRTUAL_METER_STATE.getSystemInfoItem(), Bundle::Device_SystemInfoBaseItems_VirtualMeterState);

        TRANSLATORS = translators;
    }

    private SystemInfoTranslator() {
        // not used
    }

    public static String getDisplayNameForSystemInfoItem(ISystemInfoItem item) {
        String result;
        try {
            Supplier<String> translator = TRANSLATORS.get(item);
            // Example: an item with ID string "X" and no table entry looks up the key "Device.X"
            // in this class's bundle.
            result = translator == null
                    ? NbBundle.getMessage(SystemInfoTranslator.class, String.format("Device.%s", item.getIDString()))
                    : translator.get();
        } catch (MissingResourceException mrExc) {
            Logger.getLogger(SystemInfoTranslator.class.getName()).log(Level.WARNING, "missing resource", mrExc);
            // Only MissingResourceException is caught, so a missing label degrades to the ID
            // string instead of reaching the caller.
            result = item.getIDString();
        }
        return result;
    }
}
