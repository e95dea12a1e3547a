/*
 * Configures the rated nominal current for the inputs supplied by NominalCurrentHelper. The single
 * helper input gets a default of 150 A and a ValidationListener. validate range-checks the nominal
 * current of every input that getInputs reports. Both the input and the input set are fetched
 * once, when the class loads, and are shared by all instances.
 */
package de.telranix.pasw.device.umg103plus.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalCurrentRated;
import de.telranix.pasw.device.umg103plus.confighelper.NominalCurrentHelper;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemDefaultSetter;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemFactory;
import de.telranix.pasw.device.umg103plus.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plus.configuration.validation.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Set;

public class NominalCurrentRated extends BaseNominalCurrentRated
        implements
        IConfigItemDefaultSetter,
        IConfigItemFactory<INominalCurrentRated> {

    private static final Input INPUT = NominalCurrentHelper.getInput();
    private static final Set<Input> INPUTS = NominalCurrentHelper.getInputs();

    private final ValidationListener m_ValidationLstnr;

    public NominalCurrentRated() {
        super(true);
        m_ValidationLstnr = new ValidationListener(this);
        // The validation listener is registered only on the element of the helper's single input.
        getNominalCurrent(NominalCurrentHelper.getInput()).addPropertyChangeListener(m_ValidationLstnr);
    }

    @Override
    public Class<INominalCurrentRated> getConfigClass() {
        return INominalCurrentRated.class;
    }

    @Override
    public INominalCurrentRated getItem() {
        return this;
    }

    /**
     * Checks every input this item reports.
     */
    @Override
    public boolean validate() {
        final IConfigurationItem confItem = this;
        if (!(confItem instanceof INominalCurrentRated)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'", INominalCurrentRated.class.getName()));
        }
        boolean result = true;
        INominalCurrentRated nomCurrCfg = (INominalCurrentRated) confItem;
        // Each input is checked with &=, so every element is checked even after an earlier one
        // fails.
        for (Input input : nomCurrCfg.getInputs()) {
            result &= validateCurrentInput(nomCurrCfg, input);
        }
        return result;
    }

    private boolean validateCurrentInput(INominalCurrentRated nomCurrCfg, Input input) {
        Element<ISingleValue> ele = nomCurrCfg.getNominalCurrent(input);
        // The value must lie between 1 and 1000000 with "A" as its unit. For example, 0 A fails
        // and 150 A, the default, passes.
        return CheckTools.validateNumericRange(ele, 1, 1000000, "A");
    }

    @Override
    public void setDefaults() {
        // The default is created as a current single value of 150.0 for the helper's input. No
        // other input receives a default here.
        getNominalCurrent(INPUT).setDefaultValue(SingleValueFactory.createCurrentSV(150.0, INPUT));
    }
    
    @Override
    public Set<Input> getInputs() {
        return INPUTS;
    }
}
