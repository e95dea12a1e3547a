/*
 * Translates the one-byte event codes that EventBufferReader reads from each 8-byte event-buffer
 * record (masked to 0..255) into EventParams, a pair of EventType and Input. The table is filled
 * once in the static initializer through addEventType and then frozen, so getEventParams is only a
 * read-only lookup. Codes missing from the table yield null, and the reader then stores no event
 * for that record. None of the codes here appear in FlagTypeMap, so a record's code turns into an
 * event or a flag, never both.
 */
package de.telranix.pasw.device.umg505.storage.eventbuffer;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.shared_503_505.storage.eventbuffer.EventParams;
import de.telranix.pasw.device.values.EventType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Class that maps the system event ids to an Event Type and a Input.
 * 
 */
public final class EventTypeMap
{
	/**
	 * Mapping from system event id to EventParams (Event Type and Input)
	 */
	private static final Map<Integer, EventParams> MAPEVENTID2EVENTPARAMS;

	// Initializing the Map
	static
	{
		// A plain HashMap is enough here: it is written only while the class initializes, and the
		// JVM finishes class initialization before any other thread can call getEventParams.
		final Map<Integer, EventParams> eventMap = new HashMap<Integer, EventParams>();
		// Each id appears once in the list below, so no call overwrites an earlier one; adding a
		// code that already exists would silently replace its pairing.
		addEventType(0x01, EventType.PowerRecovery, Input.Overall, eventMap);
		addEventType(0x0A, EventType.VoltageOver, Input.L1, eventMap);
		addEventType(0x0B, EventType.VoltageOver, Input.L2, eventMap);
		addEventType(0x0C, EventType.VoltageOver, Input.L3, eventMap);
		addEventType(0x14, EventType.VoltageUnder, Input.L1, eventMap);
		addEventType(0x15, EventType.VoltageUnder, Input.L2, eventMap);
		addEventType(0x16, EventType.VoltageUnder, Input.L3, eventMap);
		// The digital-input and comparator ranges run in parallel: the deactivated codes for an
		// input sit a fixed distance from its activated codes, e.g. 0x64 and 0x6E both name
		// DigitalIn1, and 0xC8 and 0xDC both name ComparatorOutput1A.
		addEventType(0x64, EventType.DigitalInputDeactivated, Input.DigitalIn1, eventMap);
		addEventType(0x65, EventType.DigitalInputDeactivated, Input.DigitalIn2, eventMap);
		addEventType(0x66, EventType.DigitalInputDeactivated, Input.DigitalIn3, eventMap);
		addEventType(0x67, EventType.DigitalInputDeactivated, Input.DigitalIn4, eventMap);
		addEventType(0x6E, EventType.DigitalInputActivated, Input.DigitalIn1, eventMap);
		addEventType(0x6F, EventType.DigitalInputActivated, Input.DigitalIn2, eventMap);
		addEventType(0x70, EventType.DigitalInputActivated, Input.DigitalIn3, eventMap);
		addEventType(0x71, EventType.DigitalInputActivated, Input.DigitalIn4, eventMap);
		addEventType(0xC8, EventType.ComparatorOutputActivated, Input.ComparatorOutput1A, eventMap);
		addEventType(0xC9, EventType.ComparatorOutputActivated, Input.ComparatorOutput1B, eventMap);
		addEventType(0xCA, EventType.ComparatorOutputActivated, Input.ComparatorOutput1C, eventMap);
		addEventType(0xCB, EventType.ComparatorOutputActivated, Input.ComparatorOutput2A, eventMap);
		addEventType(0xCC, EventType.ComparatorOutputActivated, Input.ComparatorOutput2B, eventMap);
		addEventType(0xCD, EventType.ComparatorOutputActivated, Input.ComparatorOutput2C, eventMap);
		addEventType(0xCE, EventType.ComparatorOutputActivated, Input.ComparatorOutput3A, eventMap);
		addEventType(0xCF, EventType.ComparatorOutputActivated, Input.ComparatorOutput3B, eventMap);
		addEventType(0xD0, EventType.ComparatorOutputActivated, Input.ComparatorOutput3C, eventMap);
		addEventType(0xD1, EventType.ComparatorOutputActivated, Input.ComparatorOutput4A, eventMap);
		addEventType(0xD2, EventType.ComparatorOutputActivated, Input.ComparatorOutput4B, eventMap);
		addEventType(0xD3, EventType.ComparatorOutputActivated, Input.ComparatorOutput4C, eventMap);
		addEventType(0xD4, EventType.ComparatorOutputActivated, Input.ComparatorOutput5A, eventMap);
		addEventType(0xD5, EventType.ComparatorOutputActivated, Input.ComparatorOutput5B, eventMap);
		addEventType(0xD6, EventType.ComparatorOutputActivated, Input.ComparatorOutput5C, eventMap);
		addEventType(0xDC, EventType.ComparatorOutputDeactivated, Input.ComparatorOutput1A, eventMap);
		addEventType(0xDD, EventType.ComparatorOutputDeactivated, Input.ComparatorOutput1B, eventMap);
		addEventType(0xDE, EventType.ComparatorOutputDeactivated, Input.ComparatorOutput1C, eventMap);
		addEventType(0xDF, EventType.ComparatorOutputDeactivated, Input.ComparatorOutput2A, eventMap);
		addEventType(0xE0, EventType.ComparatorOutputDeactivated, Input.ComparatorOutput2B, eventMap);
		addEventType(0xE1, EventType.ComparatorOutputDeactivated, Input.ComparatorOutput2C, eventMap);
		addEventType(0xE2, EventType.ComparatorOutputDeactivated, Input.ComparatorOutput3A, eventMap);
		addEventType(0xE3, EventType.ComparatorOutputDeactivated, Input.ComparatorOutput3B, eventMap);
		addEventType(0xE4, EventType.ComparatorOutputDeactivated, Input.ComparatorOutput3C, eventMap);
		addEventType(0xE5, EventType.ComparatorOutputDeactivated, Input.ComparatorOutput4A, eventMap);
		addEventType(0xE6, EventType.ComparatorOutputDeactivated, Input.ComparatorOutput4B, eventMap);
		addEventType(0xE7, EventType.ComparatorOutputDeactivated, Input.ComparatorOutput4C, eventMap);
		addEventType(0xE8, EventType.ComparatorOutputDeactivated, Input.ComparatorOutput5A, eventMap);
		addEventType(0xE9, EventType.ComparatorOutputDeactivated, Input.ComparatorOutput5B, eventMap);
		addEventType(0xEA, EventType.ComparatorOutputDeactivated, Input.ComparatorOutput5C, eventMap);
		addEventType(0xF0, EventType.EmaxChannelActivated, Input.EmaxChannel1, eventMap);
		addEventType(0xF1, EventType.EmaxChannelActivated, Input.EmaxChannel2, eventMap);
		addEventType(0xF2, EventType.EmaxChannelActivated, Input.EmaxChannel3, eventMap);
		addEventType(0xF3, EventType.EmaxChannelActivated, Input.EmaxChannel4, eventMap);
		addEventType(0xF4, EventType.EmaxChannelActivated, Input.EmaxChannel5, eventMap);
		addEventType(0xF5, EventType.EmaxChannelDeactivated, Input.EmaxChannel1, eventMap);
		addEventType(0xF6, EventType.EmaxChannelDeactivated, Input.EmaxChannel2, eventMap);
		addEventType(0xF7, EventType.EmaxChannelDeactivated, Input.EmaxChannel3, eventMap);
		addEventType(0xF8, EventType.EmaxChannelDeactivated, Input.EmaxChannel4, eventMap);
		addEventType(0xF9, EventType.EmaxChannelDeactivated, Input.EmaxChannel5, eventMap);
		// Only this unmodifiable view is kept; the mutable eventMap never leaves the initializer,
		// so the mapping cannot change after class loading.
		MAPEVENTID2EVENTPARAMS = Collections.unmodifiableMap(eventMap);
	}

	/**
	 * All members are static, so the private constructor keeps the class from being instantiated.
	 */
	private EventTypeMap()
	{
	}

	/**
	 * Method used to initialize the EventTypeMap by adding an entry.
	 * 
	 * @param id
	 *            The evendID the added entry should have
	 * @param eventType
	 *            The EventType the entry should have
	 * @param input
	 *            The input that should be associated with the entry
	 * @param eventMap
	 *            the Map the entry is stored into
	 */
	private static void addEventType(final int id, final EventType eventType, final Input input, final Map<Integer, EventParams> eventMap)
	{ 
		// Each entry gets its own EventParams object, even when several ids share an EventType, as
		// the VoltageOver codes do.
		final EventParams eventParams = new EventParams(eventType, input);
		// The int id is autoboxed to an Integer key; lookups in getEventParams box their argument
		// the same way, so an id such as 0x0A stored here is found by getEventParams(10).
		eventMap.put(id, eventParams);
	}

	/**
	 * Returns the EventParams associated with the given systemEventId.
	 * 
	 * @param systemEventId
	 *            the id that is used to identify the EventParams
	 * @return the EventParams associated with the given systemEventId
	 */
	public static EventParams getEventParams(final int systemEventId)
	{
		// Returns null for any id not added above, e.g. 0x02 or a value outside 0..255; callers
		// must check for null, as EventBufferReader does before calling insertEvent.
		return MAPEVENTID2EVENTPARAMS.get(systemEventId);
	}
}
