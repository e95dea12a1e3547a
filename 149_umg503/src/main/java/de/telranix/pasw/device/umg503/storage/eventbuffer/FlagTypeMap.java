/*
 * Maps the device's flag ids 0, 24, 25 and 100 to flag types in a read-only map built at class
 * load; lookups return null for every other id, which the event buffer decoder uses to skip
 * records that are not flags.
 */
package de.telranix.pasw.device.umg503.storage.eventbuffer;

import de.telranix.pasw.value.core.measure.api.FlagType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Mappt Flag Ids des Gerätes auf den FlagType
 */
public final class FlagTypeMap
{
    private static final Map<Integer, FlagType> MAPFLAGID2FLAGTYPE;

    static
    {
        final Map<Integer, FlagType> mymap = new HashMap<Integer, FlagType>();

        mymap.put(0, FlagType.Initialization);
        mymap.put(24, FlagType.ResetEMAX);
        mymap.put(25, FlagType.ClockWasSet);
        mymap.put(100, FlagType.WatchDog);

        MAPFLAGID2FLAGTYPE = Collections.unmodifiableMap(mymap);
    }


    private FlagTypeMap()
    {
        // Konstruktor nicht verwendet
    }


    public static FlagType getFlagType(final int flagid)
    {
        return MAPFLAGID2FLAGTYPE.get(flagid);
    }

}
