/*
 * Nominal frequency setting whose value must be one of a fixed set of ranges. The inputs, the
 * ranges, the input and the default setting all come from NominalFrequencyHelper. The constructor
 * watches the frequency element of the helper's input with a ValidationListener, and setDefaults
 * applies the helper's default setting there. validate checks every input's value against the
 * range set. User-defined frequencies are not offered: getUserDefinedFreqInput returns null for
 * any input.
 */
package de.telranix.pasw.device.umg103plusbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalFrequency;
import de.telranix.pasw.device.umg103plusbase.confighelper.NominalFrequencyHelper;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.Set;

/**
 * The nominal frequency setting, selected from a fixed set of ranges.
 */
public class NominalFrequency extends BaseNominalFrequency implements IConfigItemDefaultSetter,
        IConfigItemFactory<INominalFrequency> {

  private static final Set<Input> INPUTS;
  private static final Set<INominalFrequency.Range> RANGES;

  static {
    // Both sets are read once, at class initialisation, and are shared by all instances.
    INPUTS = NominalFrequencyHelper.getInputs();
    RANGES = NominalFrequencyHelper.getRanges();
  }

  private final ValidationListener m_ValidationLstnr;

  public NominalFrequency() {
    m_ValidationLstnr = new ValidationListener(this);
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

  public Set<Input> getInputs() {
    return INPUTS;
  }

  @Override
  public void setDefaults() {
    // The default value is set on the same helper input that the constructor watched for
    // validation.
    getNominalFrequency(NominalFrequencyHelper.getInput()).setDefaultValue(NominalFrequencyHelper.getDefaultSetting());
  }

  @Override
  public boolean validate() {
    boolean result = true;
    for (Input input : getInputs()) {
      // Each input's element must hold one of the ranges. &= keeps checking the remaining inputs
      // after a failure.
      result &= CheckTools.validateOneFromSet(getNominalFrequency(input), getRanges());
    }
    return result;
  }

  public Set<INominalFrequency.Range> getRanges() {
    // An unmodifiable view is returned so callers cannot change the shared static set. Any attempt
    // to modify it throws UnsupportedOperationException.
    return Collections.unmodifiableSet(RANGES);
  }

  /**
   * @return null this device has no support for user defined frequencies.
   */
  public Element<ISingleValue> getUserDefinedFreqInput(Input input) {
    // Callers must handle null for every input.
    return null;
  }

}
