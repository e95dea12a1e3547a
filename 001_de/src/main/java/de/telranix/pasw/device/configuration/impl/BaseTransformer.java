/*
 * Holds transformer settings per input: a primary and a secondary element for each voltage input
 * and for each current input. Each element holds a SingleValue, is kept in an EnumMap by input,
 * and is also registered with the item by name. Elements are built by the no-arg constructor, or
 * later through createElements when a subclass passes false. The getters' maps, setDefaults,
 * loadConfig and saveConfig all rely on getVoltageInputs and getCurrentInputs, so those must
 * return the inputs the elements were created for. Display precision is a fixed one decimal place
 * for every input.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.MappingTool;
import de.telranix.pasw.device.values.SingleValue;
import de.telranix.pasw.device.values.SingleValueFactory;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Base-Class implementing the ITransformer interface
 * <p>
 * The following elements are initialized:
 * <ul>
 * <li>VOLTAGE_PRIMARY<i>Int</i> Type: <b>SingleValue</b></li>
 * <li>VOLTAGE_SECONDARY<i>Int</i> Type: <b>SingleValue</b></li>
 * <li>CURRENT_PRIMARY<i>Int</i> Type: <b>SingleValue</b></li>
 * <li>CURRENT_SECONDARY<i>Int</i> Type: <b>SingleValue</b></li>
 * </ul>
 */
public abstract class BaseTransformer extends AbstractConfigurationItem 
    implements ITransformer {

  /** The default decimal places for display. */
  private static final int DEFDECPLACESCURRTRANSF = 1;

  /** The default decimal places for display. */
  private static final int DEFDECPLACESVOLTTRANSF = 1;

  /** A map of all voltage primary transformers. */
  private final Map<Input, Element<SingleValue>> m_VoltagePrim =
      new EnumMap<Input, Element<SingleValue>>(Input.class);
  /** A map of all voltage secondary transformers. */
  private final Map<Input, Element<SingleValue>> m_VoltageSec =
      new EnumMap<Input, Element<SingleValue>>(Input.class);
  /** A map of all current primary transformers. */
  private final Map<Input, Element<SingleValue>> m_CurrentPrim =
      new EnumMap<Input, Element<SingleValue>>(Input.class);
  /** A map of all current secondary transformers. */
  private final Map<Input, Element<SingleValue>> m_CurrentSec =
      new EnumMap<Input, Element<SingleValue>>(Input.class);

  /**
   * Builds all elements immediately.
   */
  public BaseTransformer() {
	this(true);
  }
  
  /**
   * With false, no elements exist and every element getter returns null until createElements is
   * called.
   */
  public BaseTransformer(boolean createElements) {
    if (createElements) {
      createElementsIntern();
    }
  }
  
  @Override
  public String getDisplayName() {
      return Bundle.Device_Transformer();
  }

  /**
   * Sets the default values.
   */
  public void setDefaults() {
    // Primary and secondary share one SingleValue instance as their default, so both sides start
    // equal. SingleValueFactory builds it per input: 400.0 for voltage and 5.0 for current.
    for (Input input : getVoltageInputs()) {
      SingleValue voltage = SingleValueFactory.createVoltageSV(400.0, input);
      getVoltagePrimary(input).setDefaultValue(voltage);
      getVoltageSecondary(input).setDefaultValue(voltage);
    }
    for (Input input : getCurrentInputs()) {
      SingleValue current = SingleValueFactory.createCurrentSV(5.0, input);
      getCurrentPrimary(input).setDefaultValue(current);
      getCurrentSecondary(input).setDefaultValue(current);
    }
  }

  /** {@inheritDoc} */
  @Override
  public Element<SingleValue> getVoltagePrimary(Input input) {
    // Returns null for an input that had no element created, because EnumMap.get yields null for
    // an absent key.
    return m_VoltagePrim.get(input);
  }

  /** {@inheritDoc} */
  @Override
  public int getDecPlacesVoltPrim(Input input) {
    // The input is ignored; every input reports DEFDECPLACESVOLTTRANSF, and the current getters
    // likewise report DEFDECPLACESCURRTRANSF.
    return DEFDECPLACESVOLTTRANSF;
  }

  /** {@inheritDoc} */
  @Override
  public Element<SingleValue> getVoltageSecondary(Input input) {
    return m_VoltageSec.get(input);
  }

  /** {@inheritDoc} */
  @Override
  public int getDecPlacesVoltSec(Input input) {
    return DEFDECPLACESVOLTTRANSF;
  }

  /** {@inheritDoc} */
  @Override
  public Element<SingleValue> getCurrentPrimary(Input input) {
    return m_CurrentPrim.get(input);
  }

  /** {@inheritDoc} */
  @Override
  public int getDecPlacesCurrPrim(Input input) {
    return DEFDECPLACESCURRTRANSF;
  }

  /** {@inheritDoc} */
  @Override
  public Element<SingleValue> getCurrentSecondary(Input input) {
    return m_CurrentSec.get(input);
  }

  /** {@inheritDoc} */
  @Override
  public int getDecPlacesCurrSec(Input input) {
    return DEFDECPLACESCURRTRANSF;
  }

  /**
   * Lets a subclass that constructed with false build the elements later; a second call replaces
   * the EnumMap entries with new elements.
   */
  protected void createElements() {
    createElementsIntern();
  }
  
  /**
   * Creates the primary and secondary elements for all voltage and current
   * inputs.
   */
  private void createElementsIntern() {
    // Names join the prefix and the input's enum name with no separator, so each input gets its
    // own VOLTAGE_PRIMARY and VOLTAGE_SECONDARY name.
    for (Input inp : getVoltageInputs()) {
      Element<SingleValue> ele = new Element<SingleValue>("VOLTAGE_PRIMARY"
           + inp.name(), getPropertyChangeSupport());
      m_VoltagePrim.put(inp, ele);
      putElement(ele.getName(), ele);
      ele = new Element<SingleValue>("VOLTAGE_SECONDARY"
           + inp.name(), getPropertyChangeSupport());
      m_VoltageSec.put(inp, ele);
      putElement(ele.getName(), ele);
    }
    // Current inputs follow the same pattern with the CURRENT_PRIMARY and CURRENT_SECONDARY
    // prefixes.
    for (Input inp : getCurrentInputs()) {
      Element<SingleValue> ele = new Element<SingleValue>("CURRENT_PRIMARY"
           + inp.name(), getPropertyChangeSupport());
      m_CurrentPrim.put(inp, ele);
      putElement(ele.getName(), ele);
      ele = new Element<SingleValue>("CURRENT_SECONDARY"
           + inp.name(), getPropertyChangeSupport());
      m_CurrentSec.put(inp, ele);
      putElement(ele.getName(), ele);
    }
  }
  
  @Override
  public Element<Boolean> getTransformSendAllow(Input input) {
	  return null;
  }
  
  @Override
  public String getTransformSendAllowText(Input input) {
	  return null;
  }

  private String getSaveID() {
    return "Device_Transformer";
  }
  
  /** {@inheritDoc} */
  @Override
  public void loadConfig(IConfigReader reader,List<Message> errList) {
    // One ValueType is built per input from Values.U_Effective and MappingTool.get(input). It is
    // used for both primary and secondary so the reader knows what kind of single value it is
    // loading.
    for (Input input : getVoltageInputs()) {
      ValueType vt = ValueType.valueOf(Values.U_Effective,
          MappingTool.get(input));
      reader.loadSingleValueElement(
          getSaveID(), getVoltagePrimary(input), vt);
      reader.loadSingleValueElement(
          getSaveID(), getVoltageSecondary(input), vt);
    }
    // Current inputs use Values.I_Effective instead, again with one ValueType shared by both
    // sides.
    for (Input input : getCurrentInputs()) {
      ValueType vt = ValueType.valueOf(Values.I_Effective,
          MappingTool.get(input));
      reader.loadSingleValueElement(getSaveID(),
          getCurrentPrimary(input), vt);
      reader.loadSingleValueElement(getSaveID(),
          getCurrentSecondary(input), vt);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void saveConfig(IConfigWriter writer) {
    // Saving needs no ValueType; the writer takes each SingleValue element as it is, in the same
    // order loadConfig reads them.
    for (Input input : getVoltageInputs()) {
      writer.saveSingleValueElement(
          getSaveID(), getVoltagePrimary(input));
      writer.saveSingleValueElement(
          getSaveID(), getVoltageSecondary(input));
    }
    for (Input input : getCurrentInputs()) {
      writer.saveSingleValueElement(
          getSaveID(), getCurrentPrimary(input));
      writer.saveSingleValueElement(
          getSaveID(), getCurrentSecondary(input));
    }
  }
}
