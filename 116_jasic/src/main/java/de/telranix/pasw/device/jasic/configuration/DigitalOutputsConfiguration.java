/*
 * Holds the editable settings of the device's digital outputs as observable Element objects. There
 * is one group of six elements per output that the device information reports, plus one pulse
 * width shared by all outputs and stored under Types.Overall. The constructor builds every element
 * at its default value, registers it through putElement, and attaches one shared listener that
 * re-runs validate when a value changes. equals compares each output's polarity and type, and then
 * only the fields that belong to the selected type. Reading and writing the device file is handed
 * to DigitalOutputConfigLoader and DigitalOutputConfigSaver, both bound to this instance.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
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
import de.telranix.pasw.device.jasic.configuration.digitaloutput.DigitalOutputConfigLoader;
import de.telranix.pasw.device.jasic.configuration.digitaloutput.DigitalOutputConfigSaver;
import de.telranix.pasw.device.jasic.configuration.digitaloutput.DigitalOutputsS0ValueTypeMap;
import de.telranix.pasw.device.jasic.configuration.digitaloutput.EventOutSourceEventSupport;
import de.telranix.pasw.device.jasic.configuration.digitaloutput.RelevantVoltageSupport;
import de.telranix.pasw.value.core.legacy.api.Input;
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

/**
 * Die Konfiguration für die digitalen Ausgänge
 */
public class DigitalOutputsConfiguration extends BaseDigitalOutputsConfiguration implements IConfigDeviceFile, IConfigItemJasicDevice {
   /** statische Konstanten für Default-Werte, Listen usw. */
   private static final Set<DigitalOutputPolarity> DIGITALOUTPUTPOLARITY = Collections.unmodifiableSet(EnumSet.of(DigitalOutputPolarity.HIGH_ACTIVE, DigitalOutputPolarity.LOW_ACTIVE));
   /**
    * The fixed set of selectable output types; getSelectableOutputTypes returns it for every
    * output, whatever argument is passed.
    */
   private static final Set<IDigitalOutputType> DIGITALOUTPUTTYPES       = Collections.unmodifiableSet(EnumSet.of(DigitalOutputType.NONE,DigitalOutputType.EVENT_OUT,DigitalOutputType.S0_OUT));
   private static final ValueType DEFAULT_S0OUTVALUETYPE   = ValueType.valueOf(Values.ActiveEnergyConsumed,Types.L1);
   /**
    * This default passes every check in validate: it is at least 10, at most 320000, and a
    * multiple of 10.
    */
   private static final int DEFAULT_S0OUT_PULSEWIDTH       = 50;
   private static final double DEFAULT_S0OUT_EQUIV         = 1;
   private static final int DEFAULT_EVENTOUT_MINACTTIME    = 0;
   /**
    * A single immutable empty set is the default for every output's source-event element, so all
    * of those elements start out sharing this instance.
    */
   private static final Set<IEventOutSourceEvent> DEFAULT_EVENTOUT_SOURCEEVENTS = Collections.emptySet();
   private static final DigitalOutputType DEFAULT_OUTPUT_TYPE         = DigitalOutputType.NONE;
   private static final DigitalOutputPolarity DEFAULT_OUTPUT_POLARITY =DigitalOutputPolarity.HIGH_ACTIVE;
   /** Sammlungen für die Elemente */
   private final Map<Types,Element<DigitalOutputPolarity>> m_OutputPolarity;
   private final Map<Types,Element<IDigitalOutputType>> m_OutputType;
   private final Map<Types,Element<Set<IEventOutSourceEvent>>> m_EventOutSourceEvent;
   private final Map<Types,Element<Integer>> m_EventOutMinActTime;
   private final Map<Types,Element<ValueType>> m_S0OutValueType;
   private final Map<Types,Element<Double>> m_S0OutEquiv;
   /**
    * Computed once in the constructor from the device information;
    * getEventOutSelectableSourceEvents hands it out wrapped as unmodifiable.
    */
   private final Set<IEventOutSourceEvent> m_AvailableEvents;
   private final Element<Integer> m_S0PulseWidth;
   /** die Geräteinformation */
   private final IJasicDeviceInformation m_DeviceInformation;
   /** zugeordnete Konfiguration */
   private final IConfiguration m_ParentConfig;


   /**
    * m_DeviceInformation must be assigned before the loop below, because getOutputsIntern reads it
    * to decide which outputs get elements.
    */
   public DigitalOutputsConfiguration(IJasicDeviceInformation devInfo, IConfiguration parentConfig) {
      m_DeviceInformation = devInfo;
      m_ParentConfig = parentConfig;
      m_AvailableEvents = EventOutSourceEventSupport.findSelectableEvents(devInfo);
      m_OutputPolarity = new EnumMap<>(Types.class);
      m_OutputType = new EnumMap<>(Types.class);
      m_EventOutSourceEvent = new EnumMap<>(Types.class);
      m_EventOutMinActTime = new EnumMap<>(Types.class);
      m_S0OutValueType = new EnumMap<>(Types.class);
      m_S0OutEquiv = new EnumMap<>(Types.class);
      /** den ValueChangeListener anlegen */
      ValidationLstnr validationLstnr = new ValidationLstnr(this);
      // Each reported output gets six elements, each stored both in its typed map and through
      // putElement; for example, the type element of an output is named "DIGITALOUT_TYPE" followed
      // by that output's enum name.
      for (Types type: getOutputsIntern()) {
         Element<DigitalOutputPolarity> ele = createElement("DIGITALOUT_POLARITY", type, DEFAULT_OUTPUT_POLARITY, validationLstnr);
         m_OutputPolarity.put(type, ele);
         putElement(ele);
         Element<IDigitalOutputType> ele2 = createElement("DIGITALOUT_TYPE", type, DEFAULT_OUTPUT_TYPE, validationLstnr);
         m_OutputType.put(type, ele2);
         putElement(ele2);
         Element<Set<IEventOutSourceEvent>> ele3 = createElement("DIGITALOUT_EVENTOUT_SOURCEEVENTS", type, DEFAULT_EVENTOUT_SOURCEEVENTS, validationLstnr);
         m_EventOutSourceEvent.put(type, ele3);
         putElement(ele3);
         Element<Integer> ele4 = createElement("DIGITALOUT_EVENTOUT_MINACTTIME", type, DEFAULT_EVENTOUT_MINACTTIME, validationLstnr);
         m_EventOutMinActTime.put(type, ele4);
         putElement(ele4);
         Element<ValueType> ele5 = createElement("DIGITALOUT_S0OUT_VALUETYPE", type, DEFAULT_S0OUTVALUETYPE, validationLstnr);
         m_S0OutValueType.put(type, ele5);
         putElement(ele5);
         Element<Double> ele6 = createElement("DIGITALOUT_S0OUT_EQUIV", type, DEFAULT_S0OUT_EQUIV, validationLstnr);
         m_S0OutEquiv.put(type, ele6);
         putElement(ele6);
      }
      // There is one pulse width for all outputs, stored under Types.Overall.
      m_S0PulseWidth = createElement("DIGITALOUT_SOOUT_PULSEWIDTH", Types.Overall, DEFAULT_S0OUT_PULSEWIDTH, validationLstnr);
      putElement(m_S0PulseWidth);
   }

   /**
    *
    * @param <T>        Klasse des Wertes
    * @param baseName   Name des Elements
    * @param type       der Funktionstyp
    * @param defaultValue der Default-Wert
    * @param validationLstnr der Listener für die Value-Changes
    *
    * @return ein Element
    */
   private static <T> Element<T> createElement(String baseName, Types type, T defaultValue, ValidationLstnr validationLstnr) {
      // The element name is the base name joined to the enum constant name with no separator, so
      // "DIGITALOUT_POLARITY" with Types.Overall becomes "DIGITALOUT_POLARITYOverall".
      Element<T> ele = new Element<>(baseName + type.name());
      ele.setDefaultValue(defaultValue);
      // The initial value is taken from the default just set. The listener is attached only
      // afterwards, so these two setup calls reach no validation listener.
      ele.setInitialValue(ele.getDefaultValue());
      ele.addPropertyChangeListener(validationLstnr);
      return ele;
   }

   @Override
   public boolean validate() {
      boolean result = true;
      // Only the shared pulse width is validated; per-output values are never checked here.
      Element<Integer> pulsewidthele = getS0PulseWidth(Types.Overall);
      // The checks run in order: null, below 10, above 320000, not a multiple of 10. The first one
      // that fails records its message on the element and skips the rest. For example, 55 is in
      // range but 55 % 10 = 5, so it fails the step check; 0 fails the lower bound; 320000 passes.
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
      else if ((pulsewidthele.getValue() % 10) != 0) {
         result = false;
         String errtext = Bundle.DigitalOutputConfig_PulseWidth_OnlySteps10Msek();
         pulsewidthele.setFailure(true, errtext);
      }
      else {
         // A failure recorded earlier is cleared only when the value passes all four checks.
         pulsewidthele.resetFailure();
      }
      return result;
   }

   @Override
   public Set<Types> getOutputs() {
      return getOutputsIntern();
   }

   private Set<Types> getOutputsIntern() {
      return m_DeviceInformation.getDigitalOutputs();
   }

   @Override
   public void setDefaults() {
      // Only the default values are replaced here; the current value of each element is not
      // touched.
      for (Types type : getOutputs()) {
         getOutputPolarity(type).setDefaultValue(DEFAULT_OUTPUT_POLARITY);
         getOutputType(type).setDefaultValue(DEFAULT_OUTPUT_TYPE);
         getEventOutSourceEvents(type).setDefaultValue(DEFAULT_EVENTOUT_SOURCEEVENTS);
         getEventOutMinActivitytime(type).setDefaultValue(DEFAULT_EVENTOUT_MINACTTIME);
         getS0OutValueType(type).setDefaultValue(DEFAULT_S0OUTVALUETYPE);
         getS0OutWertigkeit(type).setDefaultValue(DEFAULT_S0OUT_EQUIV);
      }
      getS0PulseWidth(Types.Overall).setDefaultValue(DEFAULT_S0OUT_PULSEWIDTH);
   }

   @Override
   public int hashCode() {
      // Hashes a subset of the fields that equals compares: the polarity and type maps plus the
      // pulse width element.
      return Objects.hash(m_OutputPolarity, m_OutputType, m_S0PulseWidth);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if ((obj == null) || (getClass() != obj.getClass())) {
         return false;
      }
      DigitalOutputsConfiguration otherconfigs = (DigitalOutputsConfiguration)obj;
      // Per-output fields are compared only when both sides report the same outputs; the pulse
      // width is always compared.
      boolean result = Objects.equals(getOutputs(), otherconfigs.getOutputs());
      if (result) {
         for (Types type : getOutputs()) {
            // Once any output differs, &= keeps the result false, although the loop still visits
            // the remaining outputs.
            result &= compareOutput(otherconfigs, type);
         }
      }
      result &= Objects.equals(getS0PulseWidth(Types.Overall), otherconfigs.getS0PulseWidth(Types.Overall));
      return result;
   }

   /**
    *
    * @param otherconfigs den Vergleichsobjekt
    * @param type der Typ des Ausgangs
    * @return wenn der Ausgang gleich ist
    */
   private boolean compareOutput(DigitalOutputsConfiguration otherconfigs, Types type) {
      // Polarity and type are always compared. The event fields matter only for EVENT_OUT and the
      // S0 fields only for S0_OUT, so two NONE outputs with different S0 settings still count as
      // equal.
      boolean result = Objects.equals(getOutputPolarity(type), otherconfigs.getOutputPolarity(type));
      result &= Objects.equals(getOutputType(type), otherconfigs.getOutputType(type));
      // When the type element holds null, only polarity and type take part in the comparison.
      // Plain assignment in the branches below is equivalent to &= here, because they are entered
      // only while result is true.
      if (result && (getOutputType(type).getValue() != null)) {
         if (DigitalOutputType.EVENT_OUT.equals(getOutputType(type).getValue())) {
            result = Objects.equals(getEventOutSourceEvents(type), otherconfigs.getEventOutSourceEvents(type));
            result &= Objects.equals(getEventOutMinActivitytime(type), otherconfigs.getEventOutMinActivitytime(type));
         }
         else if (DigitalOutputType.S0_OUT.equals(getOutputType(type).getValue())) {
            result = Objects.equals(getS0OutValueType(type), otherconfigs.getS0OutValueType(type));
            result &= Objects.equals(getS0OutWertigkeit(type), otherconfigs.getS0OutWertigkeit(type));
         }
      }
      return result;
   }

   /**
    * Returns the same fixed set for any output argument.
    */
   public Set<DigitalOutputPolarity> getTypesOutputPolarity(Types type) {
      return DIGITALOUTPUTPOLARITY;
   }

   @Override
   public Element<DigitalOutputPolarity> getOutputPolarity(Types type) {
      return m_OutputPolarity.get(type);
   }

   public Set<IDigitalOutputType> getSelectableOutputTypes(Types type) {
      return DIGITALOUTPUTTYPES;
   }

   @Override
   public Element<IDigitalOutputType> getOutputType(Types type) {
      return m_OutputType.get(type);
   }

   public Set<IEventOutSourceEvent> getEventOutSelectableSourceEvents(Types type) {
      // Outputs this device does not report get an empty set instead of the device's selectable
      // events.
      return getOutputs().contains(type) ? Collections.unmodifiableSet(m_AvailableEvents) : Collections.emptySet();
   }

   @Override
   public Element<Set<IEventOutSourceEvent>> getEventOutSourceEvents(Types type) {
      return m_EventOutSourceEvent.get(type);
   }

   /**
    * Always null, so callers must handle the absence of a trailing-time element.
    */
   public Element<Integer> getEventOutTrailingtime(Types type) {
      return null;
   }

   public String getEventOutTrailingtimeComment(Types type) {
      return "";
   }

   @Override
   public Element<Integer> getEventOutMinActivitytime(Types type) {
      return m_EventOutMinActTime.get(type);
   }

   public String getEventOutMinActivitytimeComment(Types type) {
      // This unit text tells the user that the minimum activity time is counted in steps of 10
      // milliseconds.
      return "*10 mSek.";
   }

   public Element<Double> getEventOutMinActivitytime2(Types type) {
      return null;
   }

   public String getEventOutMinActivitytime2Comment(Types type) {
      return "";
   }

   public Set<ValueType> getS0OutSelectableValueTypes(Types type) {
      // The selectable S0 value types come from DigitalOutputsS0ValueTypeMap and are the same for
      // every output.
      return DigitalOutputsS0ValueTypeMap.getS0ValueTypes();
   }

   @Override
   public Element<ValueType> getS0OutValueType(Types type) {
      return m_S0OutValueType.get(type);
   }

   @Override
   public Element<Double> getS0OutWertigkeit(Types type) {
      return m_S0OutEquiv.get(type);
   }

   @Override
   public Element<Integer> getS0PulseWidth(Types type) {
      // Only Types.Overall returns the shared element; any other type returns null. validate,
      // equals and setDefaults all ask for Types.Overall.
      return Types.Overall.equals(type) ? m_S0PulseWidth : null;
   }

   public String getS0PulseWidthUnit(Types type) {
      return Bundle.DigitalOutputConfig_S0PulseWidth_Millisek();
   }

   @Override
   public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {
      // A new loader is created for each call and bound to this configuration; problems are
      // appended to errMessages rather than thrown.
      new DigitalOutputConfigLoader(this).loadDeviceConfig(configText, devInfo, resolver, errMessages);
   }

   @Override
   public void saveDeviceConfig(IConfigurationTextOutput configString, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
      // Asks the parent configuration whether the main input is ULL and passes that flag to the
      // saver, which uses it when writing the file.
      boolean isULL = RelevantVoltageSupport.isULL(m_ParentConfig, Input.Main);
      new DigitalOutputConfigSaver(this, isULL).saveDeviceConfig(configString, devInfo, resolver);
   }

   /**
    * Keeps a reference to the configuration and re-runs its validate when notified. The boolean
    * result is dropped; failures show up through the failure state of the pulse width element.
    */
   private static class ValidationLstnr extends AbstractValueChangeListener {
      /** das Config-Element */
      private final IDigitalOutputsConfiguration m_CfgItem;

      private ValidationLstnr(IDigitalOutputsConfiguration cfgItem) {
         this.m_CfgItem = cfgItem;
      }

      /**
       * Called through the AbstractValueChangeListener base class for property change events from
       * any element this listener was added to.
       */
      protected void doValueChangeEvent(PropertyChangeEvent evt) {
         m_CfgItem.validate();
      }
   }
}
