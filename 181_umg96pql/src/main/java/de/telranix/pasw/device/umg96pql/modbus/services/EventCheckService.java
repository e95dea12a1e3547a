/*
 * Reads the start time of the newest record in the device's event list over Modbus and offers it
 * as the single check-for-new-data value, so callers can compare it over time to see whether new
 * events arrived. getValue goes through fetchEventInfoMap, which keeps the last map it read behind
 * a weak reference. It reads the device again only when that map has been garbage collected and a
 * connection is allowed.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.status.api.ICheckForNewDataItem;
import de.telranix.pasw.device.core.status.api.ICheckForNewDataService;
import de.telranix.pasw.device.core.status.api.items.EventCheckItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class EventCheckService extends BaseService implements ICheckForNewDataService
{
    /**
     * Held weakly, so the cached map lives only until the garbage collector clears it. It starts
     * empty, so the first getValue reads from the device.
     */
    private WeakReference<Map<ICheckForNewDataItem, Long>> m_EventItems = new WeakReference<>(null);

    
    public EventCheckService(IDevice dev)
    {
        super(dev);
    }
    
    @Override
    public Set<ICheckForNewDataItem> getSupportedItems()
    {
        return Collections.singleton(EventCheckItem.COUNTER_OR_LASTTIMESTAMP);
    }

    @Override
    public Long getValue(ICheckForNewDataItem item) throws IOException
    {
        // Returns null when no map could be read, or when item is not the one supported key.
        return Optional.ofNullable(fetchEventInfoMap()).map(map -> map.get(item)).orElse(null);
    }
    
    private Map<ICheckForNewDataItem, Long> fetchEventInfoMap() throws IOException
    {
        // Serialises the cache check and the refill, so concurrent callers cannot both read the
        // device and overwrite each other's reference.
        synchronized (this)
        {
            Map<ICheckForNewDataItem, Long> items = m_EventItems.get();
            // With no cached map and no connection permission, null is returned without touching
            // the device. A map that is still cached is returned even when connecting is not
            // allowed.
            if (items == null && DeviceConnectUtils.isConnectionAllowed(getDevice()))
            {
                items = updateItems();
                m_EventItems = new WeakReference<>(items);
            }
            return items;
        }
    }
    
    private Map<ICheckForNewDataItem, Long> updateItems() throws IOException
    {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try
        {
            ByteBuffer readBuffer = ByteBuffer.allocate(20);
            // only get the first 8 bytes from the first record in the event list (starttime)
            readBuffer.limit(8);
            modbusService.readData((short) 0x4105, readBuffer, null);
            // getLong reads the 8 bytes in ByteBuffer's default big-endian order.
            long startTimeLastEvent = readBuffer.getLong();
            return Collections.singletonMap(EventCheckItem.COUNTER_OR_LASTTIMESTAMP, startTimeLastEvent);
        }
        finally
        {
            // Runs on success and on IOException, so the service obtained from the device is
            // released either way.
            modbusService.closeService();
        }
    }

}
