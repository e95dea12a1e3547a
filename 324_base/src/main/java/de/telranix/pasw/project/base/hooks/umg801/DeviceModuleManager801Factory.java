/*
 * Creates BaseModuleManager instances, each bound to the provider under "<device type>/<path>".
 * Base modules, named submodules and virtual meters use fixed device types, while measurement
 * groups take theirs from a given root device.
 */
package de.telranix.pasw.project.base.hooks.umg801;

import de.telranix.pasw.device.core.api.IDevice;

import org.netbeans.api.project.Project;

/**
 * Factory for {@link BaseModuleManager} instances of the supported module kinds.
 */
public class DeviceModuleManager801Factory {
    
    public static final String DEVICE_TYPE_UMG_801 = "umg801";
    public static final String DEVICE_TYPE_UMG_800 = "umg800";
    
    private DeviceModuleManager801Factory() {
    }
    
    public static BaseModuleManager forBaseModule(Project project) {
        return new BaseModuleManager(project, "basemodule", DEVICE_TYPE_UMG_801);
    }
    
    public static BaseModuleManager forSubModule(Project project, SupportedModuleTypes type) {
        return new BaseModuleManager(project, type.getName(), DEVICE_TYPE_UMG_801);
    }
    
    public static BaseModuleManager forMeasurementGroup(Project project, IDevice rootDevice) {
        // The root device's lowercased unique name picks the provider folder, so the same
        // "measurementgroup" path can resolve to a different provider for each root device type.
        return new BaseModuleManager(project, "measurementgroup", rootDevice.getDeviceInformation().getUniqueName().toLowerCase());
    }
    
    public static BaseModuleManager forVirtualMeter(Project project) {
        return new BaseModuleManager(project, "virtualmeter", DEVICE_TYPE_UMG_800);
    }
}
