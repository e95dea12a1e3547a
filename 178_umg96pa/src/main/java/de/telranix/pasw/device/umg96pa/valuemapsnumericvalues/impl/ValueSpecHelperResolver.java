package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.declaration.IValueSpecHelperResolver;
import de.telranix.pasw.device.umg96pa.moduletypes.DeviceModuleUMG96PA;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice.ValueSpecHelper;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.modulercm.ValueSpecHelperUMG96PAWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * Resolver for {@link IValueSpecHelper}.
 *
 */
public class ValueSpecHelperResolver implements IValueSpecHelperResolver
{

    /**
     * Stateless, so a single eagerly created instance is shared by all callers.
     */
    private static final ValueSpecHelperResolver INSTANCE = new ValueSpecHelperResolver();

    /**
     * Default constructor to prohibit external instantiation.
     */
    private ValueSpecHelperResolver()
    {
    }

    /**
     * Get singleton of {@link ValueSpecHelperResolver}.
     * 
     * @return singleton instance
     */
    public static IValueSpecHelperResolver getInstance()
    {
        return INSTANCE;
    }

    /**
     * Returns a suitable value-specification-helper for the attached device module.
     * 
     * @param p_DeviceModuleIDOpt - Attached module of the device, see {@link IDeviceModule}.
     * @param p_FWReleaseVersion - Firmware release.
     * @return Suitable value-specification-helper.
     */
    @Override
    public Optional<IValueSpecHelper> getValueMapForDeviceType(Optional<IDeviceModule> p_DeviceModuleIDOpt, Optional<Float> p_FWReleaseVersion)
    {
        // Suppliers defer creation, so only the helper for the matched module is built, and none
        // is built on a miss.
        Map<IDeviceModule, Supplier<IValueSpecHelper>> valueSpecHelperForDeviceType = new HashMap<IDeviceModule, Supplier<IValueSpecHelper>>();
        valueSpecHelperForDeviceType.put(DeviceModuleCommon.MODULE_NONE, () -> ValueSpecHelper.getInstance(p_FWReleaseVersion));
        valueSpecHelperForDeviceType.put(DeviceModuleUMG96PA.MODULE_RCM, () -> ValueSpecHelperUMG96PAWithModuleRCM.getInstance(p_FWReleaseVersion));
        // RCM_EL shares the RCM helper. Keep it aligned with the RCM_EL entry in ValueMapResolver
        // so spec helpers and value maps agree.
        valueSpecHelperForDeviceType.put(DeviceModuleUMG96PA.MODULE_RCM_EL, () -> ValueSpecHelperUMG96PAWithModuleRCM.getInstance(p_FWReleaseVersion));

        // Returns empty when the decisive module is not one of the three keys. Callers then need
        // getDefaultValueSpecHelper or their own fallback.
        return Optional.ofNullable(valueSpecHelperForDeviceType.get(DeviceModuleTools.retrieveDecisiveModule(p_DeviceModuleIDOpt))).map(Supplier::get);
    }

    /**
     * Returns default value-specification-helper for UMG96PA devices and no module attached (see MODULE_NONE).
     * 
     * @return Default value specification helper.
     */
    @Override
    public IValueSpecHelper getDefaultValueSpecHelper()
    {
        return ValueSpecHelper.getInstance(Optional.empty());
    }
}
