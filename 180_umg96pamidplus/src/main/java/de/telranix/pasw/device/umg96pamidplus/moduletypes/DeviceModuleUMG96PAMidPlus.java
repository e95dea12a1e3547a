/*
 * Defines the two extension modules this device can carry, each with a localized display name and
 * a fixed set of features.
 */
package de.telranix.pasw.device.umg96pamidplus.moduletypes;

import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.util.Set;
import java.util.function.Supplier;

/**
 * WARNING the enum declaration constant name must not be changed so the ID is
 * identical through the versions
 */
public enum DeviceModuleUMG96PAMidPlus implements IDeviceModule, IElementContentDisplayer {

    /**
     * RCM EL carries RCM plus Ethernet, Modbus gateway and NTP; supportsFeature(ETHERNET) is true
     * here but false for MODULE_RCM, which has RCM only.
     */
    MODULE_RCM_EL(Bundle::DeviceType_UMG96PAMIDPlus_RCM_EL, Sets.newHashSet(
            ExtensionModuleFeature.RCM,
            ExtensionModuleFeature.ETHERNET,
            ExtensionModuleFeature.MODBUS_GATEWAY,
            ExtensionModuleFeature.NTP)
    ),
    MODULE_RCM(Bundle::DeviceType_UMG96PAMIDPlus_RCM, Sets.newHashSet(
            ExtensionModuleFeature.RCM)
    );

    /**
     * Looked up on each getDisplayString call instead of being stored as text.
     */
    private final Supplier<String> m_Translator;

    private final Set<ExtensionModuleFeature> m_SupportedFeatures;

    private DeviceModuleUMG96PAMidPlus(Supplier<String> translator, Set<ExtensionModuleFeature> supportedFeatures) {
        m_Translator = translator;
        m_SupportedFeatures = supportedFeatures;
    }

    @Override
    public boolean supportsFeature(ExtensionModuleFeature feature) {
        return m_SupportedFeatures != null && m_SupportedFeatures.contains(feature);
    }

    @Override
    public String getIDString() {
        // Builds the ID from the constant name; e.g. MODULE_RCM gives DeviceModule.MODULE_RCM.
        return String.format("DeviceModule.%s", name());
    }

    @Override
    public String getDisplayString() {
        return m_Translator.get();
    }

    @Override
    public boolean hasExtension() {
        // Both constants report an extension.
        return true;
    }

}
