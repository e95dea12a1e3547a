/*
 * Enumerates two extension modules of one device type, each pairing a display-text supplier with
 * the set of extension features it offers, so callers can query features, a stable ID and
 * translated text per module.
 */
package de.telranix.pasw.device.umg96pamid.moduletypes;

import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.util.Set;
import java.util.function.Supplier;

public enum DeviceModuleUMG96PAMidPlus implements IDeviceModule, IElementContentDisplayer
{
    /**
     * Carries four features, a superset of the single RCM feature of MODULE_RCM.
     */
    MODULE_RCM_EL(Bundle::DeviceType_UMG96PAMIDPlus_RCM_EL, Sets.newHashSet(ExtensionModuleFeature.RCM, ExtensionModuleFeature.ETHERNET, ExtensionModuleFeature.MODBUS_GATEWAY, ExtensionModuleFeature.NTP)),
    
    MODULE_RCM(Bundle::DeviceType_UMG96PAMIDPlus_RCM, Sets.newHashSet(ExtensionModuleFeature.RCM));
    
    private final Supplier<String> m_Translator;
    private final Set<ExtensionModuleFeature> m_SupportedFeatures;
    
    DeviceModuleUMG96PAMidPlus(Supplier<String> translator, Set<ExtensionModuleFeature> supportedFeatures)
    {
        this.m_Translator = translator;
        this.m_SupportedFeatures = supportedFeatures;
    }
    
    @Override
    public boolean supportsFeature(ExtensionModuleFeature feature)
    {
        // A null set would mean no features; both constants supply one, so the answer rests on
        // contains.
        return m_SupportedFeatures != null && m_SupportedFeatures.contains(feature);
    }
    
    @Override
    public String getIDString()
    {
        // Built from the constant name, e.g. MODULE_RCM yields DeviceModule.MODULE_RCM.
        return String.format("DeviceModule.%s", name());
    }

    public String getDisplayString()
    {
        // The text is fetched from the supplier on each call rather than stored.
        return this.m_Translator.get();
    }

	@Override
	public boolean hasExtension()
	{
        return true;
	}
}
