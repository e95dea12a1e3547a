/*
 * Transient settings keyed by input, value and transient type. Each such combination has a mode
 * element, chosen from a mode set for that combination, and an integer percent element. The
 * getters taking three arguments are hidden from element extraction. Their one-argument default
 * overloads take an ITransientIdentifier, unpack it, delegate to the three-argument form, and are
 * iterated over getTransientIdentifiers. That method builds the identifiers as the cross product
 * of inputs, transient values and the types for each value.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.ITransientIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.TransientIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.TransientMode;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.HashSet;
import java.util.Set;

public interface ITransientConfiguration extends IConfigurationItem{
    @IgnoreForElementExtractor
    Element<TransientMode> getTransientMode(Values value, TransientType transientType, Input input);

    /**
     * methodParameters passes the same identifier on to getTransientModes, so each combination
     * gets its own list of selectable modes.
     */
    @ElementIteratedBy(method = "getTransientIdentifiers")
    @ElementSelectionSource(method = "getTransientModes", methodParameters = ITransientIdentifier.class)
    default Element<TransientMode> getTransientMode(ITransientIdentifier identifier) {
        return getTransientMode(identifier.value(), identifier.transientType(), identifier.input());
    }

    @IgnoreForElementExtractor
    Element<Integer> getTransientPercent(Values value, TransientType transientType, Input input);

    @ElementIteratedBy(method = "getTransientIdentifiers")
    default Element<Integer> getTransientPercent(ITransientIdentifier identifier) {
        return getTransientPercent(identifier.value(), identifier.transientType(), identifier.input());
    }

    Set<Values> getTransientValues();

    @IgnoreForElementExtractor
    Set<TransientMode> getTransientModes(Values value, TransientType transientType, Input input);

    @ElementIteratedBy(method = "getTransientIdentifiers")
    default Set<TransientMode> getTransientModes(ITransientIdentifier identifier) {
        return getTransientModes(identifier.value(), identifier.transientType(), identifier.input());
    }
    
    @ElementIteratedBy(method = "getTransientValues")
    Set<TransientType> getTransientTypes(Values value);
    
    @IgnoreForElementExtractor
    Set<Input> getInputs();
    
    /**
     * Example: 2 inputs and values A and B, where A has 2 types and B has 1, give 2 × (2 + 1) = 6
     * identifiers.
     */
    default Set<ITransientIdentifier> getTransientIdentifiers() {
        // Held in a HashSet, so iteration order is not fixed.
        Set<ITransientIdentifier> identifiers = new HashSet<>();
        for (Input input : getInputs()) {
            for (Values value : getTransientValues()) {
                // Types depend on the value, so for a value with no types this inner loop adds
                // nothing.
                for (TransientType transientType : getTransientTypes(value)) {
                    identifiers.add(TransientIdentifier.builder()
                            .input(input)
                            .value(value)
                            .transientType(transientType)
                            .build());
                }
            }
        }
        return identifiers;
    }
    
    public static final String PROPERTY_TRANSIENT_MODE = "TRANSIENT_MODE";

    public static final String PROPERTY_TRANSIENT_PERCENT = "TRANSIENT_PERCENT";
}
