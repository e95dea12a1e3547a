/*
 * Holds the relay settings of each relay output of the active modules and keeps them consistent
 * with one another. The constructor builds seven kinds of element per output, each kind in its own
 * map keyed by output, and registers every element with the base item through putElement. Property
 * change listeners link the elements: alarm mode and trigger decide which other elements are
 * enabled, the trigger's single value is copied into threshold and hysteresis, and pulse width and
 * delay time are range checked. saveConfig and loadConfig store, per output, only what its alarm
 * mode makes relevant, and disabled elements do not count towards failure.
 */
package de.telranix.pasw.device.umg806.configuration.relayconfiguration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig.AlarmMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig.IAlarmTrigger;
import de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig.IRelayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig.IRelayOutput;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValueChangeListener;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RelayConfiguration extends AbstractConfigurationItem implements IRelayConfiguration, IConfigItemDefaultSetter
{
  /**
   * Inclusive bounds shared by the pulse width and delay time checks: 0.1 and 99.99 pass, while
   * 0.09 or 100.0 set a failure.
   */
  final double MAX_VALID_DELAY_TIME = 99.99;
  final double MIN_VALID_DELAY_TIME = 0.1;

  /**
   * Each map holds one element per relay output returned by RelayOutput.getRelayOutputs, so the
   * getters below return null for an output outside that list.
   */
  private final Map<IRelayOutput, Element<AlarmMode>> m_AlarmModes;
  private final Map<IRelayOutput, Element<IAlarmTrigger>> m_AlarmTriggers;
  private final Map<IRelayOutput, Element<ISingleValue>> m_Thresholds;
  private final Map<IRelayOutput, Element<ISingleValue>> m_Hysteresis;
  private final Map<IRelayOutput, DoubleElement> m_PulseWidths;
  private final Map<IRelayOutput, Element<Boolean>> m_PulseWidthGaugeStatus;
  private final Map<IRelayOutput, DoubleElement> m_DelayTimes;
  private final List<IRelayOutput> m_RelayOutputs;

  /**
   * Several listeners created below read the sibling maps only when an event fires, so element
   * values should not change until all seven maps have been assigned here.
   */
  public RelayConfiguration(boolean isEI1Active, boolean isED1Active)
  {
    // The list is immutable and ordered EI1 before ED1; with neither module active it is empty and
    // every map stays empty.
    List<IRelayOutput> outputs = RelayOutput.getRelayOutputs(isEI1Active, isED1Active);
    m_RelayOutputs = outputs;

    m_AlarmTriggers = createAlarmTriggerElements(outputs);
    m_AlarmTriggers.values().forEach(element -> putElement(element));
    m_PulseWidths = createPulseWidthElements(outputs);
    m_PulseWidths.values().forEach(element -> putElement(element));
    m_PulseWidthGaugeStatus = createPulseWidthGaugeStatusElements(outputs);
    m_PulseWidthGaugeStatus.values().forEach(element -> putElement(element));
    m_DelayTimes = createDelayTimeElements(outputs);
    m_DelayTimes.values().forEach(element -> putElement(element));
    m_AlarmModes = createAlarmModesElements(outputs);
    m_AlarmModes.values().forEach(element -> putElement(element));
    m_Thresholds = createThresholdsElements(outputs);
    m_Thresholds.values().forEach(element -> putElement(element));
    m_Hysteresis = createHysteresisElements(outputs);
    m_Hysteresis.values().forEach(element -> putElement(element));

  }

  private Map<IRelayOutput, DoubleElement> createPulseWidthElements(List<IRelayOutput> outputs)
  {
    Map<IRelayOutput, DoubleElement> pulseWidths = new HashMap<>(); 
    for (IRelayOutput relayOutput : outputs)
    {
      // Element names are the kind prefix followed directly by the output's ID string, for example
      // RELAY_PULSE_WIDTH plus EI1_RELAY_OUTPUT1 gives RELAY_PULSE_WIDTHEI1_RELAY_OUTPUT1, which
      // keeps names distinct across outputs.
      DoubleElement pulseWidthElement = new DoubleElement("RELAY_PULSE_WIDTH" + relayOutput.getIDString(), 2);

      // The pulse width listener captures its own element, so it does not depend on m_PulseWidths
      // being assigned.
      pulseWidthElement.addPropertyChangeListener(new ValueChangeListener((propertyChangeEvent) -> onPulseWidthChange(pulseWidthElement, (Double) propertyChangeEvent.getNewValue())));

      pulseWidths.put(relayOutput, pulseWidthElement);
    }

    return pulseWidths;
  }

  private Map<IRelayOutput, Element<Boolean>> createPulseWidthGaugeStatusElements(List<IRelayOutput> outputs)
  {
    Map<IRelayOutput, Element<Boolean>> pulseWidthGaugeStatus = new HashMap<>(); 
    for (IRelayOutput relayOutput : outputs)
    {
      Element<Boolean> pulseWidthGaugeStatusElement = new Element<>("PULSE_WIDTH_GAUGE_STATUS" + relayOutput.getIDString());

      // The pulse width and alarm mode elements are looked up when the event fires, so
      // m_PulseWidths and m_AlarmModes must be assigned before this status changes.
      pulseWidthGaugeStatusElement.addPropertyChangeListener(new ValueChangeListener((propertyChangeEvent) -> 
        onPulseWidthGaugeEnabledChange(relayOutput, (Boolean) propertyChangeEvent.getNewValue())));

      pulseWidthGaugeStatus.put(relayOutput, pulseWidthGaugeStatusElement);
    }

    return pulseWidthGaugeStatus;
  }

  private Map<IRelayOutput, DoubleElement> createDelayTimeElements(List<IRelayOutput> outputs)
  {
    Map<IRelayOutput, DoubleElement> delayTimes = new HashMap<>(); 
    for (IRelayOutput relayOutput : outputs)
    {
      DoubleElement delayTimesElement = new DoubleElement("RELAY_DELAY_TIME" + relayOutput.getIDString(), 2);

      // This listener fetches its element through m_DelayTimes when it fires, so it depends on the
      // field being assigned, not just on the local map.
      delayTimesElement.addPropertyChangeListener(new ValueChangeListener((propertyChangeEvent) -> onDelayTimeChange(m_DelayTimes.get(relayOutput), (Double) propertyChangeEvent.getNewValue())));

      delayTimes.put(relayOutput, delayTimesElement);
    }

    return delayTimes;
  }

  private Map<IRelayOutput, Element<IAlarmTrigger>> createAlarmTriggerElements(List<IRelayOutput> outputs)
  {
    Map<IRelayOutput, Element<IAlarmTrigger>> alarmTriggers = new HashMap<>(); 
    for (IRelayOutput relayOutput : outputs)
    {
      Element<IAlarmTrigger> alarmTriggerElement = new Element<>("RELAY_ALARM_TRIGGER" + relayOutput.getIDString());

      // The new value is cast to the concrete AlarmTrigger type, so only AlarmTrigger instances
      // may be set as trigger values.
      alarmTriggerElement.addPropertyChangeListener(new ValueChangeListener((propertyChangeEvent) -> onAlarmTriggerChange(relayOutput, (AlarmTrigger) propertyChangeEvent.getNewValue())));

      alarmTriggers.put(relayOutput, alarmTriggerElement);
    }

    return alarmTriggers;
  }

  private Map<IRelayOutput, Element<AlarmMode>> createAlarmModesElements(List<IRelayOutput> outputs)
  {
    Map<IRelayOutput, Element<AlarmMode>> alarmModes = new HashMap<>(); 
    for (IRelayOutput relayOutput : outputs)
    {
      Element<AlarmMode> alarmModeElement = new Element<>("RELAY_ALARM_MODE" + relayOutput.getIDString());

      alarmModeElement.addPropertyChangeListener(new ValueChangeListener((propertyChangeEvent) -> onAlarmModeChange(relayOutput, (AlarmMode) propertyChangeEvent.getNewValue())));

      alarmModes.put(relayOutput, alarmModeElement);
    }

    return alarmModes;
  }

  private Map<IRelayOutput, Element<ISingleValue>> createThresholdsElements(List<IRelayOutput> outputs)
  {
    Map<IRelayOutput, Element<ISingleValue>> thresholds = new HashMap<>(); 
    for (IRelayOutput relayOutput : outputs)
    {
      // Threshold and hysteresis get no listener and no range check; their values and enabled
      // state are driven by the trigger and alarm mode handlers.
      Element<ISingleValue> thresholdsElement = new Element<ISingleValue>("RELAY_THRESHOLD" + relayOutput.getIDString());
      thresholds.put(relayOutput, thresholdsElement);
    }

    return thresholds;
  }

  private Map<IRelayOutput, Element<ISingleValue>> createHysteresisElements(List<IRelayOutput> outputs)
  {
    Map<IRelayOutput, Element<ISingleValue>> hysteresis = new HashMap<>(); 
    for (IRelayOutput relayOutput : outputs)
    {
      Element<ISingleValue> hysteresisElement = new Element<ISingleValue>("RELAY_HYSTERESIS" + relayOutput.getIDString());
      hysteresis.put(relayOutput, hysteresisElement);
    }

    return hysteresis;
  }

  /**
   * Enables the trigger only in ON mode and recomputes pulse width enablement. Threshold,
   * hysteresis and delay time need both ON mode and a trigger carrying a single value: REMOTE with
   * such a trigger disables all three, and ON with a null trigger disables them too.
   */
  private void onAlarmModeChange(IRelayOutput relayOutput, AlarmMode newAlarmMode)
  {
    Element<IAlarmTrigger> alarmTriggerElement = m_AlarmTriggers.get(relayOutput);

    alarmTriggerElement.setEnabled(AlarmMode.ON.equals(newAlarmMode));

    updatePulseWidthEnabled(relayOutput, newAlarmMode, m_PulseWidthGaugeStatus.get(relayOutput).getValue());

    // The early return keeps the three elements disabled whatever the mode when no usable trigger
    // is set.
    if (alarmTriggerElement.getValue() == null || ((AlarmTrigger) alarmTriggerElement.getValue()).getSingleValue() == null)
    {
      m_Thresholds.get(relayOutput).setEnabled(false);
      m_Hysteresis.get(relayOutput).setEnabled(false);
      m_DelayTimes.get(relayOutput).setEnabled(false);

      return;
    }

    m_Thresholds.get(relayOutput).setEnabled(AlarmMode.ON.equals(newAlarmMode));
    m_Hysteresis.get(relayOutput).setEnabled(AlarmMode.ON.equals(newAlarmMode));
    m_DelayTimes.get(relayOutput).setEnabled(AlarmMode.ON.equals(newAlarmMode));
  }

  /**
   * Copies the trigger's single value into both threshold and hysteresis, replacing whatever they
   * held, or sets both to null for a null trigger or one without a single value.
   */
  private void onAlarmTriggerChange(IRelayOutput relayOutput, AlarmTrigger newValue)
  {
    Element<ISingleValue> thresholdElement = m_Thresholds.get(relayOutput);
    Element<ISingleValue> hysteresisElement = m_Hysteresis.get(relayOutput);
    DoubleElement delayTimeElement = m_DelayTimes.get(relayOutput);

    ISingleValue newAlarmTrigger = newValue == null ? null : newValue.getSingleValue();
    thresholdElement.setValue(newAlarmTrigger);
    hysteresisElement.setValue(newAlarmTrigger);

    // Enablement here depends only on the trigger; onAlarmModeChange is where it is combined with
    // the alarm mode.
    if (newAlarmTrigger == null)
    {
      thresholdElement.setEnabled(false);
      hysteresisElement.setEnabled(false);
      delayTimeElement.setEnabled(false);
    }
    else
    {
      thresholdElement.setEnabled(true);
      hysteresisElement.setEnabled(true);
      delayTimeElement.setEnabled(true);
    }
  }

  /**
   * Marks the element failed with the pulse width message when the value lies outside the delay
   * time bounds, for example 0.0, and clears the failure otherwise, for example 1.5.
   */
  private void onPulseWidthChange(Element<Double> element, double newPulseWidth)
  {
    if (newPulseWidth < MIN_VALID_DELAY_TIME || newPulseWidth > MAX_VALID_DELAY_TIME)
    {
      element.setFailure(true, Bundle.RelayConfig_PulseWidthOutOfRange());
    }
    else
    {
      element.resetFailure();    
    }
  }

  /**
   * Same inclusive 0.1 to 99.99 check as the pulse width, with its own message; 0.1, the default
   * from setDefaults, passes.
   */
  private void onDelayTimeChange(Element<Double> element, double newDelayTime)
  {
    if (newDelayTime < MIN_VALID_DELAY_TIME || newDelayTime > MAX_VALID_DELAY_TIME)
    {
      element.setFailure(true, Bundle.Device_Relay_Delay_Time_Configuration_Range_Validation_Message());
    }
    else
    {
      element.resetFailure();    
    }
  }

  /**
   * Reads the current alarm mode from m_AlarmModes, so a gauge change alone recomputes pulse width
   * enablement.
   */
  private void onPulseWidthGaugeEnabledChange(IRelayOutput relayOutput, Boolean newPulseWidthGaugeEnabled)
  {
    updatePulseWidthEnabled(relayOutput, m_AlarmModes.get(relayOutput).getValue(), newPulseWidthGaugeEnabled);
  }

  // The pulse width is only editable in REMOTE mode while the pulse width gauge is disabled. The
  // gauge status is unboxed only in REMOTE mode.
  private void updatePulseWidthEnabled(IRelayOutput relayOutput, AlarmMode alarmMode, Boolean pulseWidthGaugeEnabled)
  {
    m_PulseWidths.get(relayOutput).setEnabled(AlarmMode.REMOTE.equals(alarmMode) && !pulseWidthGaugeEnabled);
  }

  @Override
  public List<IRelayOutput> getRelayOutputs()
  {
    return m_RelayOutputs;
  }

  public Set<AlarmMode> getAlarmModes()
  {
    // The same three modes are offered for every output, independent of which modules are active.
    return ImmutableSet.of(AlarmMode.OFF, AlarmMode.ON, AlarmMode.REMOTE);
  }

  @Override
  public Element<AlarmMode> getAlarmMode(IRelayOutput relayOutput)
  {
    return m_AlarmModes.get(relayOutput);
  }

  @Override
  public DoubleElement getPulseWidth(IRelayOutput relayOutput)
  {
    return m_PulseWidths.get(relayOutput);
  }

  @Override
  public Element<Boolean> getPulseWidthGaugeStatus(IRelayOutput relayOutput)
  {
    return m_PulseWidthGaugeStatus.get(relayOutput);
  }

  public List<IAlarmTrigger> getAlarmTriggers()
  {
    // Lists every AlarmTrigger constant for every output; Arrays.asList gives a fixed-size list,
    // so callers cannot add or remove entries.
    return Arrays.asList(AlarmTrigger.values());
  }

  @Override
  public Element<IAlarmTrigger> getAlarmTrigger(IRelayOutput relayOutput)
  {
    return m_AlarmTriggers.get(relayOutput);
  }

  @Override
  public Element<ISingleValue> getThreshold(IRelayOutput relayOutput)
  {
    return m_Thresholds.get(relayOutput);
  }

  @Override
  public Element<ISingleValue> getHysteresis(IRelayOutput relayOutput)
  {
    return m_Hysteresis.get(relayOutput);
  }

  @Override
  public DoubleElement getDelayTime(IRelayOutput relayOutput)
  {
    return m_DelayTimes.get(relayOutput);
  }

  @Override
  public String getSaveID()
  {
    // Passed as the first argument of every writer and reader call below, so saving and loading
    // use the same ID.
    return "Device_Relay";
  }

  public String getDisplayName()
  {
    return Bundle.Device_Relay();
  }

  public boolean validate()
  {
    // True when the base item reports no failure, with disabled elements treated as ignorable
    // through the method below.
    return !super.hasFailure();
  }

  protected boolean isSubItemIgnorableForFailureState(Element<?> subItem)
  {
    // For example an output in OFF mode whose delay time is 0.0 keeps its failure flag, but that
    // element is disabled and so ignorable.
    return !subItem.isEnabled();
  }

  /**
   * Writes the alarm mode of each output first; ON then adds trigger, threshold, hysteresis and
   * delay time, REMOTE adds only the pulse width, and OFF writes the mode alone. The gauge status
   * is never written.
   */
  public void saveConfig(IConfigWriter writer)
  {
    for (IRelayOutput output : getRelayOutputs())
    {
      writer.saveEnumElement(getSaveID(), getAlarmMode(output));

      if (AlarmMode.ON.equals(getAlarmMode(output).getValue()))
      {
        // The trigger is stored under the element's name, so that name is the key loadConfig reads
        // it back with. Without a trigger no entry is written, and loadConfig reads null.
        AlarmTrigger alarmTrigger = (AlarmTrigger) getAlarmTrigger(output).getValue();
        if (alarmTrigger != null)
        {
          writer.saveEnum(getSaveID(), getAlarmTrigger(output).getName(), alarmTrigger);
        }
        writer.saveSingleValueElement(getSaveID(), getThreshold(output));
        writer.saveSingleValueElement(getSaveID(), getHysteresis(output));
        writer.saveDoubleElement(getSaveID(), getDelayTime(output));
      }
      else if (AlarmMode.REMOTE.equals(getAlarmMode(output).getValue()))
      {
        writer.saveDoubleElement(getSaveID(), getPulseWidth(output));
      }
    }
  }

  public void loadConfig(IConfigReader reader, List<Message> errList)
  {
    for (IRelayOutput output : getRelayOutputs())
    {
      // The mode is loaded first because its loaded value decides which elements follow, mirroring
      // the order in which saveConfig wrote them.
      reader.loadEnumElement(getSaveID(), getAlarmMode(output), AlarmMode.class);

      if (AlarmMode.ON.equals(getAlarmMode(output).getValue()))
      {
        AlarmTrigger alarmTrigger = reader.loadEnum(getSaveID(), getAlarmTrigger(output).getName(), AlarmTrigger.class);
        // Setting the trigger before loading threshold and hysteresis matters: its listener
        // replaces both with the trigger's single value, so loading them afterwards keeps the
        // stored values.
        getAlarmTrigger(output).setValue(alarmTrigger);

        if (alarmTrigger != null && alarmTrigger.getSingleValue() != null)
        {
          // Both are read with the value type of the trigger's single value; without a trigger or
          // single value they are skipped and keep what the trigger listener set.
          reader.loadSingleValueElement(getSaveID(), getThreshold(output), alarmTrigger.getSingleValue().getValueType());
          reader.loadSingleValueElement(getSaveID(), getHysteresis(output), alarmTrigger.getSingleValue().getValueType());
        }

        // The delay time is read whenever the mode is ON, even without a trigger, matching
        // saveConfig, which writes it in every ON case.
        reader.loadDoubleElement(getSaveID(), getDelayTime(output));
      }
      else if (AlarmMode.REMOTE.equals(getAlarmMode(output).getValue()))
      {
        reader.loadDoubleElement(getSaveID(), getPulseWidth(output));
      }
    }
  }

  @Override
  public void setDefaults()
  {
    // Every output starts in OFF mode with no trigger, threshold or hysteresis, a pulse width of
    // 0.0 and a delay time of 0.1, the lowest valid delay.
    m_AlarmModes.values().forEach(alarmMode -> alarmMode.setDefaultValue(AlarmMode.OFF));
    m_AlarmTriggers.values().forEach(alarmTrigger -> alarmTrigger.setDefaultValue(null));
    m_PulseWidths.values().forEach(pulseWidth -> pulseWidth.setDefaultValue(0.0));
    m_Thresholds.values().forEach(threshold -> threshold.setDefaultValue(null));
    m_Hysteresis.values().forEach(hysteresis -> hysteresis.setDefaultValue(null));
    m_DelayTimes.values().forEach(delayTime -> delayTime.setDefaultValue(0.1));
    // Must run after the pulse width defaults: the gauge default is true exactly when the pulse
    // width default is 0.0, which holds for every output here, so the pulse width starts disabled
    // even in REMOTE mode.
    getRelayOutputs().forEach(relayOutput -> getPulseWidthGaugeStatus(relayOutput).setDefaultValue(getPulseWidth(relayOutput).getDefaultValue() == 0.0));
  }
}
