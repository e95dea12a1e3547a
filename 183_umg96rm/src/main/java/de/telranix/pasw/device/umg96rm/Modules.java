/*
 * Maps a device's module ID to the model variant it stands for. For each variant it holds a unique
 * type string, a display label, a lazily resolved type display name and the IModuleHelper that
 * handles that variant. findModule picks the entry, and callers then read its names and helper.
 */
package de.telranix.pasw.device.umg96rm;

import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.basedevice.ModuleHelperNewBase;
import de.telranix.pasw.device.umg96rm.modules.basedevice.ModuleHelperOldBase;
import de.telranix.pasw.device.umg96rm.modules.basedevice.ModuleHelperUnknownDevice;
import de.telranix.pasw.device.umg96rm.modules.module1.ModuleHelperUMG96CBM;
import de.telranix.pasw.device.umg96rm.modules.module1.ModuleHelperUMG96RMP;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.ModuleHelperUMG96RME;

import java.util.function.Supplier;

/**
 * Declaration order defines the ID mapping: ordinals 0 to 3 are the known modules. MODULE_UNKNOWN
 * and MODULE_BASEOLD must stay the last two entries because findModule compares IDs against
 * values().length - 2.
 */
public enum Modules {
    MODULE_BASE(null, Bundle::Device_Name, "UMG96RM", new ModuleHelperNewBase()),
    MODULE_RMP(Bundle.UMG96RM_DeviceTypes_UMG96RMP(), Bundle::UMG96RM_DeviceTypes_UMG96RMP, "UMG96RM-P", new ModuleHelperUMG96RMP()),
    MODULE_CBM(Bundle.UMG96RM_DeviceTypes_UMG96CBM(), Bundle::UMG96RM_DeviceTypes_UMG96CBM, "UMG96RM-CBM", new ModuleHelperUMG96CBM()),
    MODULE_RME(Bundle.UMG96RM_DeviceTypes_UMG96RME(), Bundle::UMG96RM_DeviceTypes_UMG96RME, "UMG96RM-E", new ModuleHelperUMG96RME()),
    // Unknown Device starts here!
    MODULE_UNKNOWN(Bundle.UMG96RM_DeviceTypes_Unknown(), Bundle::Device_Name, "UMG96RM", new ModuleHelperUnknownDevice()),
    MODULE_BASEOLD(null, () -> Bundle.Device_Name(), "UMG96RM", new ModuleHelperOldBase());

    private final IModuleHelper m_ModuleHelper;
    private final String m_DeviceType;
    private final String m_Name;
    private final Supplier<String> m_DisplayName;

    /**
     * The name argument is resolved eagerly when the enum is initialised and is null for both base
     * entries. The displayName supplier is only called later, by getDeviceTypeDisplayName.
     */
    private Modules(String name, Supplier<String> displayName, String uniqueName, IModuleHelper moduleHelper) {
        m_Name = name;
        m_DisplayName = displayName;
        m_DeviceType = uniqueName;
        m_ModuleHelper = moduleHelper;
    }

    /**
     * With six entries the bound is 4. For example, null gives MODULE_BASEOLD, 2 gives MODULE_CBM,
     * and 4 or any larger ID gives MODULE_UNKNOWN.
     */
    public static Modules findModule(Integer moduleID) {
        Modules result;
        if (moduleID == null) {
            result = MODULE_BASEOLD;
        } else if (moduleID < Modules.values().length - 2) {
            // IDs below MODULE_UNKNOWN map directly onto the known entries
            result = Modules.values()[moduleID];
        } else {
            result = MODULE_UNKNOWN;
        }
        return result;
    }

    public String getDisplayName() {
        return m_Name == null ? "" : m_Name;
    }

    public String getDeviceTypeUnique() {
        return m_DeviceType == null ? "" : m_DeviceType;
    }

    public String getDeviceTypeDisplayName() {
        return m_DisplayName == null ? "" : m_DisplayName.get();
    }

    public IModuleHelper getModuleHelper() {
        return m_ModuleHelper;
    }
}
