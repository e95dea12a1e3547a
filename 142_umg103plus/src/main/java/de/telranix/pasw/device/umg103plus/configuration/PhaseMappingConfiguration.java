/*
 * Configures phase mapping for three current and three voltage inputs, all drawn from the fixed
 * set L1, L2 and L3. The constructor registers a ValidationListener on each current mapping, each
 * current inversion flag and each voltage mapping. validate checks that every mapping names one of
 * L1 to L3 and that every inversion flag has a value. The defaults map each phase to itself with
 * no inversion.
 */
package de.telranix.pasw.device.umg103plus.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BasePhaseMappingConfiguration;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemDefaultSetter;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemFactory;
import de.telranix.pasw.device.umg103plus.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plus.configuration.validation.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class PhaseMappingConfiguration extends BasePhaseMappingConfiguration
        implements
        IConfigItemDefaultSetter,
        IConfigItemFactory<IPhaseMappingConfiguration> {

    /**
     * The same set serves for both voltage and current inputs, so both sides always have the same
     * phases.
     */
    private static final Set<Input> INPUT_SET = EnumSet.of(Input.L1, Input.L2, Input.L3);

    private final ValidationListener m_ValidationLstnr;

    public PhaseMappingConfiguration() {
        super();
        m_ValidationLstnr = new ValidationListener(this);
        getCurrentInputs().stream().forEach((Input input) -> {
            // Each current input has two elements that are watched, the mapping and the inversion
            // flag. A voltage input has only its mapping watched.
            getMappingI(input).addPropertyChangeListener(m_ValidationLstnr);
            getInvertI(input).addPropertyChangeListener(m_ValidationLstnr);
        });
        getVoltageInputs().stream().forEach((Input input) -> {
            getMappingU(input).addPropertyChangeListener(m_ValidationLstnr);
        });

    }

    @Override
    public Class<IPhaseMappingConfiguration> getConfigClass() {
        return IPhaseMappingConfiguration.class;
    }

    @Override
    public IPhaseMappingConfiguration getItem() {
        return this;
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
        // Unlike the other items, this validate checks the item it is passed rather than itself,
        // so the item must be an IPhaseMappingConfiguration.
        if (!(confItem instanceof IPhaseMappingConfiguration)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'", IPhaseMappingConfiguration.class.getName()));
        }
        boolean result = true;
        IPhaseMappingConfiguration pmConfig = (IPhaseMappingConfiguration) confItem;
        // The inputs to check come from this object, while the values are read from the item
        // passed in. All results are combined with &=, so every input is checked.
        for (Input input : getCurrentInputs()) {
            result &= validateCurrentInput(pmConfig, input);
        }
        for (Input input : getVoltageInputs()) {
            result &= validateVoltageInput(pmConfig, input);
        }
        return result;
    }

    private boolean validateCurrentInput(IPhaseMappingConfiguration pmConfig, Input input) {
        boolean result = true;
        // A current mapping is valid only if it names one of this object's current inputs, and its
        // inversion flag must hold a value.
        result &= CheckTools.validateOneFromSet(pmConfig.getMappingI(input), getCurrentInputs());
        result &= CheckTools.validateValuePresent(pmConfig.getInvertI(input));
        return result;
    }

    private boolean validateVoltageInput(IPhaseMappingConfiguration pmConfig, Input input) {
        boolean result = true;
        result &= CheckTools.validateOneFromSet(pmConfig.getMappingU(input), getVoltageInputs());
        return result;
    }

    public Set<Input> getVoltageInputs() {
        // Both getters return read-only views of the shared static set, so callers cannot change
        // the set of phases.
        return Collections.unmodifiableSet(INPUT_SET);
    }

    public Set<Input> getCurrentInputs() {
        return Collections.unmodifiableSet(INPUT_SET);
    }

    @Override
    public void setDefaults() {
        // The defaults give an identity mapping with no inversion. For example, current L2 maps to
        // L2 and voltage L3 maps to L3.
        INPUT_SET.stream().forEach(input -> {
            getMappingI(input).setDefaultValue(input);
            getMappingU(input).setDefaultValue(input);
            getInvertI(input).setDefaultValue(false);
        });
    }
}
