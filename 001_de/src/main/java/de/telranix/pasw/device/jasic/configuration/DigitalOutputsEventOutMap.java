package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.EventOutSourceEvent;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.values.EventType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This class manages the mapping of event types and inputs to {@link EventOutSourceEvent} instances.
 * It also holds the mapping between event mask bit values and {@link EventOutSourceEvent} instances.
 */
public final class DigitalOutputsEventOutMap {

    /**
     * Map of {@link EventType} to map of {@link Input} to {@link EventOutSourceEvent} instance.
     */
    private static final Map<EventType, Map<Input, EventOutSourceEvent>> EVENTOUTMAP;
    /** Event mask bit for voltage overvoltage L1 event. */
    private static final int CONSTMSK_EVENT_OVERVOLT_L1 = 0x0001;
    /** Event mask bit for voltage overvoltage L2 event. */
    private static final int CONSTMSK_EVENT_OVERVOLT_L2 = 0x0002;
    /** Event mask bit for voltage overvoltage L3 event. */
    private static final int CONSTMSK_EVENT_OVERVOLT_L3 = 0x0004;
    /** Event mask bit for voltage overvoltage L4 event. */
    private static final int CONSTMSK_EVENT_OVERVOLT_L4 = 0x0008;
    /** Event mask bit for voltage undervoltage L1 event. */
    private static final int CONSTMSK_EVENT_UNDERVOLT_L1 = 0x0100;
    /** Event mask bit for voltage undervoltage L2 event. */
    private static final int CONSTMSK_EVENT_UNDERVOLT_L2 = 0x0200;
    /** Event mask bit for voltage undervoltage L3 event. */
    private static final int CONSTMSK_EVENT_UNDERVOLT_L3 = 0x0400;
    /** Event mask bit for voltage undervoltage L4 event. */
    private static final int CONSTMSK_EVENT_UNDERVOLT_L4 = 0x0800;
    /** Event mask bit for current overcurrent L1 event. */
    private static final int CONSTMSK_EVENT_OVERCURR_L1  = 0x010000;
    /** Event mask bit for current overcurrent L2 event. */
    private static final int CONSTMSK_EVENT_OVERCURR_L2  = 0x020000;
    /** Event mask bit for current overcurrent L3 event. */
    private static final int CONSTMSK_EVENT_OVERCURR_L3  = 0x040000;
    /** Event mask bit for current overcurrent L4 event. */
    private static final int CONSTMSK_EVENT_OVERCURR_L4  = 0x080000;
    /** Event mask bit for voltage outage L1 event. */
    private static final int CONSTMSK_EVENT_VOLTOUT_L1 = 0x01000000;
    /** Event mask bit for voltage outage L2 event. */
    private static final int CONSTMSK_EVENT_VOLTOUT_L2 = 0x02000000;
    /** Event mask bit for voltage outage L3 event. */
    private static final int CONSTMSK_EVENT_VOLTOUT_L3 = 0x04000000;
    /** Event mask bit for voltage outage L4 event. */
    private static final int CONSTMSK_EVENT_VOLTOUT_L4 = 0x08000000;
    
    /**
     * Map of event bitmasks to {@link EventOutSourceEvent}.
     */
    private static final Map<Integer, EventOutSourceEvent> EVENTMASK_EVENTMAP;
    /**
     * Map of {@link EventOutSourceEvent} to event mask bit values.
     */
    private static final Map<EventOutSourceEvent, Integer> EVENT_EVENTMASKMAP;

    static {
        // The outer key is the event type and the inner key the input. The inner maps stay plain
        // HashMaps but never leave this class, because getEventOutSource hands out only the
        // looked-up value.
        final Map<EventType, Map<Input, EventOutSourceEvent>> eventOutMap = new HashMap<EventType, Map<Input, EventOutSourceEvent>>();

        final Map<Input, EventOutSourceEvent> map0 = new HashMap<Input, EventOutSourceEvent>();
        map0.put(Input.L1, EventOutSourceEvent.EVENT_OVERVOLT_L1);
        map0.put(Input.L2, EventOutSourceEvent.EVENT_OVERVOLT_L2);
        map0.put(Input.L3, EventOutSourceEvent.EVENT_OVERVOLT_L3);
        map0.put(Input.L4, EventOutSourceEvent.EVENT_OVERVOLT_L4);
        map0.put(Input.L5, EventOutSourceEvent.EVENT_OVERVOLT_L5);
        eventOutMap.put(EventType.VoltageOver, map0);

        final Map<Input, EventOutSourceEvent> map1 = new HashMap<Input, EventOutSourceEvent>();
        map1.put(Input.L1, EventOutSourceEvent.EVENT_UNDERVOLT_L1);
        map1.put(Input.L2, EventOutSourceEvent.EVENT_UNDERVOLT_L2);
        map1.put(Input.L3, EventOutSourceEvent.EVENT_UNDERVOLT_L3);
        map1.put(Input.L4, EventOutSourceEvent.EVENT_UNDERVOLT_L4);
        map1.put(Input.L5, EventOutSourceEvent.EVENT_UNDERVOLT_L5);
        eventOutMap.put(EventType.VoltageUnder, map1);

        final Map<Input, EventOutSourceEvent> map2 = new HashMap<Input, EventOutSourceEvent>();
        map2.put(Input.L1, EventOutSourceEvent.EVENT_VOLTOUTAGE_L1);
        map2.put(Input.L2, EventOutSourceEvent.EVENT_VOLTOUTAGE_L2);
        map2.put(Input.L3, EventOutSourceEvent.EVENT_VOLTOUTAGE_L3);
        map2.put(Input.L4, EventOutSourceEvent.EVENT_VOLTOUTAGE_L4);
        map2.put(Input.L5, EventOutSourceEvent.EVENT_VOLTOUTAGE_L5);
        eventOutMap.put(EventType.VoltageOutage, map2);

        final Map<Input, EventOutSourceEvent> map3 = new HashMap<Input, EventOutSourceEvent>();
        map3.put(Input.L1, EventOutSourceEvent.EVENT_OVERCURR_L1);
        map3.put(Input.L2, EventOutSourceEvent.EVENT_OVERCURR_L2);
        map3.put(Input.L3, EventOutSourceEvent.EVENT_OVERCURR_L3);
        map3.put(Input.L4, EventOutSourceEvent.EVENT_OVERCURR_L4);
        map3.put(Input.L5, EventOutSourceEvent.EVENT_OVERCURR_L5);
        eventOutMap.put(EventType.CurrentOver, map3);
        
        // Wrapped before it is published so the shared static map cannot change after class
        // initialisation; a put on it throws UnsupportedOperationException.
        EVENTOUTMAP = Collections.unmodifiableMap(eventOutMap);
        
        // Only L1 to L4 get a mask bit. The L5 events in EVENTOUTMAP have no entry in either mask
        // map, so looking them up returns null.
        final HashMap<Integer, EventOutSourceEvent> eventMaskMap = new HashMap<Integer, EventOutSourceEvent>();
        final HashMap<EventOutSourceEvent, Integer> eventEventMaskMap = new HashMap<EventOutSourceEvent, Integer>();
        
        // Each mask sets one bit, with one byte per event type: overvoltage in bits 0 to 3,
        // undervoltage in bits 8 to 11, overcurrent in bits 16 to 19 and voltage outage in bits 24
        // to 27. A combined mask such as 0x0401 (overvoltage L1 plus undervoltage L3) is not a key
        // in these maps, so each set bit must be tested and looked up on its own.
        addEventMask(CONSTMSK_EVENT_OVERVOLT_L1, 
                     EventOutSourceEvent.EVENT_OVERVOLT_L1, eventMaskMap, eventEventMaskMap);
        addEventMask(CONSTMSK_EVENT_OVERVOLT_L2,
                     EventOutSourceEvent.EVENT_OVERVOLT_L2, eventMaskMap, eventEventMaskMap);
        addEventMask(CONSTMSK_EVENT_OVERVOLT_L3, 
                     EventOutSourceEvent.EVENT_OVERVOLT_L3, eventMaskMap, eventEventMaskMap);
        addEventMask(CONSTMSK_EVENT_OVERVOLT_L4, 
                     EventOutSourceEvent.EVENT_OVERVOLT_L4, eventMaskMap, eventEventMaskMap);
        addEventMask(CONSTMSK_EVENT_UNDERVOLT_L1, 
                     EventOutSourceEvent.EVENT_UNDERVOLT_L1, eventMaskMap, eventEventMaskMap);
        addEventMask(CONSTMSK_EVENT_UNDERVOLT_L2, 
                     EventOutSourceEvent.EVENT_UNDERVOLT_L2, eventMaskMap, eventEventMaskMap);
        addEventMask(CONSTMSK_EVENT_UNDERVOLT_L3, 
                     EventOutSourceEvent.EVENT_UNDERVOLT_L3, eventMaskMap, eventEventMaskMap);
        addEventMask(CONSTMSK_EVENT_UNDERVOLT_L4, 
                     EventOutSourceEvent.EVENT_UNDERVOLT_L4, eventMaskMap, eventEventMaskMap);
        addEventMask(CONSTMSK_EVENT_OVERCURR_L1, 
                     EventOutSourceEvent.EVENT_OVERCURR_L1, eventMaskMap, eventEventMaskMap);
        addEventMask(CONSTMSK_EVENT_OVERCURR_L2, 
                     EventOutSourceEvent.EVENT_OVERCURR_L2, eventMaskMap, eventEventMaskMap);
        addEventMask(CONSTMSK_EVENT_OVERCURR_L3, 
                     EventOutSourceEvent.EVENT_OVERCURR_L3, eventMaskMap, eventEventMaskMap);
        addEventMask(CONSTMSK_EVENT_OVERCURR_L4, 
                     EventOutSourceEvent.EVENT_OVERCURR_L4, eventMaskMap, eventEventMaskMap);
        addEventMask(CONSTMSK_EVENT_VOLTOUT_L1, 
                     EventOutSourceEvent.EVENT_VOLTOUTAGE_L1, eventMaskMap, eventEventMaskMap);
        addEventMask(CONSTMSK_EVENT_VOLTOUT_L2, 
                     EventOutSourceEvent.EVENT_VOLTOUTAGE_L2, eventMaskMap, eventEventMaskMap);
        addEventMask(CONSTMSK_EVENT_VOLTOUT_L3, 
                     EventOutSourceEvent.EVENT_VOLTOUTAGE_L3, eventMaskMap, eventEventMaskMap);
        // The highest bit used is 0x08000000, bit 27, so every mask is a positive int. Bits 4 to 7
        // of each byte, such as 0x0010, map to no event.
        addEventMask(CONSTMSK_EVENT_VOLTOUT_L4, 
                     EventOutSourceEvent.EVENT_VOLTOUTAGE_L4, eventMaskMap, eventEventMaskMap);
        
        // Callers receive these unmodifiable views and share them. No other code holds the local
        // HashMaps behind them, so their content is fixed once the static block ends.
        EVENTMASK_EVENTMAP = Collections.unmodifiableMap(eventMaskMap);
        EVENT_EVENTMASKMAP = Collections.unmodifiableMap(eventEventMaskMap);
    }

    /** 
     * Internal method for adding entries to {@link #EVENTMASK_EVENTMAP} and {@link #EVENT_EVENTMASKMAP}.
     * 
     * @param mask        the mask value for the event
     * @param event       the {@link EventOutSourceEvent}
     * @param maskMap     the mask -> event map
     * @param eventMap    the event -> mask map
     */
    private static void addEventMask(Integer mask, EventOutSourceEvent event,
            Map<Integer, EventOutSourceEvent> maskMap, Map<EventOutSourceEvent, Integer> eventMap) {
        // Both puts must stay paired so the two maps remain exact inverses. If a mask or an event
        // were passed twice, one map would overwrite its entry while the other kept the old
        // pairing, and the maps would no longer agree.
        maskMap.put(mask, event);
        eventMap.put(event, mask);
    }
    
    /** Utility class. Hide default constructor. */
    private DigitalOutputsEventOutMap() { }

    /**
     * Get the {@link EventOutSourceEvent} for the given {@link EventType} and {@link Input}.
     * 
     * @param type  type of event
     * @param input input of event
     * 
     * @return the {@link EventOutSourceEvent} for the given type and input or {@code null} 
     *         if the combination is invalid.
     */
    public static EventOutSourceEvent getEventOutSource(EventType type, Input input) {
        EventOutSourceEvent retVal = null;
        
        // Returns null when the type has no inner map, for example VoltageFastChange or a null
        // type. It also returns null for any input outside L1 to L5 or a null input, so callers
        // must check for null rather than expect an exception.
        final Map<Input, EventOutSourceEvent> inputMap = EVENTOUTMAP.get(type);
        if (inputMap != null) {
            retVal = inputMap.get(input);
        }
        
        return retVal;
    }
    
    /**
     * Get the map of event mask bits to {@link EventOutSourceEvent}.
     * 
     * @return an unmodifiable map of mask bit value -> {@link EventOutSourceEvent}
     */
    public static Map<Integer, EventOutSourceEvent> getEventMask2EventMap() {
        return EVENTMASK_EVENTMAP;
    }
    
    /**
     * Get the map of {@link EventOutSourceEvent} to event mask bit.
     * 
     * @return an unmodifiable map of {@link EventOutSourceEvent} -> mask bit value
     */
    public static Map<EventOutSourceEvent, Integer> getEvent2EventMaskMap() {
        return EVENT_EVENTMASKMAP;
    }
}
