/*
 * Configures the nominal frequency, whose value must be one of the ranges NominalFrequencyHelper
 * supplies. The helper's single input gets a ValidationListener and the helper's default setting.
 * validate checks the frequency of every input that getInputs reports against getRanges. The input
 * and range sets are fetched once, when the class loads.
 */
package de.telranix.pasw.device.umg103plus.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalFrequency;
import de.telranix.pasw.device.umg103plus.confighelper.NominalFrequencyHelper;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemDefaultSetter;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemFactory;
import de.telranix.pasw.device.umg103plus.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plus.configuration.validation.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.Set;

public class NominalFrequency extends BaseNominalFrequency
        implements
        IConfigItemDefaultSetter,
        IConfigItemFactory<INominalFrequency> {

    private static final Set<Input> INPUTS = NominalFrequencyHelper.getInputs();
    private static final Set<Range> RANGES = NominalFrequencyHelper.getRanges();

    private final ValidationListener m_ValidationLstnr;

    public NominalFrequency() {
        super();
        m_ValidationLstnr = new ValidationListener(this);
        // Only the element of the helper's single input gets the validation listener.
        getNominalFrequency(NominalFrequencyHelper.getInput()).addPropertyChangeListener(m_ValidationLstnr);
    }

    @Override
    public Class<INominalFrequency> getConfigClass() {
        return INominalFrequency.class;
    }

    @Override
    public INominalFrequency getItem() {
        return this;
    }

    @Override
    public void setDefaults() {
        // The default value comes straight from the helper, so this class holds no number of its
        // own for it.
        getNominalFrequency(NominalFrequencyHelper.getInput())
                .setDefaultValue(NominalFrequencyHelper.getDefaultSetting());
    }

    @Override
    public boolean validate() {
        final IConfigurationItem confItem = this;
        if (!(confItem instanceof INominalFrequency)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'", INominalFrequency.class.getName()));
        }
        INominalFrequency nomFreqConfig = (INominalFrequency) confItem;
        boolean result = true;
        // &= keeps the loop going after a failure, so every input's element is checked.
        for (Input input : nomFreqConfig.getInputs()) {
            result &= CheckTools.validateOneFromSet(nomFreqConfig.getNominalFrequency(input), nomFreqConfig.getRanges());
        }
        return result;
    }

    @Override
    public Set<Input> getInputs() {
        return INPUTS;
    }

    @Override
    public Set<Range> getRanges() {
        // Callers get a read-only view, so they cannot change the shared static set of ranges.
        return Collections.unmodifiableSet(RANGES);
    }

    public Element<ISingleValue> getUserDefinedFreqInput(Input input) {
        // hier sollte die entsprechende methode implementiert werden
        return null;
    }

}
