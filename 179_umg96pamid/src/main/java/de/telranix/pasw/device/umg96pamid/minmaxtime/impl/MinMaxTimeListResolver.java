/*
 * Picks the min/max time map for a device, and each map is obtained for an optional firmware
 * release. The decisive module comes from DeviceModuleTools using the optional module. Whether
 * that module supports RCM decides between the RCM map and the base map. The private constructor
 * keeps this a static utility.
 */
package de.telranix.pasw.device.umg96pamid.minmaxtime.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.basedeviceumg96pa.MinMaxTimeList;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.modulercmumg96pa.MinMaxTimeListUMG96PAWithModuleRCM;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;

import java.util.Optional;

public class MinMaxTimeListResolver {

    private MinMaxTimeListResolver() {
        // no implementation required.
    }

    public static AbstractTimeMap getMinMaxTimeListForDeviceType(Optional<IDeviceModule> module, Optional<Float> fwRelease) {

        IDeviceModule decisiveModule = DeviceModuleTools.retrieveDecisiveModule(module);

        // Only a decisive module reporting the RCM feature gets the RCM variant. Any other module
        // falls through to the base MinMaxTimeList.
        if (decisiveModule.supportsFeature(ExtensionModuleFeature.RCM)) {
            return MinMaxTimeListUMG96PAWithModuleRCM.getInstance(fwRelease);
        }

        return MinMaxTimeList.getInstance(fwRelease);
    }

    public static AbstractTimeMap getDefaultMap() {
        // The default is the RCM variant, requested with an empty firmware release.
        return MinMaxTimeListUMG96PAWithModuleRCM.getInstance(Optional.empty());
    }
}
