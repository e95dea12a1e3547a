/*
 * Enumerates the two UMG96-PAMid extension modules. Each constant carries a supplier for its
 * translated name and a set of supported features. ID strings are derived from the constant name.
 */
package de.telranix.pasw.device.umg96pamid.moduletypes;

import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.util.Set;
import java.util.function.Supplier;

/**
 * Device Module List for UMG96-PAMid
 */
public enum DeviceModuleUMG96PAMid implements IDeviceModule, IElementContentDisplayer {
    /** UMG96PAMid device + RCM extension module with enhanced (EL) functionality. */
    MODULE_RCM_EL(Bundle::DeviceType_UMG96PAMID_RCM_EL,
        Sets.newHashSet(ExtensionModuleFeature.RCM, ExtensionModuleFeature.ETHERNET, ExtensionModuleFeature.MODBUS_GATEWAY, ExtensionModuleFeature.NTP)),
    /** UMG96PAMid device + RCM extension module. */
    MODULE_RCM(Bundle::DeviceType_UMG96PAMID_RCM,
        Sets.newHashSet(ExtensionModuleFeature.RCM)
    );
    /**
     *  the translated string for the drop-list etc.
     */
    private final Supplier<String> m_Translator;
    /** Features supported by this module type. */
    private final Set<ExtensionModuleFeature> m_SupportedFeatures;

    DeviceModuleUMG96PAMid(final Supplier<String> translator, final Set<ExtensionModuleFeature> supportedFeatures) {
        m_Translator = translator;
        m_SupportedFeatures = supportedFeatures;
    }

    @Override
    public boolean supportsFeature(final ExtensionModuleFeature feature) {
        // The constructor does not check for null, so a missing feature set counts as supporting
        // nothing. For example, MODULE_RCM answers true only for RCM, while MODULE_RCM_EL also
        // answers true for ETHERNET, MODBUS_GATEWAY and NTP.
        return m_SupportedFeatures != null && m_SupportedFeatures.contains(feature);
    }

    @Override
    public String getIDString() {
        // For example, MODULE_RCM_EL gives "DeviceModule.MODULE_RCM_EL", so renaming a constant
        // changes its ID string.
        return String.format("DeviceModule.%s", name());
    }

    public String getDisplayString() {
        // The Bundle lookup runs on each call rather than once when the enum is initialised.
        return this.m_Translator.get();
    }

    @Override
    public boolean hasExtension() {
        // Every constant in this enum returns true, because each stands for an attached extension
        // module.
        return true;
    }
}
