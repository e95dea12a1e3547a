package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventMode;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Holds, per input, a mode element and a percent element for each event type, plus an optional pre
 * time element. getReferencedAbsoluteValue returns the nominal value an event type refers to.
 */
public abstract class BaseEvent extends AbstractConfigurationItem implements IEventConfiguration {
   
   /**
    * Events for nominal voltage
    */
   private static final Set<EventType> VOLTAGE_EVENTS = EnumSet.of(
         EventType.VoltageOver, EventType.VoltageUnder, EventType.VoltageOutage, EventType.RapidVoltageChange);
   /**
    * Events for nominal current
    */
   private static final Set<EventType> CURRENT_EVENTS = EnumSet.of(
         EventType.CurrentOver);
   
   /**
    * Events for nominal frequency
    */
   private static final Set<EventType> FREQUENCY_EVENTS = EnumSet.of(
         EventType.FrequencyOver, EventType.FrequencyUnder,
         EventType.FrequencyDT);
   
   /**
    * Interface of nominal voltage configuration to get events for nominal
    * voltage
    */
   private final INominalVoltage m_NominalVoltage;
   
   /**
    * Interface of nominal current configuration to get events for nominal
    * current
    */
   private final INominalCurrent m_NominalCurrent;
   
   /**
    * Interface of nominal frequency configuration to get events for nominal
    * frequency
    */
   private final INominalFrequency m_NominalFrequency;
   
   /**
    * Element for pre time
    */
   private Element<Integer> m_EventPre = null;
   /**
    * Map with events (percent values)
    */
   protected final Map<Input,Map<EventType,DoubleElement>> m_EventsPercent;
   /**
    * Map with events mode configured
    */
   private final Map<Input,Map<EventType,Element<EventMode>>> m_EventsMode = new EnumMap<>(Input.class);
   
   /**
    * Constructor for a class with nominal voltage, current and frequency
    *
    * @param nominalVoltage configuration for the nominal voltage
    * @param nominalCurrent configuration for the nominal current
    * @param nominalFrequency configuration for the nominal frequency
    */
   public BaseEvent(INominalVoltage nominalVoltage, INominalCurrent nominalCurrent, INominalFrequency nominalFrequency) {
      // Creates the elements at once. With false, no elements exist until createElements is
      // called.
      this(true, nominalVoltage, nominalCurrent, nominalFrequency);
   }
   
   /**
    * Constructor for a class with nominal voltage, current and frequency
    *
    * @param createElement to create elements
    * @param nominalVoltage configuration for the nominal voltage
    * @param nominalCurrent configuration for the nominal current
    * @param nominalFrequency configuration for the nominal frequency
    */
   public BaseEvent(boolean createElement, INominalVoltage nominalVoltage, INominalCurrent nominalCurrent, INominalFrequency nominalFrequency) {
      super();
      // Must be assigned before createElements fills it. m_EventsMode is already set by its field
      // initializer.
      m_EventsPercent = new EnumMap<>(Input.class);
      m_NominalVoltage = nominalVoltage;
      m_NominalCurrent = nominalCurrent;
      m_NominalFrequency = nominalFrequency;
      // createElements runs inside this constructor, before any subclass field initializers, so
      // overrides must not rely on subclass fields. With false, both maps stay empty and the
      // getters below return null.
      if (createElement) {
         createElements();
      }
   }
   
   public String getDisplayName() {
      return Bundle.Device_Events();
   }
   
   @Override
   public Element<EventMode> getEventMode(EventType evtType, Input input) {
      // null when the input or the event type has no element, e.g. when no elements were created.
      final Map<EventType,Element<EventMode>> map = m_EventsMode.get(input);
      return (map == null) ? null : map.get(evtType);
   }
   
   /**
    * Returns the nominal value of the event type's group. It returns null when no nominal is
    * configured or when the type is in none of the three sets.
    */
   public Double getReferencedAbsoluteValue(EventType evtType, Input input) {
      if (VOLTAGE_EVENTS.contains(evtType)) {
         // The nominal element's value is read as an ISingleValue whose value is a Double.
         return Optional.ofNullable(m_NominalVoltage.getNominalVoltage(input))
               .map(ele -> ele.getValue().getValue())
               .orElse(null);
      } else if (CURRENT_EVENTS.contains(evtType)) {
         return Optional.ofNullable(m_NominalCurrent.getNominalCurrent(input))
               .map(ele -> ele.getValue().getValue())
               .orElse(null);
      } else if (FREQUENCY_EVENTS.contains(evtType)) {
         // Frequency is always read from Input.Overall, whatever input is requested. A missing
         // frequency configuration yields null.
         final INominalFrequency.Range range = Optional.ofNullable(m_NominalFrequency)
               .map(config -> config.getNominalFrequency(Input.Overall))
               .map(Element::getValue)
               .orElse(null);
         if (range == null) {
            return null;
         } else if (range.getName().contains("60Hz")) {
            return 60d;
         } else if (range.getName().contains("50Hz")) {
            return 50d;
         } else if (range.getName().contains("Auto")) {
            return null;
         }
         
         // Any other range name is rejected rather than mapped to a value.
         throw new IllegalArgumentException("Unknown nominal frequency detected");
      }
      return null;
   }
   
   @Override
   public DoubleElement getEventPercent(EventType evtType, Input input) {
      // null if the input has no map or the type has no percent element. The latter happens when
      // hasInputConfigurableSettings returned false for the input.
      final Map<EventType,DoubleElement> map = m_EventsPercent.get(input);
      return (map == null) ? null : map.get(evtType);
   }
   
   public Set<Values> getEventValues() {
      // A fresh, modifiable set on each call, ordered current then voltage.
      return new LinkedHashSet<>(Arrays.asList(Values.I_Effective, Values.U_Effective));
   }

   
   /**
    * Retrieve the configuration item for the event pre
    *
    * @return configuration item for the pre time
    */
   public Element<Integer> getEventPre() {
      return m_EventPre;
   }
   
   /**
    * By default every input gets percent elements. Returning false for an input leaves only the
    * mode element for its event types.
    */
   protected boolean hasInputConfigurableSettings(Input inp) {
      return true;
   }
   
   /**
    * Method to setup the configuration items needed by the implementation of the
    * event configuration.
    * <p>
    * The default implementation creates an
    * {@link de.telranix.pasw.configuration.Element} per
    * {@link de.telranix.pasw.value.core.measure.api.EventType} for
    * the configured event mode for every input and an
    * {@link de.telranix.pasw.configuration.DoubleElement} per
    * {@link de.telranix.pasw.value.core.measure.api.EventType} for
    * the configured event percent value for every input. In addition a single
    * {@link de.telranix.pasw.configuration.Element} for the pre time will be
    * created. All items will added to the default configuration container.
    * </p>
    * <p>
    * Sub classes can override the method to provide their own implementation
    * of the event configuration items.
    * <p>
    */
   protected void createElements() {
      // Without pre support m_EventPre stays null. Load and save still pass it on, and reset skips
      // it.
      if (supportsPre()) {
         //create pre event element
         m_EventPre = new Element<>("EVENT_PRE");
         putElement(m_EventPre);
      }
      
      //create event mode elements for every input and the event type occurring
      // at that input
      for (Input inp : getInputs()) {
         final Map<EventType,Element<EventMode>> mapMode = new HashMap<>(5);
         final Map<EventType,DoubleElement> mapPercent = new HashMap<>(5);
         // Maps are registered before they are filled, so getEventMode below already finds the new
         // element.
         m_EventsMode.put(inp, mapMode);
         m_EventsPercent.put(inp, mapPercent);
         
         for (EventType evtType : getEventTypes(inp)) {
            // e.g. VoltageOver at Input.Overall gives "EVENT_MODEVoltageOverOverall" and
            // "EVENT_PERCENTVoltageOverOverall".
            final String propSuffix = evtType.name() + inp.name();
            final Element<EventMode> eleMode =
                  new Element<>("EVENT_MODE" + propSuffix);
            mapMode.put(evtType, eleMode);
            putElement(eleMode);
            
            DoubleElement elePercent = null;
            if (hasInputConfigurableSettings(inp)) {
               elePercent =
                     new DoubleElement("EVENT_PERCENT" + propSuffix, 2);
               mapPercent.put(evtType, elePercent);
               putElement(elePercent);
            }
            
            //add listener for disabled element handling
            final ModePropChgLstnr modeListener = new ModePropChgLstnr(this, inp, evtType);
            // This lookup returns eleMode, since mapMode is already in m_EventsMode.
            getEventMode(evtType, inp).addPropertyChangeListener(modeListener);

            //add listener for input validation
            final BaseEventValidationListener validationListener = new BaseEventValidationListener(inp, evtType);
            // Validation runs on changes to either the mode element or the percent element of this
            // input and event type.
            eleMode.addPropertyChangeListener(validationListener);
            if (elePercent != null) {
               elePercent.addPropertyChangeListener(validationListener);
            }
         }
      }
   }
   
   /**
    * Shared by loadConfig and saveConfig for every element of this item, so both sides use the
    * same ID.
    */
   public String getSaveID() {
      return "Device_Events";
   }
   
   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList) {
      for (Input input : getInputs()) {
         for (EventType evttype : getEventTypes(input)) {
            reader.loadEnumElement(getSaveID(), getEventMode(evttype, input), EventMode.class);
            reader.loadDoubleElement(getSaveID(), getEventPercent(evttype, input));
            // Elements that were not created are passed as null here and in saveConfig.
            reader.loadDoubleElement(getSaveID(), getEventHystPercent(evttype, input));
         }
      }
      reader.loadIntegerElement(getSaveID(), getEventPre());
   }
   
   @Override
   public void saveConfig(IConfigWriter writer) {
      // events
      for (Input input : getInputs()) {
         for (EventType evttype : getEventTypes(input)) {
            writer.saveEnumElement(getSaveID(), getEventMode(evttype, input));
            writer.saveDoubleElement(getSaveID(), getEventPercent(evttype, input));
            writer.saveDoubleElement(getSaveID(), getEventHystPercent(evttype, input));
         }
      }
      
      // Event pre
      writer.saveIntegerElement(getSaveID(), getEventPre());
   }
   
   @Override
   public void resetToDefaults() {
      for (Input inp : getInputs()) {
         for (EventType evtType : getEventTypes(inp)) {
            resetElement(getEventMode(evtType, inp));
            resetElement(getEventPercent(evtType, inp));
            resetElement(getEventHystPercent(evtType, inp));
         }
      }
      resetElement(getEventPre());
   }
   
   private <T> void resetElement(Element<T> ele) {
      // Skips elements that were not created, such as percent elements of inputs without
      // configurable settings or the pre element.
      if (ele != null) {
         ele.setToDefault();
      }
   }
   
   /**
    * Method to be implemented for the individual validation of event and other settings
    * @param inp - the input
    * @param evtType - the event type
    * @return the validation result
    */
   abstract protected boolean validate(final Input inp, final EventType evtType);

   /**
    * Property change listener to (en|dis)able the percentage value elements
    * depending on the event mode.
    */
   private static class ModePropChgLstnr extends AbstractValueChangeListener {
      /**
       * Reference to the event configuration
       */
      private final IEventConfiguration m_EventConfig;
      
      /**
       * Input
       */
      private final Input m_Input;
      
      /**
       * Event type
       */
      private final EventType m_EventType;
      
      /**
       * Constructor
       *
       * @param eventConfig reference to the event configuration
       * @param input    input the (en|dis)able elements belong to
       * @param eventType event type the (en|dis)able elements belong to
       */
      private ModePropChgLstnr(IEventConfiguration eventConfig, Input input, EventType eventType) {
         m_EventConfig = eventConfig;
         m_Input = input;
         m_EventType = eventType;
      }
      
      @Override
      protected void doValueChangeEvent(final PropertyChangeEvent evt) {
         final String evtPropName = evt.getPropertyName();
         // Only mode changes matter. All mode element names start with EVENT_MODE.
         if (evtPropName.startsWith("EVENT_MODE")) {
            // Reads the current mode from the element rather than from the event's new value.
            final EventMode evtMode = m_EventConfig.getEventMode(m_EventType, m_Input).getValue();
            
            final DoubleElement evtPercEle =
                  m_EventConfig.getEventPercent(m_EventType, m_Input);
            handleValueElement(evtPercEle, evtMode);
            
            final DoubleElement evtHystPercEle =
                  m_EventConfig.getEventHystPercent(m_EventType, m_Input);
            handleValueElement(evtHystPercEle, evtMode);
         }
      }

      private void handleValueElement(DoubleElement eventPercEle, final EventMode evtMode) {
         if (eventPercEle != null) {
            // Value elements are editable only in Manual mode. Any other mode, including null,
            // disables them.
            eventPercEle.setEnabled(EventMode.Manual.equals(evtMode));
         }
      }
   }
   
   /**
    * Runs the subclass validate for this listener's input and event type on every value change.
    * The result is not used here.
    */
   protected class BaseEventValidationListener extends AbstractValueChangeListener {
      private final Input m_Input;
      private final EventType m_EventType;
      
      public BaseEventValidationListener(final Input inp, final EventType evtType) {
         m_Input = inp;
         m_EventType = evtType;
      }

      @Override
      protected void doValueChangeEvent(PropertyChangeEvent evt) {
         BaseEvent.this.validate(m_Input, m_EventType);
      }
      
   }
}
