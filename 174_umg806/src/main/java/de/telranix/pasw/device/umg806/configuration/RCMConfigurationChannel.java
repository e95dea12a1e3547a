package de.telranix.pasw.device.umg806.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.BaseDiffMeasConfigChannel;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * TODO adjust this to UMG 806
 *
 * Implementation for the error current protection channel.
 */
public class RCMConfigurationChannel extends BaseDiffMeasConfigChannel implements IConfigItemDefaultSetter {

  /**
   * Number of differential current steps
   */
  private static final int NRDIFFSTEPS = 10;
  /**
   * Supported reference values
   */
  private static final Set<ValueType> REFERENCE_VALUES = ImmutableSet.of(
      ValueType.valueOf(Values.PowerActive, Types.SUM13),
      ValueType.valueOf(Values.PowerApparent, Types.SUM13));
  /**
   * the default reference value type for the initial value
   */
  private static final ValueType DEFAULT_REFERENCE_VALUE =
      ValueType.valueOf(Values.PowerActive, Types.SUM13);
  /**
   * Only AC measurement is supported
   */
  private static final Set<IMeasMode> MEASMODES = Collections.singleton(MeasMode.MODE_AC.getIMeasMode());

  /**
   * Supported DiffCompModes
   */
  private static final Set<IDiffCompMode> DIFFCOMPMODES = ImmutableSet.of(
      DiffCompMode.DIFFCOMP_DEACTIVATED.getIDiffCompMode(),
      DiffCompMode.DIFFCOMP_STATIC.getIDiffCompMode(),
      DiffCompMode.DIFFCOMP_DYNAMIC.getIDiffCompMode(),
      DiffCompMode.DIFFCOMP_STEPWISE.getIDiffCompMode());

  /**
   * Configuration elements for each step
   */
  private final List<Element<Boolean>> m_StepEnabled;

  /**
   * The Types.
   */
  private final Types m_Types;

  /**
   * Create the instance for a differential error current channel.
   *
   * @param type  from {@link RCMConfiguration}
   * @param types the types of the channel
   */
  public RCMConfigurationChannel(IInOutChannelIndex type, Types types) {
    // The base stores NRDIFFSTEPS as the step count. createElementList reads it back through
    // getStepCount(), so m_StepEnabled gets 10 elements, matching getCountSteps().
    super(type, NRDIFFSTEPS, false, Compatibility.DECO_COMPATIBLE);
    // Must come before createElementList, because element names use getSaveID(), which reads
    // m_Types. Moving it after line 410 would throw a NullPointerException.
    this.m_Types = types;
    // Element ids have the form "<types name>.Step<i>.STEP_ENABLED", e.g. Step0 to Step9 for 10
    // steps.
    m_StepEnabled = createElementList("STEP_ENABLED");
    // add value change listeners for values which defines the valid threshold value
    for (int i = 0; i < m_StepEnabled.size(); i++) {
      Element<Boolean> el = m_StepEnabled.get(i);
      // Each listener gets its own step index plus a lookup into the whole list, so it can read
      // the other steps' elements.
      el.addPropertyChangeListener(new StepEnabledChangeListener(i, m_StepEnabled::get));
    }

    // AC is the only meas mode, so this element is not editable.
    getMeasMode().setEnabled(false);
  }

  public Set<IMeasMode> getMeasModes() {
    return MEASMODES;
  }

  public boolean canEnableTransformerConnCheck() {
    return false;
  }

  public boolean hasDiffCompConfig() {
    return true;
  }

  public boolean hasTempMeasConfig() {
    return false;
  }

  public Set<ITempMeasMode> getTempMeasModes() {
    return Collections.emptySet();
  }

  public Set<IDiffCompMode> getDiffCompModes() {
    return DIFFCOMPMODES;
  }

  public Set<ValueType> getValueTypes() {
    return REFERENCE_VALUES;
  }

  public Set<ValueType> getSelectableValueTypes() {
    return null;
  }

  public int getCountSteps() {
    return NRDIFFSTEPS;
  }

  public String getMinTimeUnit() {
    return Bundle.RCMConfigurationChannel_MinTimeUnit();
  }

  public List<Element<Boolean>> getEnabledSteps() {
    return m_StepEnabled;
  }

  public Element<Boolean> getStepEnabled(int stepIndex) {
    // Throws IndexOutOfBoundsException for an index outside 0 to 9.
    return m_StepEnabled.get(stepIndex);
  }

  /**
   * A getter here may return null, as getTransformerConnCheckEnabled does. setEleDefault skips
   * those, so such calls have no effect.
   */
  @Override
  public void setDefaults() {
    setEleDefault(getMeasMode(), MeasMode.MODE_AC.getIMeasMode());
    setEleDefault(getTransformerConnCheckEnabled(), true);

    setEleDefault(getDiffCompMode(), DiffCompMode.DIFFCOMP_DEACTIVATED.getIDiffCompMode());
    setEleDefault(getDiffCompModeNote(), null);

    setEleDefault(getRefValueType(), DEFAULT_REFERENCE_VALUE);
    // This single zero-current instance is the default for several elements and for every step
    // threshold.
    ISingleValue singleValueDefault = SingleValueFactory.createCurrentSV(0.0, m_Types);
    setEleDefault(getCurrPerDev(), singleValueDefault);
    setEleDefault(getDevCount(), 0);
    setEleDefault(getCurrPerUnit(), singleValueDefault);
    setEleDefault(getCurrOffset(), singleValueDefault);
    // The warning level uses the U_OverRel value type with this channel's Types.
    setEleDefault(getWarningLevel(),
        new SingleValue(0.0, ValueType.valueOf(Values.U_OverRel, m_Types)));
    // Steps
    for (int stepNr = 0; stepNr < getCountSteps(); stepNr++) {
      // Covers steps 0 to getCountSteps() - 1, i.e. 0 to 9.
      setEleDefault(getStepEnabled(stepNr), false);
      setEleDefault(getStepThreshold(stepNr), singleValueDefault);
      setEleDefault(getStepValue(stepNr), 0.0);
    }
    setEleDefault(getCurrThreshold(), singleValueDefault);
    setEleDefault(getMinimalThresholdExceedingTime(), new SingleValue(0.0, ValueType.valueOf(Values.OverCurrentDuration, m_Types)));
  }

  public Element<Boolean> getTransformerConnCheckEnabled() {
    return null;
  }

  /**
   * Sets the default value of the given Element if the element is not null.
   *
   * @param ele          the element to set the default value for.
   * @param defaultValue the default value to set.
   * @param <T>          the type of the default value and the element to set the default value for.
   */
  private <T> void setEleDefault(Element<T> ele, T defaultValue) {
    // A null element is ignored silently instead of throwing.
    if (ele != null) {
      ele.setDefaultValue(defaultValue);
    }
  }

  /**
   * Generates a list of elements and validation triggering if a
   * value has changed.
   *
   * @param <T>      datatype
   * @param property property
   * @return list of elements
   */
  private <T> List<Element<T>> createElementList(String property) {
    List<Element<T>> elementList = new ArrayList<>();
    // The count comes from the base, set by super(type, NRDIFFSTEPS, ...).
    for (int i = 0; i < getStepCount(); i++) {
      Element<T> ele = new Element<>(getSaveID() + ".Step" + i + '.' + property);
      // Any change that isRelevantForValidation accepts re-runs validate(). The listener is
      // attached before the element is registered with putElement.
      ele.addPropertyChangeListener(evt -> {
        if (isRelevantForValidation(evt)) {
          validate();
        }
      });
      putElement(ele);
      elementList.add(ele);
    }

    return elementList;
  }

  public String getSaveID() {
    // This value prefixes every step element name, so m_Types must be set before createElementList
    // runs.
    return m_Types.name();
  }


}
