/*
 * Holds the editable settings for one analogue output: an enable flag, a value type and sub type,
 * start and end scale values and an output range. Each setting is an Element named with a fixed
 * prefix plus the output's Types name. The constructor registers each element with the base class
 * and gives it a default, then wires listeners. Changing the enable flag recomputes the settings'
 * enabled state, changing the value type repairs the sub type, and any change to any element runs
 * validation. validate() checks the value type and sub type only while the output is enabled.
 */
package de.telranix.pasw.device.umg96s.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAnalogueOutputSettings;
import de.telranix.pasw.device.umg96s.configuration.valuemaps.ValueSubTypesMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class AnalogueOutputConfigUMG96S extends BaseAnalogueOutputSettings {

  /**
   * Only 4–20 mA is offered, which is also the range element's default, so getOutputRanges never
   * lets the user pick anything else.
   */
  private static final Set<IAnalogueOutputSettings.AnalogueOutputRange> ANALOGUEOUTRANGE = 
          Collections.unmodifiableSet(EnumSet.of(IAnalogueOutputSettings.AnalogueOutputRange.RANGE_4_20mA));
  
  private final Element<Boolean> m_AnalogueOutEnabled;
  private final Element<ValueType> m_ValueType;
  private final Element<ValueSubType> m_ValueSubType;
  private final Element<Double> m_StartValue;
  private final Element<Double> m_EndValue;
  private final Element<IAnalogueOutputSettings.AnalogueOutputRange> m_OutputRange;

  public AnalogueOutputConfigUMG96S(Types type) {
    super();
    // Appending the Types name keeps element names distinct per output, e.g. "ANALOGUEOUT_ENABLED"
    // followed by "AnalogueOut_Intern1".
    m_AnalogueOutEnabled = new Element<>("ANALOGUEOUT_ENABLED" + type.name());
    putElement(m_AnalogueOutEnabled.getName(), m_AnalogueOutEnabled);
    m_AnalogueOutEnabled.setDefaultValue(false);
    m_AnalogueOutEnabled.setInitialValue(m_AnalogueOutEnabled.getDefaultValue());

    //leer, muss dynamisch aus Liste gefüllt werden
    m_ValueType = new Element<>("ANALOGUEOUT_VALUETYPE" + type.name());
    putElement(m_ValueType.getName(), m_ValueType);
    m_ValueType.setDefaultValue(null);
    m_ValueType.setInitialValue(m_ValueType.getDefaultValue());

    m_ValueSubType = new Element<>("ANALOGUEOUT_VALUESUBTYPE" + type.name());
    putElement(m_ValueSubType.getName(), m_ValueSubType);
    m_ValueSubType.setDefaultValue(null);
    m_ValueSubType.setInitialValue(m_ValueSubType.getDefaultValue());

    m_StartValue = new Element<>("ANALOGUEOUT_STARTVALUE" + type.name());
    putElement(m_StartValue.getName(), m_StartValue);
    m_StartValue.setDefaultValue(0.0);
    m_StartValue.setInitialValue(m_StartValue.getDefaultValue());

    m_EndValue = new Element<>("ANALOGUEOUT_ENDVALUE" + type.name());
    putElement(m_EndValue.getName(), m_EndValue);
    m_EndValue.setDefaultValue(100.0);
    m_EndValue.setInitialValue(m_EndValue.getDefaultValue());

    m_OutputRange = new Element<>("ANALOGUEOUT_RANGE" + type.name());
    putElement(m_OutputRange.getName(), m_OutputRange);
    m_OutputRange.setDefaultValue(IAnalogueOutputSettings.AnalogueOutputRange.RANGE_4_20mA);
    m_OutputRange.setInitialValue(m_OutputRange.getDefaultValue());

    // Run once here so the default (disabled) state takes effect before any listener exists; after
    // this only changes to the enable flag trigger it.
    setSettingsEnabledState();

    m_AnalogueOutEnabled.addPropertyChangeListener(createElementPropListener(propName -> {
      // A prefix test is needed because the full property name ends with the output's Types name.
      if (propName.startsWith("ANALOGUEOUT_ENABLED")) {
        setSettingsEnabledState();
      }
    }));

    m_ValueType.addPropertyChangeListener(createElementPropListener(propName -> {
      if (propName.startsWith("ANALOGUEOUT_VALUETYPE")) {
        valueTypeChanged();
      }
    }));

    // One validation listener is shared by all six elements, so editing any setting re-runs
    // validate().
    PropertyChangeListener valLstnr = createValidationListener(this);
    m_AnalogueOutEnabled.addPropertyChangeListener(valLstnr);
    m_ValueType.addPropertyChangeListener(valLstnr);
    m_ValueSubType.addPropertyChangeListener(valLstnr);
    m_StartValue.addPropertyChangeListener(valLstnr);
    m_EndValue.addPropertyChangeListener(valLstnr);
    m_OutputRange.addPropertyChangeListener(valLstnr);
    
  }

  /**
   * Always returns an empty set, so no value-type choices come from this class.
   */
  public Set<ValueType> getValueTypes() {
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

  /**
   * A null value type gives an empty set; otherwise callers get a read-only view of the sub types
   * mapped for that type.
   */
  public Set<ValueSubType> getValueSubTypes(ValueType vtype) {
    return vtype == null ? Collections.emptySet() : 
            Collections.unmodifiableSet(ValueSubTypesMap.getValueSubTypes(vtype));
  }

  public Set<ValueSubType> getValueSubTypes() {
    ValueType vtype = m_ValueType.getValue();
    return getValueSubTypes(vtype);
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
  public Element<IAnalogueOutputSettings.AnalogueOutputRange> getOutputRange() {
    return m_OutputRange;
  }

  @Override
  public Element<Boolean> getAnalogueOutEnabled() {
    return m_AnalogueOutEnabled;
  }

  public Set<IAnalogueOutputSettings.AnalogueOutputRange> getOutputRanges() {
    return ANALOGUEOUTRANGE;
  }
    
  /**
   * Keeps the current sub type only if the new value type still offers it, otherwise falls back to
   * ACTMEASVALUE. For example, clearing the value type yields an empty set, so the sub type
   * becomes ACTMEASVALUE.
   */
  private void valueTypeChanged() {
    ValueSubType vsubtype = getValueSubType().getValue();
    Set<ValueSubType> vsubtypeset = getValueSubTypes();

    if (vsubtypeset == null) {
      getValueSubType().setValue(null);
    } else if (vsubtype == null || !vsubtypeset.contains(vsubtype)) {
      getValueSubType().setValue(ValueSubType.ACTMEASVALUE);
    }
  }
  
  /**
   * Returns false if any check fails. Every branch either sets or resets the element's failure, so
   * stale markings clear once a value is fixed.
   */
  public boolean validate() {
    boolean result = true;
    Set<Values> invalidValues = EnumSet.of(Values.I_Violation, Values.I_ViolationTrans, Values.U_Violation, Values.U_ViolationTrans);

    // A null enable value counts as disabled.
    boolean isEnabled = Boolean.TRUE.equals(getAnalogueOutEnabled().getValue());

    if (isEnabled && getValueType().getValue() == null) {
      result = false;
      getValueType().setFailure(true, Bundle.Configuration_NoValueSpecified());
    } else if (isEnabled && invalidValues.contains(getValueType().getValue().getValue()) ) {
      result = false;
      getValueType().setFailure(true, Bundle.Device_Config_InvalidValue());
    } else {
      getValueType().resetFailure();
    }

    // Checked separately from the value type so both failures can be shown at the same time.
    if (isEnabled && getValueSubType().getValue() == null) {
      result = false;
      getValueSubType().setFailure(true, Bundle.Configuration_NoValueSpecified());
    } else {
      getValueSubType().resetFailure();
    }

    return result;
  }  
}
