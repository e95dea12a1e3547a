/*
 * Holds the nominal frequency, whose allowed settings are a fixed set of ranges rather than a
 * numeric span. The inputs and ranges are read once from NominalFrequencyHelper into static sets
 * when the class loads. The constructor attaches a ValidationListener only to the element of the
 * single input that NominalFrequencyHelper.getInput() returns. setDefaults writes the helper's
 * default setting into that same element. validate() checks that each input's value is one of the
 * ranges, using this package's own CheckTools.
 */
package de.telranix.pasw.device.pqa.configuration.nominalValues;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalFrequency;
import de.telranix.pasw.device.pqa.configuration.tools.CheckTools;
import de.telranix.pasw.device.pqa.configuration.tools.NominalFrequencyHelper;
import de.telranix.pasw.device.pqa.configuration.tools.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.Set;

  public class NominalFrequency extends BaseNominalFrequency implements IConfigItemDefaultSetter,
          IConfigItemFactory<INominalFrequency> {

    /**
     * Computed at class load time and shared by every instance.
     */
    private static final Set<Input> INPUTS = NominalFrequencyHelper.getInputs();
    private static final Set<INominalFrequency.Range> RANGES = NominalFrequencyHelper.getRanges();

    public NominalFrequency() {
      ValidationListener validationListener = new ValidationListener(this);
      getNominalFrequency(NominalFrequencyHelper.getInput()).addPropertyChangeListener(validationListener);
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
      getNominalFrequency(NominalFrequencyHelper.getInput()).setDefaultValue(NominalFrequencyHelper.getDefaultSetting());
    }

    @Override
    public boolean validate() {
      boolean result = true;
      for (Input input : getInputs()) {
        // Each input must match a member of the range set. The &= still evaluates the later inputs
        // when an earlier one fails.
        result &= CheckTools.validateOneFromSet(getNominalFrequency(input), getRanges());
      }
      return result;
    }

    @Override
    public Set<Input> getInputs() {
      return INPUTS;
    }

    @Override
    public Set<Range> getRanges() {
      // A fresh read-only view of the static set is returned on each call, so callers cannot add
      // or remove ranges shared by all instances.
      return Collections.unmodifiableSet(RANGES);
    }

   @Override
    public Element<ISingleValue> getUserDefinedFreqInput(Input input) {
      // No user-defined frequency element is offered for any input.
      return null;
    }
}
