/*
 * Keeps, for each of the four analogue inputs, three Elements registered with the base class: an
 * assigned measured value and two scaled values for the scale start and the scale end. When an
 * assigned value changes through its element, that input's two scaled values are reset to a zero
 * value of the matching type. When the assignment becomes null, they are cleared instead. Saving
 * and loading walk the inputs in list order under one save ID. The assignment is handled first
 * because its Values entry decides the value type used to read the scaled values.
 */
package de.telranix.pasw.device.umg806.configuration.AnalogueInputs;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueInputAssignmentConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValueChangeListener;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalogueInputAssignmentConfiguration extends AbstractConfigurationItem
    implements IAnalogueInputAssignmentConfiguration, IConfigItemDefaultSetter {

  /**
   * Every per-input map, loop, save and load iterates this list, so an input listed here gets its
   * three elements from the create methods below.
   */
  private static final List<Types> INPUTS =
      ImmutableList.of(Types.AnalogueIn01, Types.AnalogueIn02, Types.AnalogueIn03, Types.AnalogueIn04);

  public static final int SCALE_START = 4;
  public static final int SCALE_END = 20;
  
  /**
   * Field initializers run in declaration order, so these elements and their listeners are built
   * before the two scale maps below; the listener reads those maps only when it fires.
   */
  private final Map<Types, Element<Values>> m_AssignedValues = createAssignedValueElements();

  private final Map<Types, Element<ISingleValue>> m_ScaledValuesScaleStart = createScaleStartElements();
  private final Map<Types, Element<ISingleValue>> m_ScaledValuesScaleEnd = createScaleEndElements();

  private Map<Types, Element<Values>> createAssignedValueElements() {
    Map<Types, Element<Values>> assignedValues = new HashMap<>();
    for (Types input : INPUTS) {
      // Each name is a fixed prefix plus the enum constant name, e.g. AnalogueIn01 gives
      // ANALOGUEINPUTASSIGNMENT_ASSIGNEDVALUEAnalogueIn01; saveConfig and loadConfig use this name
      // as the stored key.
      Element<Values> assignedValueElement = new Element<>("ANALOGUEINPUTASSIGNMENT_ASSIGNEDVALUE" + input.name());
      // The lambda captures this iteration's input, so each element's listener touches only its
      // own input's scale values.
      assignedValueElement.addPropertyChangeListener(new ValueChangeListener(propertyChangeEvent -> {
        onAssignedValueChange(input, (Values) propertyChangeEvent.getNewValue());
      }));
      assignedValues.put(input, assignedValueElement);
      putElement(assignedValueElement);
    }
    return assignedValues;
  }

  private Map<Types, Element<ISingleValue>> createScaleStartElements() {
    Map<Types, Element<ISingleValue>> scaleElements = new HashMap<>();
    for (Types input : INPUTS) {
      Element<ISingleValue> scaleElement = new Element<>("ANALOGUEINPUTASSIGNMENT_SCALESTART" + input.name());
      scaleElements.put(input, scaleElement);
      putElement(scaleElement);
    }
    return scaleElements;
  }

  private Map<Types, Element<ISingleValue>> createScaleEndElements() {
    Map<Types, Element<ISingleValue>> scaleElements = new HashMap<>();
    for (Types input : INPUTS) {
      Element<ISingleValue> scaleElement = new Element<>("ANALOGUEINPUTASSIGNMENT_SCALEEND" + input.name());
      scaleElements.put(input, scaleElement);
      putElement(scaleElement);
    }
    return scaleElements;
  }

  private void onAssignedValueChange(Types input, Values newValue) {
    if (newValue == null) {
      m_ScaledValuesScaleStart.get(input).setValue(null);
      m_ScaledValuesScaleEnd.get(input).setValue(null);
    } else {
      // Both scale elements receive the same zero-valued SingleValue, typed from the new
      // assignment and this input, so earlier scale numbers are dropped on every assignment
      // change.
      ISingleValue newSingleValue = new SingleValue(0d, ValueType.valueOf(newValue, input));
      m_ScaledValuesScaleStart.get(input).setValue(newSingleValue);
      m_ScaledValuesScaleEnd.get(input).setValue(newSingleValue);
    }
  }

  public List<Types> getInputs() {
    return INPUTS;
  }

  public List<Values> getAssignableValues() {
    return AssignableValues.values();
  }

  @Override
  public Element<Values> getAssignedValue(Types types) {
    return m_AssignedValues.get(types);
  }

  public Integer getScaleStart() {
    return SCALE_START;
  }

  public Integer getScaleEnd() {
    return SCALE_END;
  }

  @Override
  public Element<ISingleValue> getScaledvalueScaleStart(Types types) {
    return m_ScaledValuesScaleStart.get(types);
  }

  @Override
  public Element<ISingleValue> getScaledvalueScaleEnd(Types types) {
    return m_ScaledValuesScaleEnd.get(types);
  }

  /**
   * No constraint is checked; the item always reports itself valid.
   */
  public boolean validate() {
    return true;
  }

  public void saveConfig(IConfigWriter writer) {
    for (Types input : INPUTS) {
      // The assignment is stored under its element name, then both scale values; loadConfig reads
      // them back with the type derived from this assignment.
      writer.saveValues(getSaveID(), getAssignedValue(input).getName(), getAssignedValue(input).getValue());
      writer.saveSingleValueElement(getSaveID(), getScaledvalueScaleStart(input));
      writer.saveSingleValueElement(getSaveID(), getScaledvalueScaleEnd(input));
    }
  }

  public void loadConfig(IConfigReader reader, List<Message> errList) {
    for (Types input : INPUTS) {
      Values values = reader.loadValues(getSaveID(), getAssignedValue(input).getName());
      // Setting the assignment before loading the scale values means any reset made by its change
      // listener happens first and is then replaced by the stored values.
      getAssignedValue(input).setValue(values);
      if (values != null) {
        ValueType valueType = ValueType.valueOf(values, input);
        reader.loadSingleValueElement(getSaveID(), getScaledvalueScaleStart(input), valueType);
        reader.loadSingleValueElement(getSaveID(), getScaledvalueScaleEnd(input), valueType);
      } else {
        getScaledvalueScaleStart(input).setValue(null);
        getScaledvalueScaleEnd(input).setValue(null);
      }
    }
  }

  public String getDisplayName() {
    return Bundle.Device_AnalogueIputAssignment();
  }

  @Override
  public String getSaveID() {
    return "Device_AnalogueInputAssignment";
  }

  @Override
  public void setDefaults() {
    for (Types inputs : INPUTS) {
      // All twelve elements, three per input, default to null, so a fresh configuration has no
      // assignment and no scale values.
      getAssignedValue(inputs).setDefaultValue(null);
      getScaledvalueScaleStart(inputs).setDefaultValue(null);
      getScaledvalueScaleEnd(inputs).setDefaultValue(null);
    }
  }


}
