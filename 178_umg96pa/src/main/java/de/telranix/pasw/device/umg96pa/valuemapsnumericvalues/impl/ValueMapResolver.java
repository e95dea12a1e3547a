package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolver;
import de.telranix.pasw.device.umg96pa.moduletypes.DeviceModuleUMG96PA;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice.ValueMapUMG96PA;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.modulercm.ValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * Resolver for {@link INumericValueMap}.
 *
 */
public class ValueMapResolver implements IValueMapResolver
{

    /**
     * Created when the class is initialised; the resolver holds no state, so one shared instance
     * serves every caller.
     */
    private static final IValueMapResolver INSTANCE = new ValueMapResolver();

    /**
     * Default constructor to prohibit external instantiation.
     */
    private ValueMapResolver()
    {
    }

    /**
     * Get singleton of {@link ValueMapResolver}.
     * 
     * @return singleton instance of {@link ValueMapResolver}
     */
    public static IValueMapResolver getInstance()
    {
        return INSTANCE;
    }

    /**
     * Returns a suitable value map for the attached device module.
     * 
     * @param p_DeviceModuleIDOpt - Attached module of the device, see {@link IDeviceModule}.
     * @param p_FWReleaseVersion - Firmware release.
     * @return Suitable value map.
     */
    @Override
    public Optional<INumericValueMap<ValueParams>> getValueMapForDeviceType(Optional<IDeviceModule> p_DeviceModuleIDOpt, Optional<Float> p_FWReleaseVersion)
    {
        // Suppliers keep the lookup from building every map. Only the entry picked by the decisive
        // module is instantiated, and the others are never touched.
        Map<IDeviceModule, Supplier<INumericValueMap<ValueParams>>> valueMapForDeviceType = new HashMap<IDeviceModule, Supplier<INumericValueMap<ValueParams>>>();
        valueMapForDeviceType.put(DeviceModuleCommon.MODULE_NONE, () -> ValueMapUMG96PA.getInstance(p_FWReleaseVersion));
        valueMapForDeviceType.put(DeviceModuleUMG96PA.MODULE_RCM, () -> ValueMapUMG96PAWithModuleRCM.getInstance(p_FWReleaseVersion));
        // RCM_EL deliberately resolves to the same RCM value map as RCM.
        valueMapForDeviceType.put(DeviceModuleUMG96PA.MODULE_RCM_EL, () -> ValueMapUMG96PAWithModuleRCM.getInstance(p_FWReleaseVersion));

        // An unknown decisive module yields an empty Optional, because ofNullable absorbs the null
        // from get. Supplier::get runs only when a key matched.
        return Optional.ofNullable(valueMapForDeviceType.get(DeviceModuleTools.retrieveDecisiveModule(p_DeviceModuleIDOpt))).map(Supplier::get);
    }

    /**
     * Returns default value-map for UMG96PA devices and no module attached (see MODULE_NONE).
     * 
     * @return Default value map.
     */
    @Override
    public INumericValueMap<ValueParams> getDefaultValueMap()
    {
        // Passing an empty release lets ValueMapUMG96PA.getInstance choose its own default
        // release. This map is for a device with no module attached.
        return ValueMapUMG96PA.getInstance(Optional.empty());
    }
}
