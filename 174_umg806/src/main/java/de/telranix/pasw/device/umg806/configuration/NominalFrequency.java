/*
 * Nominal frequency setup for the UMG 806, with a single overall input and a single range, Auto,
 * covering 45 to 65. The constructor disables the frequency element of that input, and setDefaults
 * makes Auto its default.
 */
package de.telranix.pasw.device.umg806.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalFrequency;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.Set;

/**
 * TODO adjust this to UMG 806
 *
 * Nominal frequency configuration
 */
public class NominalFrequency extends BaseNominalFrequency implements IConfigItemDefaultSetter {

  /**
   * The only input this configuration exposes.
   */
  public final static Input INPUT = Input.Overall;
  /**
   * The Auto range from 45.0 to 65.0, which is both the only range offered and the default.
   */
  public static final INominalFrequency.Range RANGE_AUTO = new INominalFrequency.Range(45.0, 65.0, "Auto");

  public NominalFrequency() {
    // Uses the base class's element for the overall input, so the base must have created it before
    // this constructor body runs.
    getNominalFrequency(INPUT).setEnabled(false);
  }
  public Set<Input> getInputs() {
    return Collections.singleton(INPUT);
  }

  public Set<INominalFrequency.Range> getRanges() {
    // Each call builds a new set with the same single entry.
    return ImmutableSet.of(RANGE_AUTO);
  }

  public Element<ISingleValue> getUserDefinedFreqInput(Input input) {
    return null;
  }

  public boolean validate() {
    return true;
  }


  @Override
  public void setDefaults() {
    // Input.Overall is the same input as INPUT.
    Element<INominalFrequency.Range> nominalFrequency = getNominalFrequency(Input.Overall);
    nominalFrequency.setDefaultValue(RANGE_AUTO);
  }
}
