package de.telranix.pasw.device.jasic.valuereader.events;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.jasic.relevantvoltage.LineTranslator;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.immutables.value.Value;

/**
 * Helper class to decode a bitfield with Events and their associated inputs
 */
public final class EventHelper {

    /* usage of the bits in the event field (32 bit):
     * D0-D4    : Voltage exceeded
     * D8-D12   : Voltage deceeded
     * D16-D20  : Current exceeded
     * D24-D28  : Voltage outage
     * D29      : Start of an event / device shutdown
     * D30      : End of an event / device off
     */
    /*
     * Overvoltage: 0001 1111 -> 31
     */
    private static final int VOLTAGE_OVER_MASK = 31;

    /*
     * Undervoltage: 0001 1111  0000 0000 -> 7936         
     */
    private static final int VOLTAGE_UNDER_MASK = 7936;

    /*
     * Overcurrent: 0001 1111  0000 0000  0000 0000 -> 2031616
     */
    private static final int CURRENT_OVER_MASK = 2031616;

    /*
     * Outage: 0001 1111  0000 0000  0000 0000  0000 0000 -> 520093696
     */
    private static final int VOLTAGE_OUTAGE_MASK = 520093696;

    /*
     * deviceShutdown : 0010  0000  0000 0000  0000 0000  0000 0000 -> 2^29 = 536870912
     */
    private static final int ESCHELTER_START_EVENT = 536870912;

    /*
     * -> 2^30
     */
    private static final int ESCHELTER_STOP_EVENT = 1073741824;

    /**
     * The two bits are disjoint, so the sum equals their OR: 536870912 + 1073741824 = 1610612736,
     * bits 29 and 30.
     */
    private static final int ESCHELTER_MASK = ESCHELTER_START_EVENT + ESCHELTER_STOP_EVENT;

    // filter masks for each possible input
    /*
     * one bit per event group for each input
     * LineL1   : 0000 0001  0000 0001  0000 0001  0000 0001
     * LineL2   : 0000 0010  0000 0010  0000 0010  0000 0010
     * LineL3   : 0000 0100  0000 0100  0000 0100  0000 0100
     * LineL4   : 0000 1000  0000 1000  0000 1000  0000 1000
     * LineMain : 0001 0000  0001 0000  0001 0000  0001 0000
     */
    private static final int LINE_L1_MASK = 16843009;
    /**
     * Each mask repeats one bit in every byte, e.g. L2 is 0x02020202, so it matches that line in
     * any event group.
     */
    private static final int LINE_L2_MASK = 33686018;
    private static final int LINE_L3_MASK = 67372036;
    private static final int LINE_L4_MASK = 134744072;
    /**
     * The top byte of this mask is bit 28, the last bit of the outage group.
     */
    private static final int LINE_MAIN_MASK = 269488144;

    /** immutable map to decode the event type from the given event bit pattern */
    private static final Map<EventType, Integer> EVENTTYPE2PATTERN;
    static {
        // The EnumMap keeps its own key order, so the order of these put calls does not set
        // decoding priority.
        Map<EventType, Integer> evtType2Pattern = new EnumMap<>(EventType.class);
        evtType2Pattern.put(EventType.VoltageOver, VOLTAGE_OVER_MASK);
        evtType2Pattern.put(EventType.VoltageUnder, VOLTAGE_UNDER_MASK);
        evtType2Pattern.put(EventType.VoltageOutage, VOLTAGE_OUTAGE_MASK);
        evtType2Pattern.put(EventType.CurrentOver, CURRENT_OVER_MASK);
        evtType2Pattern.put(EventType.DeviceShutDown, ESCHELTER_START_EVENT);
        evtType2Pattern.put(EventType.DeviceOff, ESCHELTER_STOP_EVENT);
        EVENTTYPE2PATTERN = Collections.unmodifiableMap(evtType2Pattern);
    }

    /** immutable map to decode the input from the given event bit pattern */
    private static final Map<Input, Integer> INPUT2PATTERN;
    static {
        // As above, matching priority follows the Input enum order.
        Map<Input, Integer> input2Pattern = new EnumMap<>(Input.class);
        input2Pattern.put(Input.L1, LINE_L1_MASK);
        input2Pattern.put(Input.L2, LINE_L2_MASK);
        input2Pattern.put(Input.L3, LINE_L3_MASK);
        input2Pattern.put(Input.L4, LINE_L4_MASK);
        input2Pattern.put(Input.Main, LINE_MAIN_MASK);
        INPUT2PATTERN = Collections.unmodifiableMap(input2Pattern);
    }

    /** A Set with the voltage events, whose input is translated according to the relevant voltage */
    private static final Set<EventType> VOLTAGE_EVENTS =
            ImmutableSet.<EventType> builder().add(EventType.VoltageOver).add(EventType.VoltageUnder).add(EventType.VoltageOutage)
                    .build();

    /**
     * 
     * @param reason the bitField of events returned from Jasic
     * @return true, if the event is a start event. There can also be an end event.
     */
    public static boolean isStartEvent(int reason) {
        // Bit 29 is tested on its own, so a reason can report both start and end.
        return (reason & ESCHELTER_START_EVENT) != 0;
    }

    /**
     * 
     * @param reason the bitField of events returned from Jasic
     * @return true, if the event is an end event. There can also be a start event.
     */
    public static boolean isEndEvent(int reason) {
        return (reason & ESCHELTER_STOP_EVENT) != 0;
    }

    /**
     * @param reason the bitField of events returned from Jasic
     * @return the reason with unset of events that indicate the begin or the end of an event (Bits 29 and 30)
     */
    public static int stripOfStartEndMask(int reason) {
        // Clears bits 29 and 30 only, e.g. 536870913 becomes 1; all other bits, including unused
        // ones, are kept.
        return reason & ~(ESCHELTER_MASK);
    }

    /**
     * Only static helpers; instances are not needed.
     */
    private EventHelper() {
    }

    /**
     * Decodes the event type / input pair from the given event bit field. For voltage events the line translator is
     * used if ULL is relevant
     * 
     * @param reason the bitField of events to process
     * @param isULL flag, if ULL is relevant
     * @return immutable object with decoded type / input values.
     */
    public static EventDecoder.IEventTypeAndInput decodeEventTypeAndInput(int reason, boolean isULL) {

        // Type and input are decoded separately from the same pattern. Every input bit lies inside
        // one type mask, so both are found or neither is; reason 0 or only bits 29/30 gives
        // neither. Example: 536871424 (2^29 + 2^9) strips to 512, which gives VoltageUnder on L2.
        EventType eventType = decodeEventType(reason);
        Input inputTemp = decodeInput(reason);

        // properly translate the input of a voltage event
        Input input = (inputTemp != null && isVoltageEvent(eventType) && isULL)
                ? LineTranslator.translateInputAccordingToRelevantVoltage(inputTemp, isULL)
                : inputTemp;

        // A null from decoding becomes an empty Optional rather than being passed to the builder.
        return EventTypeAndInput.builder().eventType(Optional.ofNullable(eventType)).input(Optional.ofNullable(input)).build();
    }

    /**
     * 
     * @param eventType value to check
     * @return true, if this event is a voltage event.
     */
    private static boolean isVoltageEvent(EventType eventType) {
        // A missing event type counts as not a voltage event.
        return (eventType != null) && VOLTAGE_EVENTS.contains(eventType);
    }

    /**
     * Decodes the event type from the given event bit field
     * 
     * @param reason the bitField of events to process
     * @return the corresponding EventType or null, if no event can be decoded out of the reason code.
     */
    private static EventType decodeEventType(int reason) {

        // strip of the information regarding start or end of the event
        int bitPattern = stripOfStartEndMask(reason);

        return decodeFromMap(bitPattern, EVENTTYPE2PATTERN);
    }

    /**
     * Decodes the input from the given event bit field
     * 
     * @param reason the bitField of events to process
     * @return the corresponding input or null, if no input can be decoded out of the reason code.
     */
    private static Input decodeInput(int reason) {

        // strip of the information regarding start or end of the event
        int bitPattern = stripOfStartEndMask(reason);

        return decodeFromMap(bitPattern, INPUT2PATTERN);
    }

    /**
     * Generic method to decode values from the reason code
     * 
     * @param reason the bitField of events to process
     * @param decodeMap the map to use for the decoding
     * @return the first key whose pattern matches or null if there is no matching entry
     */
    private static <T> T decodeFromMap(int reason, Map<T, Integer> decodeMap) {

        // EnumMap iterates in enum declaration order, not insertion order, so when several bits
        // are set the earliest EventType or Input constant that matches wins.
        return decodeMap.entrySet().stream()
                .filter(entry -> (reason & entry.getValue()) != 0)
                .findFirst()
                .map(Map.Entry::getKey)
                .orElse(null);
    }

    /**
     * Value class that can hold an event type and optional an input
     */
    @Value.Immutable
    @TelranixStyle
    public interface IEventTypeAndInput {
        /** @return optional containing the event type */
        Optional<EventType> getEventType();

        /** @return optional containing the input */
        Optional<Input> getInput();
    }
}
