package de.telranix.pasw.device.jasic.configuration;

import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.IEventIdentifier;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseEvent;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.DeviceAttributesForConfig;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.configuration.event.EventDefaultValues;
import de.telranix.pasw.device.jasic.configuration.event.EventKeyHelper;
import de.telranix.pasw.device.jasic.configuration.event.EventTypeSupport;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Event configuration for jasic devices with parameter<br>
 * * {@link DeviceAttributesForConfig}
 * * {@link INominalVoltage}
 * * {@link INominalCurrent}
 * * {@link INominalFrequency}
 */
public class EventConfiguration extends BaseEvent implements IConfigDeviceFile, IConfigItemJasicDevice
{
   /** Supported modes. */
   private static final Set<EventMode> EVENT_MODES = Collections.unmodifiableSet(
      EnumSet.of(EventMode.Manual, EventMode.Off));

   /** deviceinformations */
   private final IJasicDeviceInformation m_DeviceInfo;

   private final DeviceAttributesForConfig m_DeviceAttributes;

   private final Map<Input, Map<EventType, DoubleElement> > m_EventsHystPercent;

   /**
    * Standard constructor.
    * @param devInfo
    * @param deviceAttributes
    * @param nominalVoltage provider of nominal UN voltage
    * @param nominalCurrent provider of nominal IN current
    * @param nominalFrequency provider of nominal Frequency value
    */
   @SuppressWarnings("nls")
   public EventConfiguration(
      final IJasicDeviceInformation devInfo,
      DeviceAttributesForConfig deviceAttributes,
      final INominalVoltage nominalVoltage,
      final INominalCurrent nominalCurrent,
      final INominalFrequency nominalFrequency)
   {
      super(false, nominalVoltage, nominalCurrent, nominalFrequency);

      m_DeviceInfo = devInfo;
      m_DeviceAttributes = deviceAttributes;
      // The map must exist before createElementsIntern() runs, because that method fills it.
      // Overridable methods called from here run before any subclass fields are assigned.
      m_EventsHystPercent = new EnumMap<>(Input.class);

      createElementsIntern();

      // Registered after the elements are created, so the first change event already finds the
      // mode, percent and hysteresis elements to enable or disable.
      initNominalFrequencyListeners(nominalFrequency);
   }

   /**
    * Init the property change listeners at the nominal frequency.
    * @param nominalFrequency
    */
   private void initNominalFrequencyListeners(final INominalFrequency nominalFrequency)
   {
      final Set<EventType> frequencyEvents = new HashSet<>(Arrays.asList(
         EventType.FrequencyDT,
         EventType.FrequencyOver,
         EventType.FrequencyUnder));

      // Only the Overall nominal frequency is watched, but it drives the frequency events of both
      // Main and Aux. If there is no such element, no listener is added and the fields stay
      // enabled.
      final Element<INominalFrequency.Range> nominalFrequencyElement
         = nominalFrequency.getNominalFrequency(Input.Overall);

      if (nominalFrequencyElement != null)
      {
         // One listener per input. The null checks in the handler cover inputs or event types that
         // have no matching element.
         nominalFrequencyElement.addPropertyChangeListener(
            evt -> handleNominalFrequencyAuto(Input.Main, frequencyEvents, evt));

         nominalFrequencyElement.addPropertyChangeListener(
            evt -> handleNominalFrequencyAuto(Input.Aux, frequencyEvents, evt));
      }
   }

   /**
    * Handles the change of the nominal frequency. If the nominal frequency is set to automatic
    * the fields need to be set disabled.
    * @param type
    * @param frequencyEvents
    * @param evt
    */
   @SuppressWarnings({ "nls", "rawtypes", "unchecked" })
   private void handleNominalFrequencyAuto(
      final Input type,
      final Set<EventType> frequencyEvents,
      final PropertyChangeEvent evt)
   {
      // Matched by range name. A null new value counts as not Auto, so the fields are enabled
      // again.
      final boolean isNominalFrequencyAuto
         = evt.getNewValue() != null
            && "Auto".equals(((INominalFrequency.Range) evt.getNewValue()).getName());

      for (EventType frequencyEvent : frequencyEvents)
      {
         final Element<EventMode> eventMode = getEventMode(frequencyEvent, type);
         final DoubleElement eventPercent = getEventPercent(frequencyEvent, type);
         final DoubleElement eventHystPercent = getEventHystPercent(frequencyEvent, type);

         if (eventMode != null)
            eventMode.setEnabled(!isNominalFrequencyAuto);

         if (eventPercent != null)
            eventPercent.setEnabled(!isNominalFrequencyAuto);

         if (eventHystPercent != null)
            eventHystPercent.setEnabled(!isNominalFrequencyAuto);
      }
   }

   /**
    * Creates the elements intern, which vary by the QualityCore Option
    */
   private void createElementsIntern()
   {
      super.createElements();

      // Hysteresis elements exist only with a QualityCore option. Otherwise the map stays empty,
      // getEventHystPercent() returns null, and defaults, load and save skip hysteresis.
      if (m_DeviceInfo.supportsOption(EDeviceOption.QualityCore)
         || m_DeviceInfo.supportsOption(EDeviceOption.QualityCore2))
      {
         for (final Input inp : getInputs())
         {
            final Map<EventType, DoubleElement> mapHystPercent
               = new EnumMap<>(EventType.class);

            m_EventsHystPercent.put(inp, mapHystPercent);

            for (final EventType evtType : getEventTypes(inp))
            {
               @SuppressWarnings("boxing")
               final String propSuffix = evtType.name() + inp.name();

               final DoubleElement eleHystPercent
                  = new DoubleElement("EVENT_HYSTPERCENT" + propSuffix, 2); //$NON-NLS-1$

               mapHystPercent.put(evtType, eleHystPercent);
               // Registering the element with the base class makes it part of the configuration's
               // element set.
               putElement(eleHystPercent);
            }
         }
      }
   }

   @Override
   public boolean validate()
   {
      return true;
   }

   /**
    * Returns the supported {@link EventType} elements of the specified input.
    */
   @Override
   public Set<EventType> getEventTypes(Input input)
   {
      // A LinkedHashSet keeps the device's order. Types the device or firmware release does not
      // support are dropped here.
      final Set<EventType> result = new LinkedHashSet<>();
      m_DeviceInfo.getEventTypesInput(input)
         .stream()
         .filter(
            evtType -> EventTypeSupport.isEventTypeSupported(
               evtType,
               m_DeviceInfo,
               m_DeviceAttributes.getFirmwareRelease()))
         .forEach(result::add);
      return Collections.unmodifiableSet(result);
   }

   /**
    * Returns the supported inputs - {@link IJasicDeviceInformation.EConfigItem#EVENTCONFIG}
    * @see Input
    */
   public Set<Input> getInputs()
   {
      return m_DeviceInfo.getConfigInputs(IJasicDeviceInformation.EConfigItem.EVENTCONFIG);
   }

   /**
    * Returns the {@link Values} element of the specified {@link EventType}
    * @param evtType
    * @return
    */
   @SuppressWarnings("boxing")
   private Values getEventValue(final EventType evtType)
   {
      // Event types not listed here are grouped under U_Effective.
      switch (evtType)
      {
         case VoltageOver:
         case VoltageUnder:
         case VoltageOutage:
         case RapidVoltageChange:
            return Values.U_Effective;
         case CurrentOver:
            return Values.I_Effective;
         case FrequencyOver:
         case FrequencyUnder:
         case FrequencyDT:
            return Values.Frequency;
         default:
            return Values.U_Effective;
      }
   }

   /**
    * Returns all {@link Values} element, which are supported by the configuration.
    */
   @Override
   public Set<Values> getEventValues()
   {
      // Frequency is offered only when the device supports at least one frequency event type.
      if (Sets.intersection(
         m_DeviceInfo.getEventTypes(),
         EnumSet.of(EventType.FrequencyOver, EventType.FrequencyUnder, EventType.FrequencyDT))
         .isEmpty())
      {
         return new LinkedHashSet<>(Arrays.asList(
            Values.I_Effective,
            Values.U_Effective));
      }
      else
      {
         return new LinkedHashSet<>(Arrays.asList(
            Values.I_Effective,
            Values.U_Effective,
            Values.Frequency));
      }
   }

   /**
    * Returns all {@link EventType} elements, using only {@link IJasicDeviceInformation#getEventTypes()}
    * and if they belong to the {@link Values} table.
    */
   @Override
   public Set<EventType> getEventTypes(Values values)
   {
      switch (values)
      {
         case U_Effective:
            // Unlike getEventTypes(Input), this filters the device's full event type set with no
            // firmware check.
            return m_DeviceInfo.getEventTypes()
               .stream()
               .filter(
                  evtType -> EnumSet.of(
                     EventType.VoltageOver,
                     EventType.VoltageUnder,
                     EventType.VoltageOutage,
                     EventType.RapidVoltageChange).contains(evtType))
               .collect(Collectors.toSet());
         case I_Effective:
            return m_DeviceInfo.getEventTypes()
               .stream()
               .filter(evtType -> EnumSet.of(EventType.CurrentOver).contains(evtType))
               .collect(Collectors.toSet());
         case Frequency:
            return m_DeviceInfo.getEventTypes()
            .stream()
            .filter(
               evtType -> EnumSet.of(
                  EventType.FrequencyOver,
                  EventType.FrequencyUnder,
                  EventType.FrequencyDT).contains(evtType))
            .collect(Collectors.toSet());

         default:
            return Collections.emptySet();
      }
   }

   /**
    * Returns {@link EventIdentifier}s as {@link Set}.<br>
    * It uses all {@link EventType}s of {@link #getEventTypes(Input)} for each supported input.
    */
   @Override
   public Set<IEventIdentifier> getEventIdentifiers()
   {
      // A HashSet, so iteration order does not follow the input or event type order.
      final Set<IEventIdentifier> identifiers = new HashSet<>();

      for (final Input input : getInputs())
      {
         for (final EventType eventType : getEventTypes(input))
         {
            identifiers.add(EventIdentifier
               .builder()
               .input(input)
               .value(getEventValue(eventType))
               .eventType(eventType)
               .build());
         }
      }
      return identifiers;
   }

   /**
    * A little helper because some elements uses {@code Pre} and {@code Post}<br>
    * This one and the content of the pre and post are depended.
    * @return {@code boolean} If {@code supportsPre} return {@code true} else {@code false }
    */
   @Override
   public boolean supportsPre()
   {
      return m_DeviceInfo.hasEventPrePost();
   }

   /** @return Supported {@link EventMode}s as a {@link Set}. */
   @Override
   public Set<EventMode> getEventModes()
   {
      return EVENT_MODES;
   }

   /** @return The hysterese value of event. */
   public DoubleElement getEventHystPercent(final EventType evtType, final Input input)
   {
      // Returns null when the input or event type has no hysteresis element. Callers must check.
      return Optional
         .ofNullable(m_EventsHystPercent.get(input))
         .map(map -> map.get(evtType))
         .orElse(null);
   }

   /*
    * Handler implementation
    */

   /**
    * Sets the default values of all elements.
    */
   @SuppressWarnings("boxing")
   @Override
   public void setDefaults()
   {
      if (supportsPre())
      {
         getEventPre().setDefaultValue(0);
      }

      for (final Input inp : getInputs())
      {
         for (final EventType evtType : getEventTypes(inp))
         {
            final double percentTemp
               = EventDefaultValues.getDefaultValue(inp, evtType);

            double percent;
            EventMode evtMode;

            // A default of zero or less means the event starts Off with percent 0. For example, a
            // default of -1 gives Off and 0.0.
            if (percentTemp <= 0.0D)
            {
               percent = 0.0D;
               evtMode = EventMode.Off;
            }
            else
            {
               percent = percentTemp;
               evtMode = EventMode.Manual;
            }

            // Dereferenced without a check. Every type returned by getEventTypes(inp) must have a
            // percent element and a mode element.
            getEventPercent(evtType, inp).setDefaultValue(percent);
            getEventMode(evtType, inp).setDefaultValue(evtMode);

            final DoubleElement hystEle = getEventHystPercent(evtType, inp);

            if (hystEle != null)
            {
               final double hyst = EventDefaultValues.getDefaultHysteresis(inp, evtType);
               hystEle.setDefaultValue(hyst);
            }
         }
      }
   }

   /**
    * Returns the resolution of the configuration.
    */
   @Override
   public IEventConfiguration.EventDetectionResolution getEventDetectionResolution()
   {
      return m_DeviceInfo.getEventResolution();
   }

   @SuppressWarnings({ "boxing", "nls" })
   @Override
   public void loadDeviceConfig(
      final IConfigurationTextInput configText,
      final IJasicDeviceInformation devInfo,
      final IValueNameResolverService resolver,
      final List<String> errMessages)
   {
      /* Events Pre */
      if (supportsPre())
      {
         // Read through the same key that savePre() writes.
         final int evtPre = configText.findLastInt(EventKeyHelper.getSaveKeyCountPre());
         getEventPre().setInitialValue(evtPre);
      }

      /* Setts all other elements */
      final Input[] inputs = devInfo.getInputArray(IJasicDeviceInformation.EConfigItem.EVENTCONFIG);

      // inputNr is the position in the device's EVENTCONFIG input array. It is the array slot for
      // indexed inputs, so load and save must iterate the same array.
      for (int inputNr = 0; inputNr < inputs.length; inputNr++)
      {
         final Input input = inputs[inputNr];
         final boolean isIndexedInput = EventKeyHelper.isIndexedInput(input);

         for (final EventType eventType : getEventTypes(input))
         {
            final String saveKey = EventKeyHelper.getSaveKey(eventType, input);

            // Save writes -1 for Off or disabled events, so any value of zero or less loads back
            // as Off with percent 0.
            double percentTemp = loadDoubleValue(configText, isIndexedInput, saveKey, inputNr);

            /* When value is zero or lower, then set percent and mode to zero and Off. */
            EventMode evtMode;
            double percent;

            if (percentTemp <= 0.0d)
            {
               evtMode = EventMode.Off;
               percent = 0.0d;
            }
            else
            {
               evtMode = EventMode.Manual;
               percent = percentTemp;
            }

            /* Intital values */
            getEventMode(eventType, input).setInitialValue(evtMode);
            getEventPercent(eventType, input).setInitialValue(percent);

            final DoubleElement hystEle = getEventHystPercent(eventType, input);

            if (hystEle != null)
            {
               final String saveKeyHyst = EventKeyHelper.getSaveKeyHyst(eventType, input);
               double hystPercentTemp = loadDoubleValue(configText, isIndexedInput, saveKeyHyst, inputNr);
               // Negative stored hysteresis is clamped to 0.
               double hystPercent = hystPercentTemp <= 0.0D ? 0.0D : hystPercentTemp;
               hystEle.setInitialValue(hystPercent);
            }
         }
      }
   }

   /**
    * A little helper in loading the double values of in the configtext.
    * @param configText
    * @param isIndexedInput
    * @param saveKey
    * @param inputNr
    * @return
    */
   private double loadDoubleValue(
      final IConfigurationTextInput configText,
      final boolean isIndexedInput,
      @SuppressWarnings("hiding") final String saveKey,
      final int inputNr)
   {
      // Indexed inputs share one array key and use slot inputNr. Other inputs use a scalar key of
      // their own.
      return isIndexedInput
         ? configText.findLastDoubleArray(saveKey, inputNr)
         : configText.findLastDouble(saveKey);
   }

   /**
    * Does the save of {@link EventType} configuration.<br>
    */
   @Override
   public void saveDeviceConfig(
      final IConfigurationTextOutput configText,
      final IJasicDeviceInformation devInfo,
      final IValueNameResolverService resolver)
   {
      /* Pre Post */
      if (supportsPre())
      {
         savePre(configText);
      }

      /* Setts all other elements */
      final Input[] inputs = devInfo.getInputArray(IJasicDeviceInformation.EConfigItem.EVENTCONFIG);

      for (int inputNr = 0; inputNr < inputs.length; inputNr++)
      {
         saveSingleInput(configText, inputNr, inputs[inputNr]);
      }
   }

   /**
    * Saves the count pre and sets the count post to 0.<br>
    * @param result
    */
   @SuppressWarnings("static-method")
   private void savePre(IConfigurationTextOutput result)
   {
      // A null pre count writes no entry. The post count is always written as 0.
      Optional
      .ofNullable(getEventPre().getValue())
      .ifPresent(intValue -> result.setIntEntry(EventKeyHelper.getSaveKeyCountPre(), intValue.intValue()));

      /* Set EventPost to 0 */
      result.setIntEntry(EventKeyHelper.getSaveKeyCountPost(), 0);
   }

   /**
    * Saves the fields from a single input.
    * @param result
    * @param inputNr
    * @param input
    */
   private void saveSingleInput(final IConfigurationTextOutput result, final int inputNr, final Input input)
   {
      final boolean isIndexedInput = EventKeyHelper.isIndexedInput(input);

      for (final EventType type : getEventTypes(input))
      {
         /* Element for save */
         final Element<EventMode> eventModeEle = getEventMode(type, input);
         // With a null mode, neither the percent nor the hysteresis of this event type is written.
         final EventMode eventMode = eventModeEle.getValue();

         if (eventMode != null)
         {
            final DoubleElement percEle = getEventPercent(type, input);
            // Off and disabled events are both written as -1. Disabled covers frequency events
            // while the nominal frequency is Auto. Loading maps -1 back to Off.
            final Double value = EventMode.Off.equals(eventMode) || !eventModeEle.isEnabled()
               ? -1.0d
               : percEle.getValue().doubleValue();

            String saveKey = EventKeyHelper.getSaveKey(type, input);
            saveDoubleValue(result, isIndexedInput, saveKey, inputNr, value);

            final DoubleElement hystEle = getEventHystPercent(type, input);

            // Hysteresis is written only when the element exists and has a value.
            if (hystEle != null && hystEle.getValue() != null)
            {
               final String saveKeyHyst = EventKeyHelper.getSaveKeyHyst(type, input);

               final Double hystValue = hystEle.getValue();

               saveDoubleValue(result, isIndexedInput, saveKeyHyst, inputNr, hystValue);
            }
         }
      }
   }

   /**
    * Small helper for saving a double value.
    * @param result
    * @param isIndexedInput
    * @param saveKeyHyst
    * @param inputNr
    * @param value
    */
   private static void saveDoubleValue(
      final IConfigurationTextOutput result,
      final boolean isIndexedInput,
      @SuppressWarnings("hiding") final String saveKeyHyst,
      final int inputNr,
      final Double value)
   {
      // A null value is written as 0.0.
      final double saveValue = Optional.ofNullable(value).orElse(Double.valueOf(0.0)).doubleValue();

      if (isIndexedInput)
         result.setFloatArrayEntry(saveKeyHyst, inputNr, saveValue);
      else
         result.setFloatEntry(saveKeyHyst, saveValue);
   }

   /*
    * Non public
    */

   /**
    * Validates the instance data. All checks on plausibility will be done here.
    *
    * @return {@code true}, if no check failed.
    */
   @Override
   protected boolean validate(final Input inp, final EventType evtType)
   {
      return true;
   }
}
