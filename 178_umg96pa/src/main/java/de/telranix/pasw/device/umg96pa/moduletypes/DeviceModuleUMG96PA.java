/*
 * Defines the two UMG96PA extension modules, each pairing a localized name supplier with the set
 * of extension features it offers. Callers test features through supportsFeature, get a stable ID
 * built from the constant name, and read display text that the bundle resolves again on each call.
 */
package de.telranix.pasw.device.umg96pa.moduletypes;

import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.util.Set;
import java.util.function.Supplier;

public enum DeviceModuleUMG96PA implements IDeviceModule, IElementContentDisplayer {

	/**
	 * Offers four features, while MODULE_RCM offers only RCM, so supportsFeature(ETHERNET) is true
	 * here and false there.
	 */
	MODULE_RCM_EL(Bundle::DeviceType_UMG96PA_RCM_EL, Sets.newHashSet(
			ExtensionModuleFeature.RCM,
			ExtensionModuleFeature.ETHERNET,
			ExtensionModuleFeature.MODBUS_GATEWAY,
			ExtensionModuleFeature.NTP
	)),
	MODULE_RCM(Bundle::DeviceType_UMG96PA_RCM, Sets.newHashSet(
			ExtensionModuleFeature.RCM
	));

	/**
	 * Translator used to acquire a translated text for the UI
	 */
	private final Supplier<String>                translator;
	private final Set<ExtensionModuleFeature> supportedFeatures;


	DeviceModuleUMG96PA(Supplier<String> translator, Set<ExtensionModuleFeature> supportedFeatures) {
		this.translator        = translator;
		this.supportedFeatures = supportedFeatures;
	}

	@Override
	public boolean supportsFeature(ExtensionModuleFeature feature) {
		// Both constants pass non-null sets, so the null check only matters for a missing set.
		return supportedFeatures != null && supportedFeatures.contains(feature);
	}

	@Override
	public String getIDString() {
		// For MODULE_RCM this yields "DeviceModule.MODULE_RCM", so renaming a constant changes its
		// ID.
		return String.format("DeviceModule.%s", name());
	}

	public String getDisplayString() {
		return translator.get();
	}

	@Override
	public boolean hasExtension() {
		// Both modules report an extension.
		return true;
	}


}
