/*
 * Holds fixed, read-only tables for one device family that link measurement events to event-out
 * source events and to their bit masks, served through a single shared instance. A static
 * initializer builds them once. The first table goes from event type and input to source event.
 * The second goes from mask to source event, and the third is its inverse, from source event to
 * mask. The saver ORs the masks from convertEventToEventMask into one word per output, while
 * getEventMask2EventMap serves the reverse direction. Each mask is a single bit and no two share
 * one, so ORed masks never merge two events.
 */
package de.telranix.pasw.device.jasic.configuration.digitaloutput;

import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.EventOutSourceEvent;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IEventOutSourceEvent;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public final class DigitalOutputsEventOutMap implements IDigOutEventOutMap {
    /**
     * Overvoltage masks use the lowest byte, undervoltage the second, overcurrent the third and
     * outage the fourth. Phases L1 to L4 sit on bits 0 to 3 of each byte. For example, OVERVOLT_L2
     * | OVERCURR_L1 = 0x00020002.
     */
    private static final long CONSTMSK_EVENT_OVERVOLT_L1 = 0x00000001; //Ueberspannung
    private static final long CONSTMSK_EVENT_OVERVOLT_L2 = 0x00000002;
    private static final long CONSTMSK_EVENT_OVERVOLT_L3 = 0x00000004;
    private static final long CONSTMSK_EVENT_OVERVOLT_L4 = 0x00000008;

    private static final long CONSTMSK_EVENT_UNDERVOLT_L1 = 0x00000100; //Unterspannung
    private static final long CONSTMSK_EVENT_UNDERVOLT_L2 = 0x00000200;
    private static final long CONSTMSK_EVENT_UNDERVOLT_L3 = 0x00000400;
    private static final long CONSTMSK_EVENT_UNDERVOLT_L4 = 0x00000800;

    private static final long CONSTMSK_EVENT_OVERCURR_L1 = 0x00010000; //Ueberstrom
    private static final long CONSTMSK_EVENT_OVERCURR_L2 = 0x00020000;
    private static final long CONSTMSK_EVENT_OVERCURR_L3 = 0x00040000;
    private static final long CONSTMSK_EVENT_OVERCURR_L4 = 0x00080000;

    private static final long CONSTMSK_EVENT_VOLTOUT_L1 = 0x01000000;  //Spannungsausfall
    private static final long CONSTMSK_EVENT_VOLTOUT_L2 = 0x02000000;
    private static final long CONSTMSK_EVENT_VOLTOUT_L3 = 0x04000000;
    private static final long CONSTMSK_EVENT_VOLTOUT_L4 = 0x08000000;

    /**
     * Outer key is the event type and inner key the input; only four event types are present, so
     * any other type has no inner map.
     */
    private static final Map<EventType, Map<Input, IEventOutSourceEvent>> EVENTOUTMAP;
    private static final Map<Long, IEventOutSourceEvent> EVENTMASK_EVENTMAP;
    private static final Map<IEventOutSourceEvent, Long> EVENT_EVENTMASKMAP;
    private static final DigitalOutputsEventOutMap INSTANCE;

    static {
        // Definition wo es die Event-Enum-Definitionen gibt und welche Bedeutung sie haben
    	Map<EventType, Map<Input, IEventOutSourceEvent>> mymap = new EnumMap<>(EventType.class);
    	// The L5 events are entered here but get no mask below, so convertEventToEventMask returns
    	// null for them and the saver adds no bit.
    	Map<Input, IEventOutSourceEvent> mymap2 = new EnumMap<>(Input.class);
        mymap2.put(Input.L1, EventOutSourceEvent.EVENT_OVERVOLT_L1);
        mymap2.put(Input.L2, EventOutSourceEvent.EVENT_OVERVOLT_L2);
        mymap2.put(Input.L3, EventOutSourceEvent.EVENT_OVERVOLT_L3);
        mymap2.put(Input.L4, EventOutSourceEvent.EVENT_OVERVOLT_L4);
        mymap2.put(Input.L5, EventOutSourceEvent.EVENT_OVERVOLT_L5);
        mymap.put(EventType.VoltageOver, mymap2);

        mymap2 = new EnumMap<>(Input.class);
        mymap2.put(Input.L1, EventOutSourceEvent.EVENT_UNDERVOLT_L1);
        mymap2.put(Input.L2, EventOutSourceEvent.EVENT_UNDERVOLT_L2);
        mymap2.put(Input.L3, EventOutSourceEvent.EVENT_UNDERVOLT_L3);
        mymap2.put(Input.L4, EventOutSourceEvent.EVENT_UNDERVOLT_L4);
        mymap2.put(Input.L5, EventOutSourceEvent.EVENT_UNDERVOLT_L5);
        mymap.put(EventType.VoltageUnder, mymap2);

        mymap2 = new EnumMap<>(Input.class);
        mymap2.put(Input.L1, EventOutSourceEvent.EVENT_VOLTOUTAGE_L1);
        mymap2.put(Input.L2, EventOutSourceEvent.EVENT_VOLTOUTAGE_L2);
        mymap2.put(Input.L3, EventOutSourceEvent.EVENT_VOLTOUTAGE_L3);
        mymap2.put(Input.L4, EventOutSourceEvent.EVENT_VOLTOUTAGE_L4);
        mymap2.put(Input.L5, EventOutSourceEvent.EVENT_VOLTOUTAGE_L5);
        mymap.put(EventType.VoltageOutage, mymap2);

        mymap2 = new EnumMap<>(Input.class);
        mymap2.put(Input.L1, EventOutSourceEvent.EVENT_OVERCURR_L1);
        mymap2.put(Input.L2, EventOutSourceEvent.EVENT_OVERCURR_L2);
        mymap2.put(Input.L3, EventOutSourceEvent.EVENT_OVERCURR_L3);
        mymap2.put(Input.L4, EventOutSourceEvent.EVENT_OVERCURR_L4);
        mymap2.put(Input.L5, EventOutSourceEvent.EVENT_OVERCURR_L5);
        mymap.put(EventType.CurrentOver, mymap2);
        
        EVENTOUTMAP = Collections.unmodifiableMap(mymap);
        
        // Sixteen entries, one per mask constant; every key and every event is distinct.
        Map<Long, EventOutSourceEvent> mymap3 = new HashMap<>(16);
        addEventMask(CONSTMSK_EVENT_OVERVOLT_L1, EventOutSourceEvent.EVENT_OVERVOLT_L1, mymap3);
        addEventMask(CONSTMSK_EVENT_OVERVOLT_L2, EventOutSourceEvent.EVENT_OVERVOLT_L2, mymap3);
        addEventMask(CONSTMSK_EVENT_OVERVOLT_L3, EventOutSourceEvent.EVENT_OVERVOLT_L3, mymap3);
        addEventMask(CONSTMSK_EVENT_OVERVOLT_L4, EventOutSourceEvent.EVENT_OVERVOLT_L4, mymap3);

        addEventMask(CONSTMSK_EVENT_UNDERVOLT_L1, EventOutSourceEvent.EVENT_UNDERVOLT_L1, mymap3);
        addEventMask(CONSTMSK_EVENT_UNDERVOLT_L2, EventOutSourceEvent.EVENT_UNDERVOLT_L2, mymap3);
        addEventMask(CONSTMSK_EVENT_UNDERVOLT_L3, EventOutSourceEvent.EVENT_UNDERVOLT_L3, mymap3);
        addEventMask(CONSTMSK_EVENT_UNDERVOLT_L4, EventOutSourceEvent.EVENT_UNDERVOLT_L4, mymap3);

        addEventMask(CONSTMSK_EVENT_OVERCURR_L1, EventOutSourceEvent.EVENT_OVERCURR_L1, mymap3);
        addEventMask(CONSTMSK_EVENT_OVERCURR_L2, EventOutSourceEvent.EVENT_OVERCURR_L2, mymap3);
        addEventMask(CONSTMSK_EVENT_OVERCURR_L3, EventOutSourceEvent.EVENT_OVERCURR_L3, mymap3);
        addEventMask(CONSTMSK_EVENT_OVERCURR_L4, EventOutSourceEvent.EVENT_OVERCURR_L4, mymap3);

        addEventMask(CONSTMSK_EVENT_VOLTOUT_L1, EventOutSourceEvent.EVENT_VOLTOUTAGE_L1, mymap3);
        addEventMask(CONSTMSK_EVENT_VOLTOUT_L2, EventOutSourceEvent.EVENT_VOLTOUTAGE_L2, mymap3);
        addEventMask(CONSTMSK_EVENT_VOLTOUT_L3, EventOutSourceEvent.EVENT_VOLTOUTAGE_L3, mymap3);
        addEventMask(CONSTMSK_EVENT_VOLTOUT_L4, EventOutSourceEvent.EVENT_VOLTOUTAGE_L4, mymap3);

        EVENTMASK_EVENTMAP = Collections.unmodifiableMap(mymap3);

        // Inverts the mask table into event-to-mask. The merge function would keep the later mask
        // if two masks named the same event, which the sixteen distinct events above never cause.
        Map<EventOutSourceEvent, Long> mymap4 = mymap3.entrySet().stream().collect(Collectors
                .toMap(Map.Entry::getValue, Map.Entry::getKey, (a,b)->b));

        EVENT_EVENTMASKMAP = Collections.unmodifiableMap(mymap4);

        INSTANCE = new DigitalOutputsEventOutMap();
    }

    /**
     * A repeated mask key would replace the earlier event, since put overwrites.
     */
    private static void addEventMask(Long mask, EventOutSourceEvent event, Map<Long, EventOutSourceEvent> mymap3) {
        mymap3.put(mask, event);
    }

    /**
     * Only INSTANCE is created, at the end of the static block once every table is assigned.
     */
    private DigitalOutputsEventOutMap() {

    }

    @Override
    public IEventOutSourceEvent getEventOutSource(EventType evttype, Input input) {
        // Returns null when the event type is not one of the four entered, or when the input has
        // no entry for that type.
        Map<Input, IEventOutSourceEvent> mymap = EVENTOUTMAP.get(evttype);
        return (mymap == null) ? null : mymap.get(input);
    }

    @Override
    public Map<Long, IEventOutSourceEvent> getEventMask2EventMap() {
        // Returns the same unmodifiable map each time; put on it throws
        // UnsupportedOperationException.
        return EVENTMASK_EVENTMAP;
    }

    @Override
    public Long convertEventToEventMask(IEventOutSourceEvent event, boolean isULL) {
        // Returns null for any event outside the sixteen masked ones, including the L5 events and
        // events from other maps.
        return EVENT_EVENTMASKMAP.get(event);
    }

    public static DigitalOutputsEventOutMap getINSTANCE() {
        return INSTANCE;
    }
}
