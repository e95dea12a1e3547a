/*
 * Holds the editable digital-output settings of the device as named elements: polarity, output
 * type, S0 value type and S0 equivalent for each output reported by the device information, plus a
 * single S0 pulse width shared by all outputs. The constructor creates every element with its
 * default value and registers one shared listener, so any value change revalidates the whole
 * configuration. Getters look elements up per output in enum-keyed maps. Loading and saving the
 * device configuration text go through a loader and a saver bound to this instance.
 */
package de.telranix.pasw.device.umg104.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IEventOutSourceEvent;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDigitalOutputsConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.configuration.digitaloutput.DigitalOutputsS0ValueTypeMap;
import de.telranix.pasw.device.umg104.configuration.digitaloutput.DigitalOutputConfigLoader;
import de.telranix.pasw.device.umg104.configuration.digitaloutput.DigitalOutputConfigSaver;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import static de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity.HIGH_ACTIVE;
import static de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity.LOW_ACTIVE;
import static de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType.COMPARATORGROUP1;
import static de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType.COMPARATORGROUP2;
import static de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType.NONE;
import static de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType.S0_OUT;
import static de.telranix.pasw.value.core.legacy.api.Types.DigitalOut1;
import static de.telranix.pasw.value.core.legacy.api.Types.DigitalOut2;

/**
 * Configuration Container for the digital outputs of an UMG 104.
 */
public class DigitalOutputsConfigurationUMG104 extends BaseDigitalOutputsConfiguration implements IConfigItemJasicDevice, IConfigDeviceFile
{
  /**
   * Polarity choices offered for every output, whichever output is asked for.
   */
  private final static Set<DigitalOutputPolarity> DIGITALOUTPUTPOLARITY = Collections.unmodifiableSet(EnumSet.of(HIGH_ACTIVE, LOW_ACTIVE));

  private final static Set<IDigitalOutputType> DIGITALOUTPUTTYPES1;

  private final static Set<IDigitalOutputType> DIGITALOUTPUTTYPES2;

  /**
   * Builds one selectable-type set per output, differing only in the comparator group. EnumSet.of
   * returns a mutable set, so the adds work before the set is wrapped as unmodifiable; iteration
   * follows enum declaration order, not insertion order.
   */
  static
  {
    Set<DigitalOutputType> set = EnumSet.of(NONE);
    set.add(S0_OUT);
    set.add(COMPARATORGROUP1);
    DIGITALOUTPUTTYPES1 = Collections.unmodifiableSet(set);

    set = EnumSet.of(NONE);
    set.add(S0_OUT);
    set.add(COMPARATORGROUP2);
    DIGITALOUTPUTTYPES2 = Collections.unmodifiableSet(set);
  }

  private final static ValueType DEFAULT_S0OUTVALUETYPE = ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM14);

  /**
   * The default of 50 passes every rule in validate: it is not null, it is at least 10, at most
   * 320000, and 50 % 10 == 0.
   */
  private final static int DEFAULT_S0OUT_PULSEWIDTH = 50;

  private final static double DEFAULT_S0OUT_EQUIV = 1.0;

  private final static DigitalOutputType DEFAULT_OUTPUT_TYPE = NONE;

  private final static DigitalOutputPolarity DEFAULT_OUTPUT_POLARITY = HIGH_ACTIVE;

  /**
   * Per-output maps are filled only for the outputs the device information reported at
   * construction, so a lookup for any other output returns null.
   */
  private final Map<Types, Element<DigitalOutputPolarity>> m_OutputPolarity;

  private final Map<Types, Element<IDigitalOutputType>> m_OutputType;

  private final Map<Types, Element<ValueType>> m_S0OutValueType;

  private final Map<Types, Element<Double>> m_S0OutEquiv;

  /**
   * Single pulse-width element, stored under Types.Overall rather than under each output.
   */
  private final Element<Integer> m_S0PulseWidth;

  private final IJasicDeviceInformation m_DeviceInformation;

  public DigitalOutputsConfigurationUMG104(IJasicDeviceInformation devInfo)
  {
    // Must be assigned before the loop below, because getOutputsIntern reads the output set from
    // it.
    m_DeviceInformation = devInfo;

    m_OutputPolarity = new EnumMap<>(Types.class);
    m_OutputType = new EnumMap<>(Types.class);
    m_S0OutValueType = new EnumMap<>(Types.class);
    m_S0OutEquiv = new EnumMap<>(Types.class);

    // One listener instance is attached to every element, so a change to any single value triggers
    // a full validate.
    ValidationLstnr validationLstnr = new ValidationLstnr(this);
    for (Types type : getOutputsIntern()) {
      Element<DigitalOutputPolarity> polarityElement = createElement("DIGITALOUT_POLARITY", type, DEFAULT_OUTPUT_POLARITY, validationLstnr);
      m_OutputPolarity.put(type, polarityElement);
      putElement(polarityElement);

      Element<IDigitalOutputType> typeElement = createElement("DIGITALOUT_TYPE", type, DEFAULT_OUTPUT_TYPE, validationLstnr);
      m_OutputType.put(type, typeElement);
      putElement(typeElement);

      Element<ValueType> valueTypeElement = createElement("DIGITALOUT_S0OUT_VALUETYPE", type, DEFAULT_S0OUTVALUETYPE, validationLstnr);
      m_S0OutValueType.put(type, valueTypeElement);
      putElement(valueTypeElement);

      Element<Double> equivElement = createElement("DIGITALOUT_S0OUT_EQUIV", type, DEFAULT_S0OUT_EQUIV, validationLstnr);
      m_S0OutEquiv.put(type, equivElement);
      putElement(equivElement);
    }

    // Element name is built the same way as for the per-output elements, giving
    // "DIGITALOUT_SOOUT_PULSEWIDTH" followed by the Overall constant's name.
    m_S0PulseWidth = createElement("DIGITALOUT_SOOUT_PULSEWIDTH", Types.Overall, DEFAULT_S0OUT_PULSEWIDTH, validationLstnr);
    putElement(m_S0PulseWidth);
  }

  /**
   * Names each element baseName + type.name(), so "DIGITALOUT_TYPE" with DigitalOut1 becomes
   * "DIGITALOUT_TYPEDigitalOut1". The initial value is read back from the element's default after
   * setting it, and the listener is added last.
   */
  private static <T> Element<T> createElement(String baseName, Types type, T defaultValue, ValidationLstnr validationLstnr)
  {
    Element<T> element = new Element<T>(baseName + type.name());
    element.setDefaultValue(defaultValue);
    element.setInitialValue(element.getDefaultValue());
    element.addPropertyChangeListener(validationLstnr);
    return element;
  }

  /**
   * Validates the whole configuration. This is also called after a <code>setValue(..)</code> of an {@link Element}.
   */
  @Override
  public boolean validate()
  {
    // Only the shared pulse width is checked; per-output elements are not. The first failing rule
    // sets the failure text and the result to false. For example, 5 fails the lower bound, 330000
    // fails the upper bound, and 55 passes both bounds but fails the step rule because 55 % 10 is
    // 5.
    boolean result = true;
    Element<Integer> pulsewidthele = getS0PulseWidth(Types.Overall);
    if (pulsewidthele.getValue() == null) {
      result = false;
      String errtext = Bundle.DigitalOutputConfig_PulseWidth_NotSet();
      pulsewidthele.setFailure(true, errtext);
    }
    else if (pulsewidthele.getValue() < 10) {
      result = false;
      String errtext = Bundle.DigitalOutputConfig_PulseWidth_LessThan10Msec();
      pulsewidthele.setFailure(true, errtext);
    }
    else if (pulsewidthele.getValue() > 320000) {
      result = false;
      String errtext = Bundle.DigitalOutputConfig_PulseWidth_HigherThan320Sec();
      pulsewidthele.setFailure(true, errtext);
    }
    else if (pulsewidthele.getValue() % 10 != 0) {
      result = false;
      String errtext = Bundle.DigitalOutputConfig_PulseWidth_OnlySteps10Msek();
      pulsewidthele.setFailure(true, errtext);
    }
    else {
      // The failure mark is cleared only when every rule passes, so a corrected value removes an
      // earlier error.
      pulsewidthele.resetFailure();
    }
    return result;
  }

  @Override
  public Set<Types> getOutputs()
  {
    return getOutputsIntern();
  }

  private Set<Types> getOutputsIntern()
  {
    return m_DeviceInformation.getDigitalOutputs();
  }

  @Override
  public void setDefaults()
  {
    // Only default values are written here. The constructor additionally copied each default into
    // the element's initial value.
    for (Types type : getOutputs()) {
      getOutputPolarity(type).setDefaultValue(DEFAULT_OUTPUT_POLARITY);
      getOutputType(type).setDefaultValue(DEFAULT_OUTPUT_TYPE);
      getS0OutValueType(type).setDefaultValue(DEFAULT_S0OUTVALUETYPE);
      getS0OutWertigkeit(type).setDefaultValue(DEFAULT_S0OUT_EQUIV);
    }
    getS0PulseWidth(Types.Overall).setDefaultValue(DEFAULT_S0OUT_PULSEWIDTH);
  }

  @Override
  public int hashCode()
  {
    // The S0 value type and equivalent maps are left out. This matches equals, which compares them
    // only for outputs set to S0_OUT.
    return Objects.hash(m_OutputPolarity, m_OutputType, m_S0PulseWidth);
  }

  @Override
  public boolean equals(final Object obj)
  {
    if (this == obj) {
      return true;
    }
    if ((obj == null) || (getClass() != obj.getClass())) {
      return false;
    }
    DigitalOutputsConfigurationUMG104 otherconfigs = (DigitalOutputsConfigurationUMG104) obj;

    // When the output sets differ, the per-output loop is skipped and result stays false, though
    // the pulse widths are still compared.
    boolean result = Objects.equals(getOutputs(), otherconfigs.getOutputs());
    if (result) {
      for (Types type : getOutputs()) {
        result &= compareOutput(otherconfigs, type);
      }
    }
    result &= Objects.equals(getS0PulseWidth(Types.Overall), otherconfigs.getS0PulseWidth(Types.Overall));
    return result;
  }

  private boolean compareOutput(DigitalOutputsConfigurationUMG104 otherconfigs, Types type)
  {
    boolean result = Objects.equals(getOutputPolarity(type), otherconfigs.getOutputPolarity(type));
    result &= Objects.equals(getOutputType(type), otherconfigs.getOutputType(type));
    // The S0 settings count only when the output types already matched and this side's type value
    // is S0_OUT. For NONE or a comparator group, differing S0 elements do not make the
    // configurations unequal.
    if (result && S0_OUT.equals(getOutputType(type).getValue())) {
      result = Objects.equals(getS0OutValueType(type), otherconfigs.getS0OutValueType(type));
      result &= Objects.equals(getS0OutWertigkeit(type), otherconfigs.getS0OutWertigkeit(type));
    }
    return result;
  }

  @Override
  public Set<DigitalOutputPolarity> getTypesOutputPolarity(Types type)
  {
    // for now they all have the same possibilities
    return DIGITALOUTPUTPOLARITY;
  }

  @Override
  public Element<DigitalOutputPolarity> getOutputPolarity(Types type)
  {
    return m_OutputPolarity.get(type);
  }

  @Override
  public Set<IDigitalOutputType> getSelectableOutputTypes(Types type)
  {
    final Set<IDigitalOutputType> result;
    // DigitalOut1 can choose COMPARATORGROUP1 and DigitalOut2 can choose COMPARATORGROUP2, both
    // alongside NONE and S0_OUT. Any other output gets null, not an empty set.
    if (DigitalOut1.equals(type)) {
      result = DIGITALOUTPUTTYPES1;
    }
    else if (DigitalOut2.equals(type)) {
      result = DIGITALOUTPUTTYPES2;
    }
    else {
      result = null;
    }
    return result;
  }

  @Override
  public Element<IDigitalOutputType> getOutputType(Types type)
  {
    return m_OutputType.get(type);
  }

  @Override
  public Set<IEventOutSourceEvent> getEventOutSelectableSourceEvents(Types type)
  {
    // This configuration holds no event-output elements. The event-output methods here return an
    // empty set, null or an empty string, so callers must expect null elements.
    return Collections.emptySet();
  }

  @Override
  public Element<Set<IEventOutSourceEvent>> getEventOutSourceEvents(Types type)
  {
    return null;
  }

  @Override
  public Element<Integer> getEventOutTrailingtime(Types type)
  {
    return null;
  }

  @Override
  public String getEventOutTrailingtimeComment(Types type)
  {
    return "";
  }

  @Override
  public Element<Integer> getEventOutMinActivitytime(Types type)
  {
    return null;
  }

  @Override
  public String getEventOutMinActivitytimeComment(Types type)
  {
    return "";
  }

  @Override
  public Element<Double> getEventOutMinActivitytime2(Types type)
  {
    return null;
  }

  @Override
  public String getEventOutMinActivitytime2Comment(Types type)
  {
    return "";
  }

  @Override
  public Set<ValueType> getS0OutSelectableValueTypes(Types type)
  {
    // Every output offers the same S0 value types, taken from the shared map regardless of the
    // type argument.
    return DigitalOutputsS0ValueTypeMap.getS0ValueTypes();
  }

  @Override
  public Element<ValueType> getS0OutValueType(Types type)
  {
    return m_S0OutValueType.get(type);
  }

  @Override
  public Element<Double> getS0OutWertigkeit(Types type)
  {
    return m_S0OutEquiv.get(type);
  }

  @Override
  public Element<Integer> getS0PulseWidth(Types type)
  {
    // the pulse width is shared by all outputs
    return Types.Overall.equals(type) ? m_S0PulseWidth : null;
  }

  @Override
  public String getS0PulseWidthUnit(Types type)
  {
    return Bundle.DigitalOutputConfig_S0PulseWidth_Millisek();
  }

  @Override
  public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver,
          List<String> errMessages)
  {
    // A new loader bound to this configuration is created for each call. Problems found while
    // reading are added to errMessages.
    new DigitalOutputConfigLoader(this).loadDeviceConfig(configText, devInfo, resolver, errMessages);
  }

  @Override
  public void saveDeviceConfig(IConfigurationTextOutput configString, IJasicDeviceInformation devInfo, IValueNameResolverService resolver)
  {
    // A new saver bound to this configuration is created for each call and writes into
    // configString.
    new DigitalOutputConfigSaver(this).saveDeviceConfig(configString, devInfo, resolver);
  }

  /**
   * Calls validate on the configuration it was built with for each event delivered to
   * doValueChangeEvent. The event contents are not inspected.
   */
  private static class ValidationLstnr extends AbstractValueChangeListener
  {
    private final IDigitalOutputsConfiguration m_CfgItem;

    private ValidationLstnr(IDigitalOutputsConfiguration cfgItem)
    {
      super();
      m_CfgItem = cfgItem;
    }

    @Override
    protected void doValueChangeEvent(PropertyChangeEvent evt)
    {
      m_CfgItem.validate();
    }
  }
}
