package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventMode;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Like BaseEvent, but each event type has an optional limit element instead of a percent element,
 * and there are no nominal lookups.
 */
public abstract class BaseEvent2 extends AbstractConfigurationItem implements IEventConfiguration2 {
   
   /**
    * Element for pre time
    */
   private Element<Integer> m_EventPre = null;

   /**
    * Map with events limits
    */
   private final Map<Input,Map<EventType,Element<Double>>> m_EventsLimit;

   /**
    * Map with events mode configured
    */
   private final Map<Input,Map<EventType,Element<EventMode>>> m_EventsMode =
      new EnumMap<>(Input.class);
   
   /**
    * Constructor which creates the elements
    */
   public BaseEvent2() {
      this(true);
   }
   
   /**
    * Constructor
    *
    * @param createElement to create elements
    */
   public BaseEvent2(boolean createElement) {
      super();
      m_EventsLimit = new EnumMap<>(Input.class);
      // Runs before subclass field initializers. With false the maps stay empty and the getters
      // return null.
      if (createElement) {
         createElements();
      }
   }

   public String getDisplayName() {
      return Bundle.Device_Events();
   }

   /**
    * Parameters are input first, then event type, the reverse of BaseEvent.getEventMode.
    */
   public Element<EventMode> getEventMode(Input input, EventType evtType) {
      final Map<EventType,Element<EventMode>> map = m_EventsMode.get(input);
      return (map != null) ? map.get(evtType) : null;
   }

   public Element<Double> getEventLimit(Input input, EventType evtType) {
      final Map<EventType,Element<Double>> map = m_EventsLimit.get(input);
      return (map != null) ? map.get(evtType) : null;
   }

   public Element<Integer> getEventPre() {
      return m_EventPre;
   }

   /**
    * Method to setup the configuration items needed by the implementation of the
    * event configuration.
    * <p>
    * The default implementation creates an
    * {@link de.telranix.pasw.configuration.Element} per
    * {@link de.telranix.pasw.value.core.measure.api.EventType} for
    * the configured event mode for every input and an
    * {@link de.telranix.pasw.configuration.Element} per
    * {@link de.telranix.pasw.value.core.measure.api.EventType} for
    * the configured event limit value for every input. In addition a single
    * {@link de.telranix.pasw.configuration.Element} for the pre time will be
    * created. All items will added to the default configuration container.
    * </p>
    * <p>
    * Sub classes can override the method to provide their own implementation
    * of the event configuration items.
    * <p>
    */
   protected void createElements() {
      if (supportsPre()) {
         //create pre event element
         m_EventPre = new Element<>("EVENT_PRE");
         putElement(m_EventPre);
      }

      //create event mode elements for every input and the event type occurring
      // at that input
      for (final Input inp : getInputs()) {
         final Map<EventType,Element<EventMode>> mapMode   = new HashMap<>(5);
         // Holds the limit elements for this input.
         final Map<EventType,Element<Double>>    mapPercent = new HashMap<>(5);
         m_EventsMode.put(inp, mapMode);
         m_EventsLimit.put(inp, mapPercent);

         for (EventType evtType : getEventTypes(inp)) {
            // e.g. FrequencyOver at Input.Overall gives "EVENT_LIMITFrequencyOverOverall".
            final String propSuffix = evtType.name() + inp.name();
            final Element<EventMode> eleMode =
                  new Element<>("EVENT_MODE" + propSuffix);
            mapMode.put(evtType, eleMode);
            putElement(eleMode);

            // Types without a limit get only a mode element, and getEventLimit returns null for
            // them.
            if (hasLimitConfig(inp, evtType)) {
               final Element<Double> eleLimit =
                  new Element<>("EVENT_LIMIT" + propSuffix);
               mapPercent.put(evtType, eleLimit);
               putElement(eleLimit);
            }
         }
      }
   }

   abstract protected boolean hasLimitConfig(Input inp, EventType evtType);
   
   public String getSaveID() {
      // Differs from BaseEvent's ID, so the two layouts are stored under separate IDs.
      return "Device_Events2";
   }
   
   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList) {
      for (Input input : getInputs()) {
         for (EventType evttype : getEventTypes(input)) {
            reader.loadEnumElement(getSaveID(), getEventMode(input, evttype), EventMode.class);
            reader.loadDoubleElement(getSaveID(), getEventLimit(input, evttype));
         }
      }
      reader.loadIntegerElement(getSaveID(), getEventPre());
   }
   
   @Override
   public void saveConfig(IConfigWriter writer) {
      // events
      for (Input input : getInputs()) {
         for (EventType evttype : getEventTypes(input)) {
            writer.saveEnumElement(getSaveID(), getEventMode(input, evttype));
            writer.saveDoubleElement(getSaveID(), getEventLimit(input, evttype));
         }
      }
      
      // Event pre
      writer.saveIntegerElement(getSaveID(), getEventPre());
   }
   
   @Override
   public void resetToDefaults() {
      for (Input inp : getInputs()) {
         for (EventType evtType : getEventTypes(inp)) {
            // Skips elements that were not created.
            Optional.ofNullable(getEventMode(inp, evtType)).ifPresent(Element::setToDefault);
            Optional.ofNullable(getEventLimit(inp, evtType)).ifPresent(Element::setToDefault);
         }
      }
      Optional.ofNullable(getEventPre()).ifPresent(Element::setToDefault);
   }

   @Override
   public void initWithDefaults() {
      super.initWithDefaults();
      // Validation runs after the base reset so it checks the restored values.
      validate();
   }

   @Override
   public void reset() {
      super.reset();
      validate();
   }
}
