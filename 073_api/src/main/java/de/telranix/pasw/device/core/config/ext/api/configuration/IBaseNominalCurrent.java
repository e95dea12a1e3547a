package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Set;

/**
 * Elements are enumerated once per input through getInputs, as ElementIteratedBy declares, so
 * getNominalCurrent is expected to be called with members of that set.
 */
public interface IBaseNominalCurrent extends IConfigurationItem {

    /**
     * Get a configuration element for the base nominal current.
     *
     * @param input input
     * @return element for value
     */
    @ElementIteratedBy(method = "getInputs")
    Element<ISingleValue> getNominalCurrent(Input input);

    /**
     * Inputs.
     *
     * @return inputs
     */
    Set<Input> getInputs();

    /**
     * Returns the nominal value types this item holds values for.
     *
     * @return the nominal value types
     */
    Set<String> getNominalValueTypes();

    /**
     * Returns the inputs that have a value of the given nominal value type.
     *
     * @param nominalValueType one of {@link #getNominalValueTypes()}
     * @return the inputs of that type, or an empty Set
     */
    @ElementIteratedBy(method = "getNominalValueTypes")
    Set<Input> getInputForNominalValueType(String nominalValueType);

    /**
     * Returns the key of an info text shown for the nominal value of the given input.
     *
     * @param input one of {@link #getInputs()}
     * @return the key, or null if there is no info text
     */
    @ElementIteratedBy(method = "getInputs")
    String getKeyForInfoText(Input input);

}
