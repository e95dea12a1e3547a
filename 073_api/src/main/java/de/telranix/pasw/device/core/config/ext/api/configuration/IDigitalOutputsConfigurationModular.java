/*
 * Digital-outputs item whose per-connector settings are grouped into one
 * IDigitalOutputSettingsModular object each, obtained through getDigitalOutputSettings and
 * iterated over getOutputs. The S0 value-type choices are offered as a Set of ModuleValueType
 * through @ElementSelectionSourceProvider under the key S0ModuleValueType.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSourceProvider;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Set;

public interface IDigitalOutputsConfigurationModular extends IConfigurationItem
{
	/**
	 * Same string as IDigitalOutputsConfiguration.PROPERTY_DIGOUTCONFIGURATION.
	 */
	public static final String PROPERTY_DIGITALOUTPUTCONFIG		= "DIGITALOUTPUTCONFIGURATION";
	public static final String PROPERTY_S0OUT_MODULEVALUETYPE	= "S0ModuleValueType";
	
	// --- Meta ---
	public Set<Types> getOutputs();

	@ElementIteratedBy(method = "getOutputs")
	public IDigitalOutputSettingsModular getDigitalOutputSettings(Types connector);

	@ElementSelectionSourceProvider(key = PROPERTY_S0OUT_MODULEVALUETYPE)
	public Set<ModuleValueType> getS0OutSelectableModuleValueTypes();
}
