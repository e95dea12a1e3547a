/*
 * Builds BaseModuleManager instances for one project, all tied to the UMG 801 device type and
 * differing only in the module name passed in: a fixed base-module name, a measurement-group name,
 * or the name of a given sub-module type.
 */
package de.telranix.pasw.project.base.hooks.umg801;

import org.netbeans.api.project.Project;

public class DeviceModuleManagerFactory
{
    public static BaseModuleManager forBaseModule(Project project)
    {
        return new BaseModuleManager(project, "basemodule", DeviceModuleManager801Factory.DEVICE_TYPE_UMG_801);
    }
    
    /**
     * The module name comes from type.getName(), so each SupportedModuleTypes value yields its own
     * manager.
     */
    public static BaseModuleManager forSubModule(Project project, SupportedModuleTypes type)
    {
        return new BaseModuleManager(project, type.getName(), DeviceModuleManager801Factory.DEVICE_TYPE_UMG_801);
    }

    public static BaseModuleManager forMeasurementGroup(Project project)
    {
        return new BaseModuleManager(project, "measurementgroup", DeviceModuleManager801Factory.DEVICE_TYPE_UMG_801);
    }

   
}
