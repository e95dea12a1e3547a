/*
 * Chooses the min/max time map that fits a UMG96PA device's decisive module, with each candidate
 * built for the given firmware release. A device with no module gets MinMaxTimeList, and either
 * RCM module variant gets the RCM-aware list. getDefaultMap returns the RCM-aware list with no
 * firmware release.
 */
package de.telranix.pasw.device.umg96pa.minmaxtime.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.basedeviceumg96pa.MinMaxTimeList;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.modulercmumg96pa.MinMaxTimeListUMG96PAWithModuleRCM;
import de.telranix.pasw.device.umg96pa.moduletypes.DeviceModuleUMG96PA;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Resolver class to retrieve the correct MinMaxTimeList instance for the device type.
 */
public class MinMaxTimeListResolver {
    private MinMaxTimeListResolver() {
    }

    public static Optional<AbstractTimeMap> getMinMaxTimeListForDeviceType(Optional<IDeviceModule> moduleOpt, Optional<Float> fwReleaseOpt) {
        // The map is rebuilt on every call so each entry uses the firmware release passed in. If
        // the decisive module matches none of the three keys, HashMap.get returns null and the
        // result is an empty Optional.
        Map<IDeviceModule, AbstractTimeMap> map = new HashMap<>();
        map.put(DeviceModuleCommon.MODULE_NONE, MinMaxTimeList.getInstance(fwReleaseOpt));
        map.put(DeviceModuleUMG96PA.MODULE_RCM, MinMaxTimeListUMG96PAWithModuleRCM.getInstance(fwReleaseOpt));
        map.put(DeviceModuleUMG96PA.MODULE_RCM_EL, MinMaxTimeListUMG96PAWithModuleRCM.getInstance(fwReleaseOpt));
        return Optional.ofNullable((map.get(DeviceModuleTools.retrieveDecisiveModule(moduleOpt))));
    }

    /**
     * Fallback that builds the RCM-aware list with Optional.empty() as the firmware release.
     */
    public static AbstractTimeMap getDefaultMap() {
        return MinMaxTimeListUMG96PAWithModuleRCM.getInstance(Optional.empty());
    }
}
