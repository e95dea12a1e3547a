package de.telranix.pasw.device.umg96pamidplus.valuemapsnumericvalues.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.declaration.IValueSpecHelperResolver;
import de.telranix.pasw.device.umg96pamidplus.moduletypes.DeviceModuleUMG96PAMidPlus;
import de.telranix.pasw.device.umg96pamidplus.valuemapsnumericvalues.basedevice.ValueSpecHelper;
import de.telranix.pasw.device.umg96pamidplus.valuemapsnumericvalues.modulercm.ValueSpecHelperUMG96PAMIDWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * Return the appropriate value helper for the connected UMG96PA device.<br>
 * Singleton pattern.
 */
public final class ValueSpecHelperResolver implements IValueSpecHelperResolver {

    private ValueSpecHelperResolver() {
        // Implement singleton pattern.
    }

    /**
     * The instance is created when the class loads, so every caller shares one resolver.
     */
    private static final IValueSpecHelperResolver INSTANCE = new ValueSpecHelperResolver();

    public static IValueSpecHelperResolver getInstance() {
        return INSTANCE;
    }

    /**
     * This method checks for an UMG96PA device which extension module is attached and return the appropriate module specific
     * value helper.
     *
     * @param p_moduleOptional can be empty for older firmwares without information about the extension module
     * @param p_fwReleaseOptional firmware release; the highest possible release is used when empty
     * @return returns the value helper for the attached extension module<br>
     *         Can be empty for unmapped device modules ({@link #getDefaultValueSpecHelper()})
     * @see #getDefaultValueSpecHelper()
     */
    @Override
    public Optional<IValueSpecHelper> getValueMapForDeviceType(Optional<IDeviceModule> p_moduleOptional,
            Optional<Float> p_fwReleaseOptional) {
        // An empty release becomes Float.MAX_VALUE, the same value ValueSpecHelper uses as its own
        // default.
        float fwRelease = p_fwReleaseOptional.orElse(Float.MAX_VALUE);

        // The table is rebuilt per call to capture this release. Suppliers mean only the selected
        // helper is created.
        Map<IDeviceModule, Supplier<IValueSpecHelper>> map = new HashMap<>();
        map.put(DeviceModuleCommon.MODULE_NONE, () -> ValueSpecHelper.getInstance(fwRelease));
        map.put(DeviceModuleUMG96PAMidPlus.MODULE_RCM, () -> ValueSpecHelperUMG96PAMIDWithModuleRCM.getInstance(fwRelease));
        // Both RCM module variants share one RCM helper.
        map.put(DeviceModuleUMG96PAMidPlus.MODULE_RCM_EL, () -> ValueSpecHelperUMG96PAMIDWithModuleRCM.getInstance(fwRelease));

        // An unmapped decisive module gives an empty result. The caller decides whether to fall
        // back to getDefaultValueSpecHelper.
        return Optional.ofNullable(map.get(DeviceModuleTools.retrieveDecisiveModule(p_moduleOptional))).map(Supplier::get);
    }

    /**
     * The default value helper for all UMG96PA modules.
     *
     * @return The default value helper for all UMG96PA modules.
     * @see #getValueMapForDeviceType(Optional, Optional)
     */
    @Override
    public IValueSpecHelper getDefaultValueSpecHelper() {
        // This equals the module-none helper for an empty release, since both use Float.MAX_VALUE.
        return ValueSpecHelper.getInstance();
    }

}
