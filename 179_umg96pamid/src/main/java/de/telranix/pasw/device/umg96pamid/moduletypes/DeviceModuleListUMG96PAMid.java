package de.telranix.pasw.device.umg96pamid.moduletypes;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;

import java.util.List;

/**
 * Wrapper for the list of Device Module Types supported by the UMG96-PAMid
 *
 * @see DeviceModuleUMG96PAMid
 */
public final class DeviceModuleListUMG96PAMid {

    /** list of supported device module types */
    private static final List<IDeviceModule> MODULES_SELECTABLE = ImmutableList.<IDeviceModule>builder()
        .add(DeviceModuleCommon.AUTOMATIC)
        .add(DeviceModuleCommon.MODULE_NONE)
        .add(DeviceModuleUMG96PAMid.MODULE_RCM_EL)
        .add(DeviceModuleUMG96PAMid.MODULE_RCM)
        .build();

    private DeviceModuleListUMG96PAMid() {
    }

    /**
     * @return List of selectable Device Module Types (including {@link DeviceModuleCommon#AUTOMATIC})
     */
    public static List<IDeviceModule> getModuleSelectables() {
        // Returns the shared ImmutableList; add or remove throws UnsupportedOperationException.
        // Order stays as built: AUTOMATIC, MODULE_NONE, MODULE_RCM_EL, MODULE_RCM.
        return MODULES_SELECTABLE;
    }
}
