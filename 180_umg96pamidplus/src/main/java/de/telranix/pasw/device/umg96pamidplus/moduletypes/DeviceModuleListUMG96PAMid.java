/*
 * Holds the fixed list of module choices offered to the user.
 */
package de.telranix.pasw.device.umg96pamidplus.moduletypes;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;

import java.util.List;

public final class DeviceModuleListUMG96PAMid {

    /**
     * Entries appear in this order: automatic, none, RCM EL, then RCM. The list is immutable, so
     * callers cannot change the shared copy.
     */
    private static final List<IDeviceModule> MODULES_SELECTABLE = ImmutableList.<IDeviceModule>builder()
            .add(DeviceModuleCommon.AUTOMATIC)
            .add(DeviceModuleCommon.MODULE_NONE)
            .add(DeviceModuleUMG96PAMidPlus.MODULE_RCM_EL)
            .add(DeviceModuleUMG96PAMidPlus.MODULE_RCM)
            .build();

    private DeviceModuleListUMG96PAMid() {

    }

    /**
     * List of modules selectable by user
     *
     * @return List
     */
    public static List<IDeviceModule> getModuleSelectables() {
        // Returns the same instance on every call.
        return MODULES_SELECTABLE;
    }
}
