/*
 * Holds one nominal current value per current input and checks each one against a fixed range of 1
 * to 1,000,000 A. The constructor creates the elements first. It then attaches a separate listener
 * to every input, so a change to one input revalidates only that input. validate() walks the same
 * helper-supplied input set and reports whether every value is in range.
 */
package de.telranix.pasw.device.pqa.configuration.nominalValues;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalCurrent;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.pqa.configuration.tools.NominalHelper;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.beans.PropertyChangeEvent;
import java.util.Set;

public class NominalCurrent extends BaseNominalCurrent implements INominalCurrent, IConfigItemDefaultSetter,
        IConfigItemFactory<INominalCurrent> {

  private static final Double MIN_VALUE = 1d;
  private static final Double MAX_VALUE = 1_000_000d;

  public NominalCurrent() {
    super(false);
    // The elements are created before the loop below attaches listeners to them.
    createElements();
    for (Input input : getInputs()) {
      getNominalCurrent(input).addPropertyChangeListener(new NominalCurrentValidationListener(input));
    }
  }

  @Override
  public Set<Input> getInputs() {
    return NominalHelper.getCurrentInputs();
  }

  @Override
  public boolean validate() {
    boolean isValid = true;
    for (Input input : getInputs()) {
      // The compound &= always evaluates its right side, so every input is still checked after one
      // fails. For example, if the first input fails, the second is checked anyway.
      isValid &= validate(input);
    }
    return isValid;
  }

  private boolean validate(Input input) {
    return CheckTools.validateNumericRange(getNominalCurrent(input), MIN_VALUE, MAX_VALUE, "A");
  }

  @Override
  public Class<INominalCurrent> getConfigClass() {
    return INominalCurrent.class;
  }

  @Override
  public INominalCurrent getItem() {
    return this;
  }

  /**
   * Bound to a single input when constructed. On a value change it reruns the range check for that
   * input only, and the boolean result is ignored.
   */
  private class NominalCurrentValidationListener extends AbstractValueChangeListener {

    private final Input m_Input;

    public NominalCurrentValidationListener(Input input) {
      m_Input = input;
    }

    @Override
    protected void doValueChangeEvent(PropertyChangeEvent evt) {
      NominalCurrent.this.validate(m_Input);
    }

  }
}
