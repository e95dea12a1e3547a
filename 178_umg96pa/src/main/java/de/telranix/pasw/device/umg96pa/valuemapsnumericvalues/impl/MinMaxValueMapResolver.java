package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa.MinMaxValueMap;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.MinMaxValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.umg96pa.moduletypes.DeviceModuleUMG96PA;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Resolver for {@link INumericValueMap} for {@link ValueParams}.
 *
 */
public final class MinMaxValueMapResolver
{
    /**
     * Prohibit creation.
     */
    private MinMaxValueMapResolver()
    {
        // nothing to do
    }

    /**
     * Returns a suitable value map for the attached device module.
     * 
     * @param p_DeviceModuleIDOpt - attached module of the device, see {@link IDeviceModule}
     * @param p_FWReleaseVersion - firmware release
     * @return suitable value map
     */
    public static Optional<INumericValueMap<ValueParams>> getValueMapForDeviceType(Optional<IDeviceModule> p_DeviceModuleIDOpt, Optional<Float> p_FWReleaseVersion)
    {
        // The map is rebuilt on every call, and all three getInstance calls run before the lookup,
        // even though only one result is returned.
        Map<IDeviceModule, INumericValueMap<ValueParams>> valueMapForDeviceType = new HashMap<IDeviceModule, INumericValueMap<ValueParams>>();
        valueMapForDeviceType.put(DeviceModuleCommon.MODULE_NONE, MinMaxValueMap.getInstance(p_FWReleaseVersion));
        // RCM and RCM_EL map to the same min/max map class, so both module variants get identical
        // value sets.
        valueMapForDeviceType.put(DeviceModuleUMG96PA.MODULE_RCM, MinMaxValueMapUMG96PAWithModuleRCM.getInstance(p_FWReleaseVersion));
        valueMapForDeviceType.put(DeviceModuleUMG96PA.MODULE_RCM_EL, MinMaxValueMapUMG96PAWithModuleRCM.getInstance(p_FWReleaseVersion));

        // If the decisive module is not one of the three keys, the result is empty rather than a
        // fallback map.
        return Optional.ofNullable(valueMapForDeviceType.get(DeviceModuleTools.retrieveDecisiveModule(p_DeviceModuleIDOpt)));
    }

    /**
     * Returns default value-map for UMG96PA devices and no module attached (see MODULE_NONE).
     * 
     * @return Default value map.
     */
    public static INumericValueMap<ValueParams> getDefaultMap()
    {
        // The firmware release is left empty here, so MinMaxValueMap.getInstance decides which
        // release the default map uses.
        return MinMaxValueMap.getInstance(Optional.empty());
    }
}
