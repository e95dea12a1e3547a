/*
 * Reports the latest event and transient counters so callers can tell whether new entries exist.
 * getValue gets a map from fetchInfoMap, which reuses a weakly held snapshot or, when that is
 * missing, reads both counters from the status service. The snapshot lives only until the garbage
 * collector clears it, after which the next call reads the device again.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.status.api.ICheckForNewDataItem;
import de.telranix.pasw.device.core.status.api.ICheckForNewDataService;
import de.telranix.pasw.device.core.status.api.IStatusService;
import de.telranix.pasw.device.core.status.api.items.EventCheckItem;
import de.telranix.pasw.device.core.status.api.items.EventItem;
import de.telranix.pasw.device.core.status.api.items.TransientCheckItem;
import de.telranix.pasw.device.core.status.api.items.TransientItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Service to check for new data from Log-Book and system-diagnosis
 * <br>
 * This service uses the "Counter" registers
 * to decide whether new events or transients are available.
 */
public class EventAndTransientCheckService  extends BaseService implements ICheckForNewDataService {
    /**
     * Starts empty, so the first call always fetches. Because the map is weakly held, it is
     * dropped when memory is reclaimed, which forces a fresh read.
     */
    private WeakReference<Map<ICheckForNewDataItem, Long>> m_EventAndTransientItems = new WeakReference<>(null);

    /**
     * creates a new EventAndTransientCheckService object.
     *
     * @param device    the corresponding device
     */
    public EventAndTransientCheckService(IDevice device) {
        super(device);
    }

    @Override
    public Set<ICheckForNewDataItem> getSupportedItems() {
        // A LinkedHashSet keeps event items ahead of transient items, each group in enum
        // declaration order.
        Set<ICheckForNewDataItem> items = new LinkedHashSet<>();
        items.addAll(EnumSet.allOf(EventCheckItem.class));
        items.addAll(EnumSet.allOf(TransientCheckItem.class));

        return items;
    }

    @Override
    public Long getValue(ICheckForNewDataItem item) throws IOException {
        // Yields null when no snapshot exists and the connection is not allowed, or when the item
        // is not in the map.
        return Optional.ofNullable(fetchInfoMap()).map(map -> map.get(item)).orElse(null);
    }

    private Map<ICheckForNewDataItem, Long> fetchInfoMap() throws IOException {
        // Locking on this keeps concurrent callers from fetching twice and replacing each other's
        // snapshot.
        synchronized (this) {

            // The local variable holds the map strongly for the rest of the call, so it cannot
            // vanish between the check and the return.
            Map<ICheckForNewDataItem, Long> items = m_EventAndTransientItems.get();
            if (items == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                // initial fetch or refresh of the snapshot
                items = updateItems();
                m_EventAndTransientItems = new WeakReference<>(items);
            }

            return items;
        }
    }

    private Map<ICheckForNewDataItem, Long> updateItems() throws IOException {
        IStatusService statusService = getDevice().getService(IStatusService.class);
        try {
            // evaluate event and transient (heapevents) by push indicator
            Map<ICheckForNewDataItem, Long> tmpMap = new HashMap<>();
            // Both counters are cast to Long, and only the two COUNTER_OR_LASTTIMESTAMP keys are
            // filled.
            tmpMap.put(EventCheckItem.COUNTER_OR_LASTTIMESTAMP, (Long) statusService.getValue(EventItem.Counter));
            tmpMap.put(TransientCheckItem.COUNTER_OR_LASTTIMESTAMP, (Long) statusService.getValue(TransientItem.Counter));
            return tmpMap;
        } finally {
            // The status service is closed in every case, including when a read throws.
            statusService.closeService();
        }
    }

}
