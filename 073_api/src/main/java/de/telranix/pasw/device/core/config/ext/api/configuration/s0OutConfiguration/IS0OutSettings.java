package de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;
import java.util.Set;

/**
 * The S0Out settings for use with static configuration
 */
public interface IS0OutSettings extends IConfigurationItem {

    /**
     * Property names of the two elements below. Changing a value changes the key under which the
     * setting is stored and looked up.
     */
    String PROP_S0OUTVALUETYPE = "S0OutVType";
    String PROP_S0OUTPULSEWEIGHT = "S0OutPulseWeight";

    /**
     * Gets the value types for S0.
     *
     * @return Set of value types for S0
     */
    public Set<ValueType> getS0OutValueTypes();

    /**
     * The S0Out Value type for which the S0 Output outputs the pulses.
     * The selectable S0Out value types are defined by getS0OutValueTypes.
     *
     * @return Element for configuration of property S0OutVType
     */
    @ElementSelectionSource(method = "getS0OutValueTypes")
    Element<ValueType> getS0OutValueType();

    /**
     * The S0Out Pulse Weight.
     *
     * Value in the unit of the value weight.
     *
     * @return Element for configuration of property S0OutPulseWeight
     */
    Element<Double> getS0OutPulseWeight();

    /**
     * The Value Weight Unit, i.e. a string representation of the unit.
     *
     * @return The unit  string representation or {@code Optional.empty()} if no
     * unit is configured and none is deducable from the configuration.
     * @deprecated substituted by getS0OutPulseWeightUnitElement()
     */
    @Deprecated
    Optional<String> getS0OutPulseWeightUnit();

    /**
     * The Element containing the Value Weight Unit information, i.e.
     * a String representation of the unit.
     *
     * @return The UnitElement or {@code null} if no S0OutPulseWeightUnitElement is
     * available.
     */
    default Element<String> getS0OutPulseWeightUnitElement() {
        // Implementations without a separate unit element keep this null default. Callers must
        // check for null here, unlike the Optional returned by getS0OutPulseWeightUnit.
        return null;
    }
}
