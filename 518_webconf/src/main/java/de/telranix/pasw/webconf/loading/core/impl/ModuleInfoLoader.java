/*
 * Builds the module swap lists for a device from its module service. Active modules become
 * modulesTo and inactive modules become modulesFrom. Each module is mapped once to a ModuleName,
 * which carries the name of its own device plus a map of extra columns for the swap list. If
 * either module query throws an IOException, both lists are returned empty. The module service is
 * closed in every case.
 */
package de.telranix.pasw.webconf.loading.core.impl;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.webconf.loading.core.IModuleSwap;
import de.telranix.pasw.webconf.loading.core.ModuleName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Loads additional informations of the modules.
 * These informations are used to display more detailed informations
 * in the module swap list.
 */
class ModuleInfoLoader {
    /**
     * Keys of each ModuleName's extraColumns map. The deviceInfo and isConfigured keys are public
     * so they can be read outside this class.
     */
    public static final String PROPNAME_DEVICEINFO = "deviceInfo";
    private static final String PROPNAME_MODULE_POSITION = "position";
    private static final String PROPNAME_MODULE_LAST_POSITION = "lastPosition";
    private static final String PROPNAME_MODULE_TYPE = "moduleType";
    private static final String PROPNAME_MODULE_SERIALNR = "serialNr";
    public static final String PROPNAME_MODULE_IS_CONFIGURED = "isConfigured";


    /**
     * Only static methods, so no instances.
     */
    private ModuleInfoLoader() {
    }


    static IModuleSwapInfo retrieveModuleInfos(IDevice device) {
        final IModuleService moduleService = device.getService(IModuleService.class);
        try {
            final List<IModuleInformation> activeModules = moduleService.getModules();
            final List<IModuleInformation> inactiveModules = moduleService.getInactiveModules();

            final ImmutableMap.Builder<IModuleInformation, IModuleSwap.IModuleName> moduleNameMapBuilder =
                ImmutableMap.builder();
            // Active and inactive modules are combined, so each one gets exactly one name.
            // ImmutableMap.Builder.build throws IllegalArgumentException if an equal module
            // appears twice across the two lists.
            List<IModuleInformation> modulesAll = new ArrayList<>();
            modulesAll.addAll(activeModules);
            modulesAll.addAll(inactiveModules);
            modulesAll.forEach(
                    moduleInfo -> {
                        // Each module can belong to its own device, whose DeviceInformation
                        // supplies the display names.
                        IDevice deviceForModule = moduleService.getDeviceForModule(moduleInfo);
                        DeviceInformation deviceInfo = deviceForModule.getLookup().lookup(DeviceInformation.class);
                        moduleNameMapBuilder.put(moduleInfo, buildModuleName(deviceInfo, moduleInfo));
                    });
            final ImmutableMap<IModuleInformation, IModuleSwap.IModuleName> moduleNameMap = moduleNameMapBuilder.build();

            // Both lists keep the service's order. For example, active [A, B] and inactive [C]
            // give modulesTo [name(A), name(B)] and modulesFrom [name(C)].
            return ModuleSwapInfo.builder()
                   .modulesFrom(inactiveModules.stream().map(moduleNameMap::get).collect(Collectors.toList()))
                   .modulesTo(activeModules.stream().map(moduleNameMap::get).collect(Collectors.toList()))
                   .build();

        } catch (IOException ioExc) {
            Logger.getLogger(ModuleSwapImpl.class.getName()).log(
                    Level.WARNING,
                    "error retrieving module informations", ioExc);

            // On an IOException both lists are empty rather than partially filled.
            return  ModuleSwapInfo.builder()
                    .modulesFrom(Collections.emptyList())
                    .modulesTo(Collections.emptyList())
                    .build();
        } finally {
            moduleService.closeService();
        }
    }

    /**
     * The ID string comes from the device's name and the display string from its short name.
     * ImmutableMap rejects null values, so every module property put here must be non-null.
     */
    private static ModuleName buildModuleName(DeviceInformation deviceInfo, IModuleInformation moduleInfo) {
        return ModuleName.builder()
                .iDString(deviceInfo.getName())
                .displayString(deviceInfo.getShortName())
                .extraColumns(ImmutableMap.<String, Object>builder()
                        .put(PROPNAME_DEVICEINFO, deviceInfo)
                        .put(PROPNAME_MODULE_POSITION, moduleInfo.position())
                        .put(PROPNAME_MODULE_TYPE, moduleInfo.moduleType())
                        .put(PROPNAME_MODULE_SERIALNR, moduleInfo.serialNumber())
                        .put(PROPNAME_MODULE_IS_CONFIGURED, moduleInfo.configured())
                        .put(PROPNAME_MODULE_LAST_POSITION, moduleInfo.lastPosition())
                        .build())
                .build();
    }
}
