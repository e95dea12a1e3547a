/*
 * Holds the k-factor nominal currents for each current input, range-checked at 1 to 1,000,000 A.
 * After creating its elements, the constructor registers one shared ValidationListener, built on
 * this item, on every input's current element. validate() combines the per-input checks over the
 * input set from NominalHelper.
 */
package de.telranix.pasw.device.pqa.configuration.nominalValues;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentKFactor;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalCurrentKFactor;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.pqa.configuration.tools.NominalHelper;
import de.telranix.pasw.device.pqa.configuration.tools.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Set;

public class NominalCurrentKFactor extends BaseNominalCurrentKFactor implements IConfigItemDefaultSetter,
        IConfigItemFactory<INominalCurrentKFactor> {

  private static final Double MIN_VALUE = 1d;
  private static final Double MAX_VALUE = 1_000_000d;

  public NominalCurrentKFactor() {
    super(false);
    createElements();
    // A single listener instance serves all inputs. It is constructed with this item, not with any
    // particular input.
    ValidationListener validationListener = new ValidationListener(this);
    for (Input inputs : NominalHelper.getCurrentInputs()) {
      getNominalCurrent(inputs).addPropertyChangeListener(validationListener);
    }
  }

  @Override
  public boolean validate() {
    boolean isValid = true;
    for (Input input : getInputs()) {
      // The &= form keeps checking the remaining inputs after one fails.
      isValid &= validate(input);
    }
    return isValid;
  }

  private boolean validate(Input input) {
    return CheckTools.validateNumericRange(getNominalCurrent(input), MIN_VALUE, MAX_VALUE, "A");
  }

  @Override
  public Set<Input> getInputs() {
    return NominalHelper.getCurrentInputs();
  }

  @Override
  public Class<INominalCurrentKFactor> getConfigClass() {
    return INominalCurrentKFactor.class;
  }

  @Override
  public INominalCurrentKFactor getItem() {
    return this;
  }

  @Override
  public String getKeyForInfoText(Input input) {
    // No info text key is provided for any input.
    return null;
  }

}
