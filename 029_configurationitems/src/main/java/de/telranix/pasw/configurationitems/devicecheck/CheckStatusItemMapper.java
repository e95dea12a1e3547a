/*
 * Translates between Check values and their status items through a bidirectional map, so a lookup
 * works in either direction; Event and Transient each map to their COUNTER_OR_LASTTIMESTAMP item.
 */
package de.telranix.pasw.configurationitems.devicecheck;

import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.Check;
import de.telranix.pasw.device.core.status.api.ICheckForNewDataItem;
import de.telranix.pasw.device.core.status.api.items.EventCheckItem;
import de.telranix.pasw.device.core.status.api.items.TransientCheckItem;

public class CheckStatusItemMapper {
    
    /**
     * A bimap needs distinct values, so build would throw if two checks shared an item; checks or
     * items not listed yield null from both getters.
     */
    private static final ImmutableBiMap<Check, ICheckForNewDataItem> MAP;
    
    static {
        ImmutableBiMap.Builder<Check, ICheckForNewDataItem> builder = ImmutableBiMap.builder();
        builder.put(Check.Event, EventCheckItem.COUNTER_OR_LASTTIMESTAMP);
        builder.put(Check.Transient, TransientCheckItem.COUNTER_OR_LASTTIMESTAMP);
        MAP = builder.build();
    }
    
    private CheckStatusItemMapper() {
        //static class may not be instanciated
    }
    
    public static Check getCheckFor(ICheckForNewDataItem item) {
        return MAP.inverse().get(item);
    }
    
    public static ICheckForNewDataItem getStatusItemFor(Check check) {
        return MAP.get(check);
    }
    
}
