/*
 * Holds the rated nominal current for each current input, range-checked at 1 to 1,000,000 A. The
 * constructor passes true to the base constructor and registers one shared ValidationListener on
 * every input's element. setDefaults and validate both iterate the input set from NominalHelper,
 * so they cover the same inputs the listener watches.
 */
package de.telranix.pasw.device.pqa.configuration.nominalValues;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalCurrentRated;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.pqa.configuration.tools.NominalHelper;
import de.telranix.pasw.device.pqa.configuration.tools.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Set;

public class NominalCurrentRated extends BaseNominalCurrentRated implements IConfigItemDefaultSetter,
        IConfigItemFactory<INominalCurrentRated> {

  private static final Double MIN_VALUE = 1d;
  private static final Double MAX_VALUE = 1_000_000d;
  /**
   * Default rated current in amperes, applied to every input by setDefaults.
   */
  private static final Double DEFAULT_VALUE = 150.0;

  public NominalCurrentRated() {
    super(true);
    ValidationListener validationListener = new ValidationListener(this);
    for (Input inputs : NominalHelper.getCurrentInputs()) {
      getNominalCurrent(inputs).addPropertyChangeListener(validationListener);
    }
  }

  @Override
  public Class<INominalCurrentRated> getConfigClass() {
    return INominalCurrentRated.class;
  }

  @Override
  public INominalCurrentRated getItem() {
    return this;
  }

  @Override
  public boolean validate() {
    boolean isValid = true;
    for (Input input : getInputs()) {
      // Every input is evaluated even after an earlier one fails, because &= does not
      // short-circuit.
      isValid &= validate(input);
    }
    return isValid;
  }

  private boolean validate(Input input) {
    return CheckTools.validateNumericRange(getNominalCurrent(input), MIN_VALUE, MAX_VALUE, "A");
  }

  @Override
  public void setDefaults() {
    for (Input input : getInputs()) {
      // Each input gets its own current value object, created for that input, all starting from
      // 150 A.
      getNominalCurrent(input).setDefaultValue(SingleValueFactory.createCurrentSV(DEFAULT_VALUE, input));
    }
  }

  @Override
  public Set<Input> getInputs() {
    return NominalHelper.getCurrentInputs();
  }
}
