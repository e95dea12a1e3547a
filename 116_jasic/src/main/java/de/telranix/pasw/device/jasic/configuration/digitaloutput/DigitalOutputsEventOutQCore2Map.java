/*
 * Provides the same three lookups as the other event-out map, for the QCore2 device. Here each
 * Main-input event has two mask variants, chosen by the isULL flag, while each Aux event has a
 * single mask used under both flags. The static initializer builds the event-type/input table
 * directly. It fills the mask-to-event table and the per-flag event-to-mask tables together
 * through addEventMask, so they stay consistent. The saver passes its isULL flag and ORs the
 * returned masks into a 64-bit word, which allows masks above bit 31.
 */
package de.telranix.pasw.device.jasic.configuration.digitaloutput;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IEventOutSourceEvent;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Map fuer den Zugriff auf EventOut-Relavante infos abstrahiert fuer das QCore2 Geraet.
 *
 */
public final class DigitalOutputsEventOutQCore2Map implements IDigOutEventOutMap {
    
    /**
     * LN variants are bits 32 to 35, LL variants bits 36 to 39, and Aux masks bits 3, 7, 11 and
     * 15. The L suffix is needed because the upper bits exceed int range.
     */
    private static final long CONSTMSK_EVENT_OVERVOLT_LN = 0x00000001_00000000L;
    private static final long CONSTMSK_EVENT_OVERVOLT_LL = 0x00000010_00000000L;
    private static final long CONSTMSK_EVENT_OVERVOLT_AUX = 0x00000000_00000008L;
    
    private static final long CONSTMSK_EVENT_UNDERVOLT_LN = 0x00000002_00000000L;
    private static final long CONSTMSK_EVENT_UNDERVOLT_LL = 0x00000020_00000000L;
    private static final long CONSTMSK_EVENT_UNDERVOLT_AUX = 0x00000000_00000080L;
    
    private static final long CONSTMSK_EVENT_VOLTOUT_LN = 0x00000004_00000000L;
    private static final long CONSTMSK_EVENT_VOLTOUT_LL = 0x00000040_00000000L;
    private static final long CONSTMSK_EVENT_VOLTOUT_AUX = 0x00000000_00000800L;
    
    private static final long CONSTMSK_EVENT_OVERCURR_LN = 0x00000008_00000000L;
    private static final long CONSTMSK_EVENT_OVERCURR_LL = 0x00000080_00000000L;
    private static final long CONSTMSK_EVENT_OVERCURR_AUX = 0x00000000_00008000L;
    
    private static final Map<EventType, Map<Input, IEventOutSourceEvent>> EVENTOUTMAP;
    private static final Map<Long, IEventOutSourceEvent> EVENTMASK_EVENTMAP;
    /**
     * Keyed by the isULL flag: FALSE leads to the LN masks and TRUE to the LL masks; Aux masks are
     * in both.
     */
    private static final Map<Boolean, Map<IEventOutSourceEvent, Long>> EVENT_EVENTMASKMAP;
    private static final DigitalOutputsEventOutQCore2Map INSTANCE;

    static {
        // Definition wo es die Event-Enum-Definitionen gibt und welche Bedeutung sie haben
        Map<EventType, Map<Input, IEventOutSourceEvent>> mymap = new EnumMap<>(EventType.class);
        // Only Main and Aux inputs are entered, so any other input yields null from
        // getEventOutSource.
        Map<Input, IEventOutSourceEvent> mymap2 = new EnumMap<>(Input.class);
        mymap2.put(Input.Main, EventOutSourceEventsQCore2.EVENT_OVERVOLT_MAIN);
        mymap2.put(Input.Aux, EventOutSourceEventsQCore2.EVENT_OVERVOLT_AUX);
        mymap.put(EventType.VoltageOver, mymap2);
        mymap2 = new EnumMap<>(Input.class);
        mymap2.put(Input.Main, EventOutSourceEventsQCore2.EVENT_UNDERVOLT_MAIN);
        mymap2.put(Input.Aux, EventOutSourceEventsQCore2.EVENT_UNDERVOLT_AUX);
        mymap.put(EventType.VoltageUnder, mymap2);
        mymap2 = new EnumMap<>(Input.class);
        mymap2.put(Input.Main, EventOutSourceEventsQCore2.EVENT_VOLTOUTAGE_MAIN);
        mymap2.put(Input.Aux, EventOutSourceEventsQCore2.EVENT_VOLTOUTAGE_AUX);
        mymap.put(EventType.VoltageOutage, mymap2);
        mymap2 = new EnumMap<>(Input.class);
        mymap2.put(Input.Main, EventOutSourceEventsQCore2.EVENT_OVERCURR_MAIN);
        mymap2.put(Input.Aux, EventOutSourceEventsQCore2.EVENT_OVERCURR_AUX);
        mymap.put(EventType.CurrentOver, mymap2);
        EVENTOUTMAP = Collections.unmodifiableMap(mymap);
        
        // Ends with twelve mask entries; the LN and LL masks of a Main event both map back to the
        // same event.
        Map<Long, IEventOutSourceEvent> maskToEvent = new HashMap<>(16);
        Map<IEventOutSourceEvent, Long> eventToMaskLN = new HashMap<>(8);
        Map<IEventOutSourceEvent, Long> eventToMaskLL = new HashMap<>(8);
        Map<Boolean, Map<IEventOutSourceEvent, Long>> eventToMask = new HashMap<>();
        eventToMask.put(Boolean.FALSE, eventToMaskLN);
        eventToMask.put(Boolean.TRUE, eventToMaskLL);
        // These sets decide which flag tables receive an event's mask: one table for LN or LL
        // variants, both for Aux.
        Set<Boolean> onlyLN = Collections.singleton(Boolean.FALSE);
        Set<Boolean> onlyLL = Collections.singleton(Boolean.TRUE);
        Set<Boolean> both = Sets.newHashSet(Boolean.FALSE, Boolean.TRUE);
        
        // For example, EVENT_OVERVOLT_MAIN maps to 0x00000001_00000000L under FALSE and
        // 0x00000010_00000000L under TRUE, while EVENT_OVERVOLT_AUX maps to 0x8 under both.
        addEventMask(CONSTMSK_EVENT_OVERVOLT_LN, EventOutSourceEventsQCore2.EVENT_OVERVOLT_MAIN, maskToEvent, eventToMask, onlyLN);
        addEventMask(CONSTMSK_EVENT_OVERVOLT_LL, EventOutSourceEventsQCore2.EVENT_OVERVOLT_MAIN, maskToEvent, eventToMask, onlyLL);
        addEventMask(CONSTMSK_EVENT_OVERVOLT_AUX, EventOutSourceEventsQCore2.EVENT_OVERVOLT_AUX, maskToEvent, eventToMask, both);
        
        addEventMask(CONSTMSK_EVENT_UNDERVOLT_LN, EventOutSourceEventsQCore2.EVENT_UNDERVOLT_MAIN, maskToEvent, eventToMask, onlyLN);
        addEventMask(CONSTMSK_EVENT_UNDERVOLT_LL, EventOutSourceEventsQCore2.EVENT_UNDERVOLT_MAIN, maskToEvent, eventToMask, onlyLL);
        addEventMask(CONSTMSK_EVENT_UNDERVOLT_AUX, EventOutSourceEventsQCore2.EVENT_UNDERVOLT_AUX, maskToEvent, eventToMask, both);
        
        addEventMask(CONSTMSK_EVENT_VOLTOUT_LN, EventOutSourceEventsQCore2.EVENT_VOLTOUTAGE_MAIN, maskToEvent, eventToMask, onlyLN);
        addEventMask(CONSTMSK_EVENT_VOLTOUT_LL, EventOutSourceEventsQCore2.EVENT_VOLTOUTAGE_MAIN, maskToEvent, eventToMask, onlyLL);
        addEventMask(CONSTMSK_EVENT_VOLTOUT_AUX, EventOutSourceEventsQCore2.EVENT_VOLTOUTAGE_AUX, maskToEvent, eventToMask, both);
        
        addEventMask(CONSTMSK_EVENT_OVERCURR_LN, EventOutSourceEventsQCore2.EVENT_OVERCURR_MAIN, maskToEvent, eventToMask, onlyLN);
        addEventMask(CONSTMSK_EVENT_OVERCURR_LL, EventOutSourceEventsQCore2.EVENT_OVERCURR_MAIN, maskToEvent, eventToMask, onlyLL);
        addEventMask(CONSTMSK_EVENT_OVERCURR_AUX, EventOutSourceEventsQCore2.EVENT_OVERCURR_AUX, maskToEvent, eventToMask, both);
        
        EVENTMASK_EVENTMAP = Collections.unmodifiableMap(maskToEvent);
        EVENT_EVENTMASKMAP = Collections.unmodifiableMap(eventToMask);
        
        INSTANCE = new DigitalOutputsEventOutQCore2Map();
    }

    /**
     * Each flag in the set selects its inner table, which always exists because both keys were put
     * beforehand. A second mask for the same event and flag would replace the first.
     */
    private static void addEventMask(Long mask, IEventOutSourceEvent event, 
        Map<Long, IEventOutSourceEvent> maskToEventMap, Map<Boolean, Map<IEventOutSourceEvent,Long>> eventToMaskMap, Set<Boolean> keysForEventToMask) {
        maskToEventMap.put(mask, event);
        keysForEventToMask.stream()
                .map(eventToMaskMap::get) //Liefert Map<IEventOutSourceEvent,Long>
                .forEach(map -> map.put(event,mask)); //Daten in die gefundene Map aufnehmen
    }

    private DigitalOutputsEventOutQCore2Map() {
    
    }
    
    @Override
    public IEventOutSourceEvent getEventOutSource(EventType evttype, Input input) {
        // Yields null when the event type has no table or the input has no entry in it.
        return Optional.ofNullable(EVENTOUTMAP.get(evttype))
                .map(map -> map.get(input))
                .orElse(null);
    }
    
    @Override
    public Map<Long, IEventOutSourceEvent> getEventMask2EventMap() {
        return EVENTMASK_EVENTMAP;
    }
    
    @Override
    public Long convertEventToEventMask(IEventOutSourceEvent event, boolean isULL) {
        // The flag autoboxes to a key that is always present; an unregistered event gives null.
        // With isULL false, OVERVOLT_MAIN and UNDERVOLT_AUX give 0x00000001_00000000L and 0x80,
        // which the saver ORs to 0x00000001_00000080L.
        return EVENT_EVENTMASKMAP.get(isULL).get(event);
    }
    
    /**
     * Every caller shares this one instance, built after all tables are assigned.
     */
    public static DigitalOutputsEventOutQCore2Map getInstance() {
        return INSTANCE;
    }
    
    
}
