/*
 * Builds and persists per-input event settings: a mode element and a numeric limit element for
 * each event type an input supports, plus an optional integer pre-buffer element. createElements
 * fills two maps keyed by input and then by event type, and registers each element with the base
 * item. The getters read through those maps, and loadConfig, saveConfig and resetToDefaults walk
 * the same getInputs/getEventTypes pairs to reach each element. If elements were not created, the
 * getters return null for every pair and for the pre element.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IEventConfiguration2;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.values.EventType;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseEvent2
        extends
        AbstractConfigurationItem
        implements
        IEventConfiguration2 {

    /**
     * Stays null unless supportsPre() was true when createElements ran.
     */
    private Element<Integer> m_EventPre = null;

    /**
     * Outer map keyed by input, inner map keyed by event type; filled only by createElements.
     */
    private final Map<Input, Map<EventType, Element<Double>>> m_EventsLimit;
    private final Map<Input, Map<EventType, Element<EventMode>>> m_EventsMode = new EnumMap<Input, Map<EventType, Element<EventMode>>>(
            Input.class);

    public BaseEvent2() {
        this(true);
    }

    /**
     * Passing false leaves both maps empty and the pre element null, so every getter returns null
     * until createElements is called.
     */
    public BaseEvent2(boolean createElement) {
        m_EventsLimit = new EnumMap<>(Input.class);
        if (createElement) {
            createElements();
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Events();
    }

    @Override
    public Element<EventMode> getEventMode(Input input, EventType evtType) {
        // Returns null when the input was never registered or the input has no element for this
        // event type.
        Element<EventMode> result = null;
        Map<EventType, Element<EventMode>> map = m_EventsMode.get(input);
        if (map != null) {
            result = map.get(evtType);
        }
        return result;
    }

    @Override
    public Element<Double> getEventLimit(Input input, EventType evtType) {
        Element<Double> result = null;
        Map<EventType, Element<Double>> map = m_EventsLimit.get(input);
        if (map != null) {
            result = map.get(evtType);
        }
        return result;
    }

    @Override
    public Element<Integer> getEventPre() {
        return m_EventPre;
    }

    /**
     * Called from the constructor by default, so supportsPre, getInputs and getEventTypes are
     * evaluated once here. The getters only see inputs and types that were present at this point.
     */
    protected void createElements() {
        // Event Pre Puffer
        if (supportsPre()) {
            m_EventPre = new Element<>("EVENT_PRE", getPropertyChangeSupport());
            putElement(m_EventPre);
        }
        // Events
        for (Input inp : getInputs()) {
            Map<EventType, Element<EventMode>> mapMode = new HashMap<>(5);
            Map<EventType, Element<Double>> mapPercent = new HashMap<>(5);
            m_EventsMode.put(inp, mapMode);
            m_EventsLimit.put(inp, mapPercent);
            for (EventType evtType : getEventTypes(inp)) {
                // Each element name joins the type name and the input name. For example, type A on
                // input B gives EVENT_MODEAB and EVENT_LIMITAB, which keeps the names unique per
                // pair.
                String propSuffix = evtType.name() + inp.name();
                Element<EventMode> eleMode = new Element<>("EVENT_MODE"
                        + propSuffix, getPropertyChangeSupport());
                mapMode.put(evtType, eleMode);
                this.putElement(eleMode);

                Element<Double> eleLimit = new Element<>("EVENT_LIMIT"
                        + propSuffix, getPropertyChangeSupport());
                mapPercent.put(evtType, eleLimit);
                this.putElement(eleLimit);

            }
        }
    }

    private String getSaveID() {
        return "Device_Events2";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Pairs are read in the same order saveConfig writes them: mode then limit for each pair,
        // and the pre element last, all under one save ID.
        for (Input input : getInputs()) {
            for (EventType evttype : getEventTypes(input)) {
                reader.loadEnumElement(getSaveID(),
                        getEventMode(input, evttype), EventMode.class);
                reader.loadDoubleElement(getSaveID(),
                        getEventLimit(input, evttype));
            }
        }
        reader.loadIntegerElement(getSaveID(), getEventPre());
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (Input input : getInputs()) {
            for (EventType evttype : getEventTypes(input)) {
                writer.saveEnumElement(getSaveID(),
                        getEventMode(input, evttype));
                writer.saveDoubleElement(getSaveID(),
                        getEventLimit(input, evttype));
            }
        }
        writer.saveIntegerElement(getSaveID(), getEventPre());
    }

    @Override
    public void resetToDefaults() {
        // Null checks cover pairs that have no element and the case where supportsPre was false.
        for (Input inp : getInputs()) {
            for (EventType evtType : getEventTypes(inp)) {
                Element<BaseEvent2.EventMode> eleMode = getEventMode(inp,
                        evtType);
                if (eleMode != null) {
                    eleMode.setToDefault();
                }
                Element<Double> elePercent = getEventLimit(inp, evtType);
                if (elePercent != null) {
                    elePercent.setToDefault();
                }
            }
        }
        Element<Integer> elePre = getEventPre();
        if (elePre != null) {
            elePre.setToDefault();
        }
    }
}
