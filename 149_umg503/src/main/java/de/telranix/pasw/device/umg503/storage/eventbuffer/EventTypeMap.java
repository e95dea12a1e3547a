/*
 * Maps the device's numeric event ids to an event type plus the input it concerns, built once when
 * the class loads and read-only afterwards. The event buffer decoder looks up every record id here
 * and treats a null result as "not an event", leaving such ids to the flag map.
 */
package de.telranix.pasw.device.umg503.storage.eventbuffer;

import de.telranix.pasw.device.shared_503_505.storage.eventbuffer.EventParams;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Mappt Event Ids des Gerätes auf den EventType und die Eingangszuordnung
 */
public final class EventTypeMap
{
    /**
     * Wrapped as unmodifiable after filling, so lookups from several threads only read a fixed
     * map.
     */
    private static final Map<Integer, EventParams> MAPEVENTID2EVENTPARAMS;

    static
    {
        // Filled through addEventType; a repeated id would replace the earlier entry, since
        // HashMap.put overwrites.
        final Map<Integer, EventParams> mymap = new HashMap<Integer, EventParams>();
        // @formatter:off
        addEventType(1, EventType.PowerRecovery, Input.Overall, mymap);
        // Ids 2 to 5 and 12 to 19 pair activation and deactivation of the comparator relay
        // outputs, each output having its own id for each direction.
        addEventType(2, EventType.ComparatorOutputActivated, Input.RelayOut1a, mymap);
        addEventType(3, EventType.ComparatorOutputDeactivated, Input.RelayOut1a, mymap);
        addEventType(4, EventType.ComparatorOutputActivated, Input.RelayOut2a, mymap);
        addEventType(5, EventType.ComparatorOutputDeactivated, Input.RelayOut2a, mymap);
        // Ids 6 to 11 alternate failure and recovery for phases L1, L2 and L3.
        addEventType(6, EventType.PowerFailure, Input.L1, mymap);
        addEventType(7, EventType.PowerRecovery, Input.L1, mymap);
        addEventType(8, EventType.PowerFailure, Input.L2, mymap);
        addEventType(9, EventType.PowerRecovery, Input.L2, mymap);
        addEventType(10, EventType.PowerFailure, Input.L3, mymap);
        addEventType(11, EventType.PowerRecovery, Input.L3, mymap);
        addEventType(12, EventType.ComparatorOutputActivated, Input.RelayOut1b, mymap);
        addEventType(13, EventType.ComparatorOutputActivated, Input.RelayOut1c, mymap);
        addEventType(14, EventType.ComparatorOutputActivated, Input.RelayOut2b, mymap);
        addEventType(15, EventType.ComparatorOutputActivated, Input.RelayOut2c, mymap);
        addEventType(16, EventType.ComparatorOutputDeactivated, Input.RelayOut1b, mymap);
        addEventType(17, EventType.ComparatorOutputDeactivated, Input.RelayOut1c, mymap);
        addEventType(18, EventType.ComparatorOutputDeactivated, Input.RelayOut2b, mymap);
        addEventType(19, EventType.ComparatorOutputDeactivated, Input.RelayOut2c, mymap);
        addEventType(20, EventType.DigitalInputActivated, Input.AuxInput, mymap);
        addEventType(21, EventType.DigitalInputDeactivated, Input.AuxInput, mymap);
        addEventType(22, EventType.TariffActivated, Input.Tariff1, mymap);
        addEventType(23, EventType.TariffActivated, Input.Tariff2, mymap);
        // Id 255 is a whole-device power failure; the decoder skips it only in the oldest slot of
        // a wrapped ring.
        addEventType(255, EventType.PowerFailure, Input.Overall, mymap);
        // @formatter:on
        MAPEVENTID2EVENTPARAMS = Collections.unmodifiableMap(mymap);
    }

    private EventTypeMap()
    {
        // Konstruktor nicht verwendet
    }

    private static void addEventType(final int eventid, final EventType eventtype, final Input input, final Map<Integer, EventParams> eventtypemap)
    {
        final EventParams eventparams = new EventParams(eventtype, input);
        eventtypemap.put(eventid, eventparams);
    }

    /**
     * Returns null for any id not listed above, including the flag ids 0, 24, 25 and 100.
     */
    public static EventParams getEventParams(final int eventid)
    {
        return MAPEVENTID2EVENTPARAMS.get(eventid);
    }
}
