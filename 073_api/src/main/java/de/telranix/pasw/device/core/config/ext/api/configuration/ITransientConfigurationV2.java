/*
 * Same layout as ITransientConfiguration, but the percent for each combination is a DoubleElement.
 * The mode and percent getters taking value, type and input are hidden from element extraction.
 * The ITransientIdentifier overloads unpack the identifier, delegate, and are iterated over
 * getTransientIdentifiers. That set is the cross product of inputs, transient values and the types
 * of each value. Its property keys use the same strings as the first version.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.DoubleElement;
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

/**
 * Second version of the transient settings, with the percent value as a {@link DoubleElement}.
 */
public interface ITransientConfigurationV2 extends IConfigurationItem {
    @IgnoreForElementExtractor
    Element<TransientMode> getTransientMode(Values value, TransientType transientType, Input input);

    /**
     * The identifier is also passed to getTransientModes, so the mode choices can differ for each
     * combination.
     */
    @ElementIteratedBy(method = "getTransientIdentifiers")
    @ElementSelectionSource(method = "getTransientModes", methodParameters = ITransientIdentifier.class)
    default Element<TransientMode> getTransientMode(ITransientIdentifier identifier) {
        return getTransientMode(identifier.value(), identifier.transientType(), identifier.input());
    }

    @IgnoreForElementExtractor
    DoubleElement getTransientPercent(Values value, TransientType transientType, Input input);

    /**
     * Delegates unchanged; a null identifier fails with a NullPointerException on
     * identifier.value().
     */
    @ElementIteratedBy(method = "getTransientIdentifiers")
    default DoubleElement getTransientPercent(ITransientIdentifier identifier) {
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
     * Example: inputs I1 and I2, value V1 with types T1 and T2, and value V2 with none give four
     * identifiers: (I1,V1,T1), (I1,V1,T2), (I2,V1,T1) and (I2,V1,T2).
     */
    default Set<ITransientIdentifier> getTransientIdentifiers() {
        Set<ITransientIdentifier> identifiers = new HashSet<>();
        // getInputs is read once, getTransientValues once for each input, and getTransientTypes
        // once for each input and value pair, so these methods should return the same sets across
        // calls.
        for (Input input : getInputs()) {
            for (Values value : getTransientValues()) {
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
