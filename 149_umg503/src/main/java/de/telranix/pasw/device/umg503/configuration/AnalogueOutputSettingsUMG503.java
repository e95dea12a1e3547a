/*
 * Holds the editable settings of one analogue output of the device as named elements, each name
 * being a fixed prefix plus the output type's enum name. The constructor registers the elements
 * with the base class and wires listeners: changing the enabled flag updates the enabled state of
 * the other settings, changing the value type repairs the sub type, and any element change re-runs
 * validation. validate() applies cross-element rules only while the output is enabled, rejecting a
 * missing value type, an energy value type or a missing sub type. Only the internal output gets an
 * output range element; for other outputs it stays null.
 */
package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputSettings.AnalogueOutputRange;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAnalogueOutputSettings;
import de.telranix.pasw.device.umg503.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg503.configuration.valuemaps.ValueSubTypesMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Special Implementation for the UMG 503.
 * <ul>
 * <li>No Energy Values</li>
 * </ul>
 */
public class AnalogueOutputSettingsUMG503
    extends
    BaseAnalogueOutputSettings
{

  /**
   * List of allowed output ranges for this device.
   */
  private final static Set<AnalogueOutputRange> ANALOGUEOUTRANGE =
      Collections.unmodifiableSet(EnumSet.of(AnalogueOutputRange.RANGE_0_20mA,
          AnalogueOutputRange.RANGE_4_20mA));

  /**
   * Whether the output is in use; it drives the enabled state of the other settings and decides
   * whether validate() checks anything.
   */
  private final Element<Boolean> m_AnalogueOutEnabled;

  private final Element<ValueType> m_ValueType;

  private final Element<ValueSubType> m_ValueSubType;

  private final Element<Double> m_StartValue;

  private final Element<Double> m_EndValue;

  private final Element<AnalogueOutputRange> m_OutputRange;

  /**
   * Constructor.
   *
   * @param type Type of analog output
   */
  public AnalogueOutputSettingsUMG503(Types type) {

    // The name is the prefix followed by the type name, e.g. "ANALOGUEOUT_ENABLED" +
    // "AnalogueOut_Intern"; the listeners below match on the prefix only, via startsWith.
    m_AnalogueOutEnabled = new Element<>("ANALOGUEOUT_ENABLED" + type.name());
    putElement(m_AnalogueOutEnabled.getName(), m_AnalogueOutEnabled);
    m_AnalogueOutEnabled.setDefaultValue(false);
    // Initial value copies the default, so a fresh element starts at false.
    m_AnalogueOutEnabled.setInitialValue(m_AnalogueOutEnabled.getDefaultValue());

    m_ValueType = new Element<>("ANALOGUEOUT_VALUETYPE" + type.name());
    putElement(m_ValueType.getName(), m_ValueType);
    // No value type is selected at first; validate() reports this as a failure once the output is
    // enabled.
    m_ValueType.setDefaultValue(null);
    m_ValueType.setInitialValue(m_ValueType.getDefaultValue());

    m_ValueSubType = new Element<>("ANALOGUEOUT_VALUESUBTYPE" + type.name());
    putElement(m_ValueSubType.getName(), m_ValueSubType);
    m_ValueSubType.setDefaultValue(null);
    m_ValueSubType.setInitialValue(m_ValueSubType.getDefaultValue());

    m_StartValue = new Element<>("ANALOGUEOUT_STARTVALUE" + type.name());
    putElement(m_StartValue.getName(), m_StartValue);
    m_StartValue.setDefaultValue(0.0d);
    m_StartValue.setInitialValue(m_StartValue.getDefaultValue());

    m_EndValue = new Element<>("ANALOGUEOUT_ENDVALUE" + type.name());
    putElement(m_EndValue.getName(), m_EndValue);
    m_EndValue.setDefaultValue(0.0d);
    m_EndValue.setInitialValue(m_EndValue.getDefaultValue());

    // Only the internal output gets a range element; for every other type getOutputRange() returns
    // null, so callers must check it, as setDefaults does.
    if (Types.AnalogueOut_Intern.equals(type)) {
      m_OutputRange = new Element<>("ANALOGUEOUT_RANGE" + type.name());
      putElement(m_OutputRange.getName(), m_OutputRange);
      m_OutputRange.setDefaultValue(AnalogueOutputRange.RANGE_4_20mA);
      m_OutputRange.setInitialValue(m_OutputRange.getDefaultValue());
    } else {
      m_OutputRange = null;
    }

/*
 * Enable/Disable Settings when m_AnalogueOutEnabled changes
 */
    setSettingsEnabledState();
    // The call above sets the enabled state once for the start values; this listener repeats it on
    // each later change whose name carries the enabled prefix.
    m_AnalogueOutEnabled.addPropertyChangeListener(createElementPropListener((String propName) -> {
      if (propName.startsWith("ANALOGUEOUT_ENABLED")) {
        setSettingsEnabledState();
      }
    }));

/*
 * Listener to update value sub type when value type changed
 */
    m_ValueType.addPropertyChangeListener(createElementPropListener((String propName) -> {
      // A new value type may not offer the current sub type, so valueTypeChanged() corrects it.
      if (propName.startsWith("ANALOGUEOUT_VALUETYPE")) {
        valueTypeChanged();
      }
    }));

/*
 * Add validation listener to all elements
 */
    PropertyChangeListener valLstnr = createValidationListener(this);
    // Every element, including the range when present, shares this listener that triggers
    // validate().
    m_AnalogueOutEnabled.addPropertyChangeListener(valLstnr);
    m_ValueType.addPropertyChangeListener(valLstnr);
    m_ValueSubType.addPropertyChangeListener(valLstnr);
    m_StartValue.addPropertyChangeListener(valLstnr);
    m_EndValue.addPropertyChangeListener(valLstnr);
    if (m_OutputRange != null) {
      m_OutputRange.addPropertyChangeListener(valLstnr);
    }
  }

  /**
   * Changes only default values, not current or initial values; the range default set here is
   * RANGE_0_20mA.
   */
  public static void setDefaults(IAnalogueOutputSettings settings) {

    settings.getAnalogueOutEnabled().setDefaultValue(false);
    settings.getValueType().setDefaultValue(null);
    settings.getValueSubType().setDefaultValue(null);
    settings.getStartValue().setDefaultValue(0.0d);
    settings.getEndValue().setDefaultValue(0.0d);
    if (settings.getOutputRange() != null) {
      settings.getOutputRange().setDefaultValue(AnalogueOutputRange.RANGE_0_20mA);
    }
  }

  public Set<ValueType> getValueTypes() {

    // Always empty.
    return Collections.emptySet();
  }

  @Override
  public Element<ValueType> getValueType() {

    return m_ValueType;
  }

  @Override
  public Element<ValueSubType> getValueSubType() {

    return m_ValueSubType;
  }

  public Set<ValueSubType> getValueSubTypes() {

    ValueType vtype = m_ValueType.getValue();
    // Reads the current value type, so the result follows the selection.
    return getValueSubTypes(vtype);
  }

  public Set<ValueSubType> getValueSubTypes(ValueType vtype) {

    // A null type yields an empty set; otherwise an unmodifiable view of the map's set for that
    // type.
    return (vtype == null) ? Collections.emptySet()
        : Collections.unmodifiableSet(ValueSubTypesMap.getValueSubTypes(vtype));
  }

  @Override
  public Element<Double> getStartValue() {

    return m_StartValue;
  }

  @Override
  public Element<Double> getEndValue() {

    return m_EndValue;
  }

  @Override
  public Element<AnalogueOutputRange> getOutputRange() {

    return m_OutputRange;
  }

  public Set<AnalogueOutputRange> getOutputRanges() {

    // One shared unmodifiable constant, the same for every output and instance.
    return ANALOGUEOUTRANGE;
  }

  @Override
  public Element<Boolean> getAnalogueOutEnabled() {

    return m_AnalogueOutEnabled;
  }

  public boolean getInputRangeEnabled() {

    return true;
  }

  /**
   * The value type has changed. Update value sub type properly.
   */
  private void valueTypeChanged() {

    // Example: if the new type's set lacks the current sub type, or the type was cleared to null
    // so the set is empty, the sub type falls back to ACTMEASVALUE.
    ValueSubType vsubtype = getValueSubType().getValue();
    Set<ValueSubType> vsubtypeset = getValueSubTypes();
    if (vsubtype == null || !vsubtypeset.contains(vsubtype)) {
      getValueSubType().setValue(ValueSubType.ACTMEASVALUE);
    }
  }

  /**
   * Cross element validation of this settings element.
   *
   * @return True if all elements are valid.
   */
  public boolean validate() {

    boolean result = true;

    // A disabled output is not checked; both failures are cleared so no earlier error remains.
    if (getAnalogueOutEnabled().getValue()) {
      ValueType valuetype = getValueType().getValue();
      if (valuetype == null) {
        result = false;
        getValueType().setFailure(true, "No value specified");
      } else if (ValueIdMap.getEnergyValues().contains(valuetype.getValue())) {
        String errtext = Bundle.Configuration_UMG503_NoEnergyValuesAllowed();
        result = false;
        getValueType().setFailure(true, errtext);
      } else {
        getValueType().resetFailure();
      }

      // The sub type is only checked for null, not for membership in getValueSubTypes().
      if (getValueSubType().getValue() == null) {
        result = false;
        getValueSubType().setFailure(true, "No value specified");
      } else {
        getValueSubType().resetFailure();
      }
    } else {
      getValueType().resetFailure();
      getValueSubType().resetFailure();
    }

    // False if any check failed; each failing element also carries its own failure text.
    return result;
  }
}
