package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Set;

/**
 * Settings for one analog output signal, one instance per Types returned by getOutputs of
 * IModuleSupportingAnalogOutputsConfiguration. Range, module value type, subtype and enabled keys
 * take the Types name after the dot. Start and end value keys instead depend on the channel and
 * the current subtype, and callers build those keys themselves. Start and end values are stored
 * raw and unscaled.
 */
public interface IModuleSupportingAnalogOutputSettings extends IConfigurationItem
{

    /**
     * String used for Configuration object properties, using this string as a
     * prefix for a dynamic property in which the
     * {@link AnalogOutputRange output range} for an output signal is to be
     * saved.
     * <p>
     * The unique part of the Property key after the dot
     * is determined by
     * {@link de.telranix.pasw.value.core.legacy.api.Types#name()}</p>
     *
     * <p>
     * The values for these configuration properties are available from
     * {@link #getOutputRange()} as one of the values returned by
     * {@link #getOutputRanges()} .</p>
     */
    String PROPERTY_ANALOGUEOUTRANGE = "ANALOGUEOUT_RANGE";             //NOI18N

    /**
     * String used for Configuration object properties, using this string as a
     * prefix for a dynamic property in which the
     * {@link ModuleValueType module value type} for an output signal is to be
     * saved.
     * <p>
     * The unique part of the Property key after the dot
     * is determined by
     * {@link de.telranix.pasw.value.core.legacy.api.Types#name()}</p>
     *
     * <p>
     * The values for these configuration properties are available from
     * {@link #getModuleValueType()} as one of the values returned by
     * {@link #getModuleValueTypes()} .</p>
     *
     * @see #PROPERTY_ANALOGUEOUTVALUESUBTYPE
     */
    String PROPERTY_ANALOGUEOUTMODULEVALUETYPE = "ANALOGUEOUT_MODULEVALUETYPE";         //NOI18N

    /**
     * String used for Configuration object properties, using this string as a
     * prefix for a dynamic property in which the
     * {@link ValueSubType value subtype} for an output signal is to be saved.
     * <p>
     * The unique part of the Property key after the dot
     * is determined by
     * {@link de.telranix.pasw.value.core.legacy.api.Types#name()}</p>
     * <p>
     * The values for these configuration properties are available from
     * {@link #getValueSubType()} using this configuration object's properties
     * (this is a property pair, in that the subtype is dependent on another
     * configuration property obtained with
     * {@link #PROPERTY_ANALOGUEOUTMODULEVALUETYPE}).
     * </p>
     *
     * @see #PROPERTY_ANALOGUEOUTMODULEVALUETYPE
     */
    String PROPERTY_ANALOGUEOUTVALUESUBTYPE = "ANALOGUEOUT_VALUESUBTYPE";               //NOI18N

    /**
     * String used for Configuration object properties, using this string as a
     * prefix for a dynamic property in which the single value representing the
     * starting value (0 %) for an output signal is to be saved. The value is
     * converted to a Double in the implementation. The Property key is dependent on the current
     * {@link ValueSubType} and its {@link InOutChannelIndex} and the actual
     * value for this constant can be determined from the
     * {@link InOutChannelIndex#getName()} of that channel as well as the
     * subtypes {@link ValueSubType#getId()}.
     * It is the responsibility of the API user to determine the correct key
     * prefix for the actual input signal to be configured.
     * <p>
     * The saved value should always be the raw, unscaled value, not the
     * displayed (and possibly scaled) value, so that unit conversions are not
     * necessary.
     * <p>
     * The values for these configuration properties are available from
     * {@link #getStartSingleValue()} using its return value's
     * {@link ISingleValue#getValue()} to get the value from the configuration
     * object.
     *
     * @see #PROPERTY_ANALOGUEOUTMODULEVALUETYPE
     * @see #getStartSingleValue()
     * @see #PROPERTY_ANALOGUEOUTENDVALUE
     */
    String PROPERTY_ANALOGUEOUTSTARTVALUE = "ANALOGUEOUT_STARTVALUE";                   //NOI18N

    /**
     * String used for Configuration object properties, using this string as a
     * prefix for a dynamic property in which the single value representing for
     * the end value (100 %) for an output signal is to be saved. The value is
     * converted to a Double in the implementation.The Property key is dependent on the current
     * {@link ValueSubType} and its {@link InOutChannelIndex} and the actual
     * value for this constant can be determined from the
     * {@link InOutChannelIndex#getName()} of that channel as well as the
     * subtypes {@link ValueSubType#getId()}.
     * It is the responsibility of the API user to determine the correct key
     * prefix for the actual input signal to be configured.
     * <p>
     * The saved value should always be the raw, unscaled value, not the
     * displayed (and possibly scaled) value, so that unit conversions are not
     * necessary.
     * <p>
     * The values for these configuration properties are available from
     * {@link #getEndSingleValue()} using its return value's
     * {@link ISingleValue#getValue()} to get the value from the configuration
     * object.
     *
     * @see #PROPERTY_ANALOGUEOUTMODULEVALUETYPE
     * @see #getEndSingleValue()
     * @see #PROPERTY_ANALOGUEOUTSTARTVALUE
     */
    String PROPERTY_ANALOGUEOUTENDVALUE = "ANALOGUEOUT_ENDVALUE";                       //NOI18N

    /**
     * String used for Configuration object properties, using this string as a
     * prefix for a dynamic property in which the activity for an analogue
     * output is to be saved.
     * <p>
     * The unique part of the Property key after the dot
     * is determined by
     * {@link de.telranix.pasw.value.core.legacy.api.Types#name()} </p>
     * <p>
     * The value for these configuration properties is available from
     * {@link #getAnalogOutEnabled()}.</p>
     */
    String PROPERTY_ANALOGUEOUTENABLED = "ANALOGUEOUT_ENABLED";         //NOI18N

    /**
     * Stored under PROPERTY_ANALOGUEOUTENABLED for this output.
     */
    Element<Boolean> getAnalogOutEnabled();

    /**
     * Allowed values for getModuleValueType. This set is excluded from element extraction and
     * serves only as a selection source.
     */
    @IgnoreForElementExtractor
    Set<ModuleValueType> getModuleValueTypes();

    /**
     * The selected value must come from getModuleValueTypes. The subtype depends on it, so
     * changing it can leave a subtype that no longer fits.
     */
    @ElementSelectionSource( method = "getModuleValueTypes" )
    Element<ModuleValueType> getModuleValueType();

    /**
     * Allowed values for getValueSubType. These are tied to the currently selected module value
     * type.
     */
    Set<ValueSubType> getModuleValueSubTypes();

    /**
     * The selected subtype must come from getModuleValueSubTypes. It also decides the keys used
     * for the start and end values.
     */
    @ElementSelectionSource( method = "getModuleValueSubTypes" )
    Element<ValueSubType> getValueSubType();

    /**
     * Returns the value that's the starting point for the configured output.
     *
     * @return An ISingleValue with the value for the starting point, or
     *         <code>null</code>.
     */
    Element<ISingleValue> getStartSingleValue();

    /**
     * Returns the value that's the end point for the configured range.
     *
     * @return An ISingleValue with the value of the end point.
     */
    Element<ISingleValue> getEndSingleValue();

    /**
     * List of available AnalogOutputRanges that are used to define output
     * value for Analog out signal.
     *
     * @return A Set with all available Analog Output Ranges.
     */
    Set<AnalogOutputRange> getOutputRanges();

    /**
     * The selected range must come from getOutputRanges. Per getInputRangeEnabled, it is applied
     * only when that method returns true.
     */
    @ElementSelectionSource( method = "getOutputRanges" )
    Element<AnalogOutputRange> getOutputRange();

    /**
     * Switch so that one can disable the Analog Output Range override.
     *
     * @return returns true if AnalogOutRanges have to be set in the output
     *         stage. Return false otherwise to use device values instead.
     */
    boolean getInputRangeEnabled();

}
