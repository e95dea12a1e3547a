package de.telranix.pasw.device.umg96pamidplus.valuemapsnumericvalues.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolver;
import de.telranix.pasw.device.umg96pamidplus.moduletypes.DeviceModuleUMG96PAMidPlus;
import de.telranix.pasw.device.umg96pamidplus.valuemapsnumericvalues.basedevice.ValueMapUMG96PA;
import de.telranix.pasw.device.umg96pamidplus.valuemapsnumericvalues.modulercm.ValueMapUMG96PAMIDWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * Return the appropriate value maps for the connected UMG96PA device.<br>
 * Singleton pattern.
 */
public class ValueMapResolver implements IValueMapResolver {

    private ValueMapResolver() {
        // Implement singleton pattern.
    }

    /**
     * The instance is created when the class loads, so every caller shares one resolver without
     * extra locking.
     */
    private static final IValueMapResolver INSTANCE = new ValueMapResolver();

    public static IValueMapResolver getInstance() {
        return INSTANCE;
    }

    /**
     * This method checks for an UMG96PA device which extension module is attached and return the appropriate module specific
     * value list.
     *
     * @param p_moduleOptional can be empty for older firmwares without information about the extension module
     * @param p_fwReleaseOptional firmware release; the highest possible release is used when empty
     * @return returns the value list for the attached extension module<br>
     *         empty for unmapped device modules
     * @see #getDefaultValueMap()
     */
    @Override
    public Optional<INumericValueMap<ValueParams>> getValueMapForDeviceType(Optional<IDeviceModule> p_moduleOptional,
            Optional<Float> p_fwReleaseOptional) {
        // An empty release becomes Float.MAX_VALUE, meaning the newest known values.
        float fwRelease = p_fwReleaseOptional.orElse(Float.MAX_VALUE);

        // The table is rebuilt per call to capture this call's release. Suppliers keep every map
        // but the selected one from being built.
        Map<IDeviceModule, Supplier<INumericValueMap<ValueParams>>> map = new HashMap<>();
        map.put(DeviceModuleCommon.MODULE_NONE, () -> ValueMapUMG96PA.getInstance(fwRelease));
        map.put(DeviceModuleUMG96PAMidPlus.MODULE_RCM, () -> ValueMapUMG96PAMIDWithModuleRCM.getInstance(fwRelease));
        // Both RCM module variants use the same RCM value map.
        map.put(DeviceModuleUMG96PAMidPlus.MODULE_RCM_EL, () -> ValueMapUMG96PAMIDWithModuleRCM.getInstance(fwRelease));

        // A decisive module that is not in the table yields an empty result rather than a
        // fallback. Callers must then use getDefaultValueMap themselves.
        return Optional.ofNullable(map.get(DeviceModuleTools.retrieveDecisiveModule(p_moduleOptional))).map(Supplier::get);
    }

    /**
     * The default value list for all UMG96PA modules.
     *
     * @return The default value list for all UMG96PA modules.
     * @see #getValueMapForDeviceType(Optional, Optional)
     */
    @Override
    public INumericValueMap<ValueParams> getDefaultValueMap() {
        // This uses ValueMapUMG96PA's own default of 3.41, not the Float.MAX_VALUE used above for
        // an empty release.
        return ValueMapUMG96PA.getInstance();
    }

}
