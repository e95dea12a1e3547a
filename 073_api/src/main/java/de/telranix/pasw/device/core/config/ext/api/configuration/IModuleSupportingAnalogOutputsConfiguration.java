package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Set;

/**
 * Configuration interface for devices that use modules capable of Analog
 * Output.
 * <p>
 * The device may have several outputs available which can be enabled / disabled
 * and configured. Each output specifies its own configuration values.
 * <p>
 * The object is consider to by <b>valid</b> if all present "ANALOGUEOUT_..."
 * properties have valid values. One way to get a valid object is to load an
 * object from properties that provide all necessary values. Properties, that
 * have incorrect values are replaced with a default implementation specific
 * value. Another way/recommended way to get a valid object is to ask the
 * ConfigProcessor to supply one at
 * {@link IConfigurationProcessorPlugin#loadInitialIMAOConfig(IModuleSupportingAnalogOutputsConfiguration, de.telranix.pasw.device.core.config.api.parser.IConfigurationProcessor)}.
 * <p>
 * The relevant properties must be added to the property set of a
 * {@link IConfigurationProcessor} to allow loading data from property files.
 * <p>
 * Available outputs can be obtained from getOutputs() while their configuration
 * is available via getAnalogueOutputSettings(Types)
 */
public interface IModuleSupportingAnalogOutputsConfiguration extends IConfigurationItem
{

    /**
     * String used for configuration properties in implementations, using this
     * String as the {@link Property#getKey() key} for a STRING_PAIR-type
     * property in which the currently chosen Analog/Module value configuration
     * shall be saved. The first part of the key denotes the configuration of
     * Module Value for the analog out and the second part the metric value this
     * configuration is related to.
     */
    String PROPERTY_ANALOGUEOUTCONFIG = "ANALOGUEOUTPUTCONFIGURATION";          //NOI18N

    /**
     * Returns a Set of possible analog output signals. Their availability and
     * which configuration properties they offer depends on the actual module.
     * <p>
     * If no analog outputs are available, the returned Set will be empty. The
     * set is allocated by the call.</p>
     *
     * @return A Set with all analog output signal types that are available with
     *         this configuration/module, maybe empty (not null).
     */
    Set<Types> getOutputs();

    /**
     * Return the configuration of an output signal. This allows to specify the
     * Module Value for the output signal and set the range for the output.
     *
     * @param output The {@link Types type} of output signal.
     *
     * @return An {@link IModuleSupportingAnalogOutputSettings} specifying the
     *         configuration for this output signal.
     */
    @ElementIteratedBy( method = "getOutputs" )
    IModuleSupportingAnalogOutputSettings getAnalogueOutputSettings( Types output );

    /**
     * Generates a String with hints for the actual configuration as far as it
     * is set up for the current analog output module. The implementation is
     * responsible to return details about which additional values or which
     * variations are available for the currently selected value. Apply only to
     * the configured module. Hint should only apply to the currently
     * configured signal.
     *
     * @return A user friendly String describing details of the configuration.
     */
    String getSpecialHint();
}
