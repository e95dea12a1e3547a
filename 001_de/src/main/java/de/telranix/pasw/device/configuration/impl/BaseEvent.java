/*
 * Keeps per-input event settings: for every input from getInputs and every event type from
 * getEventTypes there is a mode element and a percent element, plus an optional pre element when
 * supportsPre is true. Elements live in two maps keyed by input and then by event type, and
 * createElements fills both and attaches a listener to each mode element. When a mode changes, the
 * listener validates the whole configuration and enables the matching percent and hysteresis
 * values only in Manual mode, clearing them otherwise. Load, save and reset walk the same input
 * and event type pairs.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IEventConfiguration;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.values.EventType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class of an event configuration.
 */
public abstract class BaseEvent extends AbstractConfigurationItem implements IEventConfiguration {

    /**
     * Stays null unless createElements runs and supportsPre is true; getEventPre then returns
     * null.
     */
    private Element<Integer> m_EventPre = null;
    /**
     * Outer map keyed by input, inner by event type; filled by createElements, and empty if the
     * constructor was told not to create elements.
     */
    private final Map<Input, Map<EventType, DoubleElement>> m_EventsPercent;
    private final Map<Input, Map<EventType, Element<IEventConfiguration.EventMode>>> m_EventsMode = new EnumMap<>(Input.class);

    /**
     * Creates an instance with all elements.
     */
    public BaseEvent() {
        this(true);
    }

    /**
     * Creates an instance.
     *
     * @param createElements set to true if all elements of the configuration should be created.
     */
    public BaseEvent(boolean createElements) {
        // The percent map must exist before createElements runs; passing false leaves both maps
        // empty until the protected createElements is called.
        m_EventsPercent = new EnumMap<>(Input.class);
        if (createElements) {
            createElements();
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Events();
    }

    @Override
    public Element<IEventConfiguration.EventMode> getEventMode(EventType evtType, Input input) {
        // Returns null when the input has no map or the event type was not created for that input.
        Map<EventType, Element<IEventConfiguration.EventMode>> map = m_EventsMode.get(input);
        return map == null ? null : map.get(evtType);
    }

    @Override
    public DoubleElement getEventPercent(EventType evtType, Input input) {
        Map<EventType, DoubleElement> map = m_EventsPercent.get(input);
        return map == null ? null : map.get(evtType);
    }

    @Override
    public DoubleElement getEventHystPercent(EventType evtType, Input input) {
        // No hysteresis element at this level; handleValueElement and resetElement skip the null
        // it returns.
        return null;
    }

    @Override
    public Element<Integer> getEventPre() {
        return m_EventPre;
    }

    /**
     * Creates the elements from the event description.
     */
    protected void createElements() {
        if (supportsPre()) {
            m_EventPre = new Element<>("EVENT_PRE", getPropertyChangeSupport());
            putElement(m_EventPre);
        }
        for (Input inp : getInputs()) {
            Map<EventType, Element<IEventConfiguration.EventMode>> mapMode = new HashMap<>(5);
            Map<EventType, DoubleElement> mapPercent = new HashMap<>(5);
            m_EventsMode.put(inp, mapMode);
            m_EventsPercent.put(inp, mapPercent);
            for (EventType evtType : getEventTypes(inp)) {
                String propSuffix = evtType.name() + inp.name();
                Element<IEventConfiguration.EventMode> eleMode = new Element<>("EVENT_MODE" + propSuffix, getPropertyChangeSupport());
                mapMode.put(evtType, eleMode);
                putElement(eleMode);
                DoubleElement elePercent = new DoubleElement("EVENT_PERCENT" + propSuffix, getPropertyChangeSupport(), 1);
                mapPercent.put(evtType, elePercent);
                putElement(elePercent);
                // Each mode element gets its own listener bound to this input and event type.
                ModePropChgLstnr modeListener = new ModePropChgLstnr(this, inp, evtType);
                getEventMode(evtType, inp).addPropertyChangeListener(modeListener);
            }
        }
    }

    private String getSaveID() {
        return "Device_Events";
    }

    /**
     * Loads the configuration.
     *
     * @param reader the reader.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (Input input : getInputs()) {
            for (EventType evttype : getEventTypes(input)) {
                reader.loadEnumElement(getSaveID(), getEventMode(evttype, input), IEventConfiguration.EventMode.class);
                reader.loadDoubleElement(getSaveID(), getEventPercent(evttype, input));
                reader.loadDoubleElement(getSaveID(), getEventHystPercent(evttype, input));
            }
        }
        // The pre element is read after all event pairs; it is null when supportsPre was false.
        reader.loadIntegerElement(getSaveID(), getEventPre());
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (Input input : getInputs()) {
            for (EventType evttype : getEventTypes(input)) {
                writer.saveEnumElement(getSaveID(), getEventMode(evttype, input));
                writer.saveDoubleElement(getSaveID(), getEventPercent(evttype, input));
                writer.saveDoubleElement(getSaveID(), getEventHystPercent(evttype, input));
            }
        }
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
        if (ele != null) {
            ele.setToDefault();
        }
    }

    /**
     * Holds the configuration, input and event type it serves, so a change can be traced back to
     * the matching value elements.
     */
    private static class ModePropChgLstnr implements PropertyChangeListener {

        private final IEventConfiguration m_EventConfig;
        private final Input m_Input;
        private final EventType m_EventType;

        private ModePropChgLstnr(IEventConfiguration eventConfig, Input input, EventType eventType) {
            m_EventConfig = eventConfig;
            m_Input = input;
            m_EventType = eventType;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Notifications whose names end in :Failure or :Enabled are ignored; only other
            // changes lead to validation.
            if (evt.getPropertyName().endsWith(":Failure") || evt.getPropertyName().endsWith(":Enabled")) {
                return;
            }
            m_EventConfig.validate(m_EventConfig);
            // Only mode changes adjust the value elements; the new mode is read back from the
            // element for this listener's input and event type.
            if (evt.getPropertyName().startsWith("EVENT_MODE")) {
                final IEventConfiguration.EventMode evtMode = m_EventConfig.getEventMode(m_EventType, m_Input).getValue();
                DoubleElement evtPercEle;
                evtPercEle = m_EventConfig.getEventPercent(m_EventType, m_Input);
                handleValueElement(evtPercEle, evtMode);
                evtPercEle = m_EventConfig.getEventHystPercent(m_EventType, m_Input);
                handleValueElement(evtPercEle, evtMode);
            }
        }

        // Value elements are only editable in manual mode; otherwise they are cleared.
        private void handleValueElement(DoubleElement eventPercEle, final IEventConfiguration.EventMode evtMode) {
            if (eventPercEle != null) {
                eventPercEle.setEnabled(IEventConfiguration.EventMode.Manual.equals(evtMode));
                if (!IEventConfiguration.EventMode.Manual.equals(evtMode)) {
                    eventPercEle.setValue(0d);
                }
            }
        }
    }

}
