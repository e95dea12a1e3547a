/*
 * Configuration item for the rated nominal current. The input and the input set come once from
 * NominalCurrentHelper. The constructor attaches a ValidationListener to the current element of
 * the helper's input, and setDefaults gives that input 150 A. validate requires every input in the
 * helper set to lie between 1 and 1000000 A. A constructor flag decides whether getKeyForInfoText
 * supplies a tooltip key.
 */
package de.telranix.pasw.device.umg103plusbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.nominalvalues.ENominalValuePurpose;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalCurrentRated;
import de.telranix.pasw.device.umg103plusbase.confighelper.NominalCurrentHelper;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Set;

public class NominalCurrentRated extends BaseNominalCurrentRated implements IConfigItemDefaultSetter,
        IConfigItemFactory<INominalCurrentRated> {

  private static final Input INPUT;

  private static final Set<Input> INPUTS;

  static {
    INPUT = NominalCurrentHelper.getInput();
    INPUTS = NominalCurrentHelper.getInputs();
  }

  private final ValidationListener m_ValidationLstnr;
  private boolean m_IsTooltipAllowed;

  public NominalCurrentRated() {
    // The no-argument form disables the tooltip, so getKeyForInfoText returns null for every
    // input.
    this(false);
  }

  /**
   * @param isTooltipAllowed
   *          If true {@code getKeyForInfoText} returns a message-key for the supported inputs.
   */
  public NominalCurrentRated(boolean isTooltipAllowed) {
    super(true);
    m_IsTooltipAllowed = isTooltipAllowed;
    m_ValidationLstnr = new ValidationListener(this);
    // Only the element of the single helper input gets the listener. Other members of INPUTS are
    // still checked by validate but are not watched here.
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

  @Override
  public boolean validate() {
    boolean result = true;
    // &= keeps checking the remaining inputs after a failure, and the result is true only if every
    // input passes.
    for (Input input : getInputs()) {
      result &= validateCurrentInput(this, input);
    }
    return result;
  }

  /**
   * Validate the nominal current to be within 1 A and 1000000 A.
   */
  private boolean validateCurrentInput(INominalCurrentRated nomCurrCfg, Input input) {
    Element<ISingleValue> ele = nomCurrCfg.getNominalCurrent(input);
    // The bounds 1 and 1000000 are passed together with the unit "A", so the default of 150 A set
    // in setDefaults falls inside them.
    return CheckTools.validateNumericRange(ele, 1, 1000000, "A");
  }

  @Override
  public void setDefaults() {
    // Only INPUT receives a default. Other inputs in INPUTS keep whatever default the base class
    // gives them.
    getNominalCurrent(INPUT).setDefaultValue(SingleValueFactory.createCurrentSV(Double.valueOf(150.0), INPUT));
  }

  public Set<Input> getInputs() {
    return INPUTS;
  }

  public String getKeyForInfoText(Input input) {
    // Both conditions must hold. For example, with the tooltip enabled and an input outside
    // INPUTS, the method still returns null.
    if (m_IsTooltipAllowed && getInputs().contains(input)) {
      return ENominalValuePurpose.NOMINAL_VALUE_CURRENT_RATED_USED_FOR_CALCULATION_TDD.name();
    }
    return null;
  }

}
