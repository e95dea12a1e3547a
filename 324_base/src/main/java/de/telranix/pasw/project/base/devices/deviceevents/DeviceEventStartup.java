/*
 * Startup hooks for a loaded or newly added device: one wires connection-change and
 * structure-service handling through DeviceStructureEventRegistration, the other posts a
 * did-create event on the device's own event bus.
 */
package de.telranix.pasw.project.base.devices.deviceevents;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.events.DeviceEvent;
import de.telranix.pasw.device.core.api.events.IEventBusProvider;

import java.util.Optional;

/**
 * Provides methods to trigger appropriate events when a device was added or has been loaded
 */
public class DeviceEventStartup
{

    public static void registerToDeviceEvents(DeviceInformation deviceInfo)
    {
        DeviceStructureEventRegistration.registerToDeviceEvents(deviceInfo);
    }

    public static void postDidCreateDeviceEvent(DeviceInformation deviceInfo)
    {
        IDevice device = deviceInfo.getDevice();
        // A null device, a null lookup or no IEventBusProvider in it empties the Optional, so no
        // event is posted.
        Optional.ofNullable(device)
                .map(IDevice::getLookup)
                .map((lkp) -> lkp.lookup(IEventBusProvider.class))
                .ifPresent((eventBusProvider) -> eventBusProvider.post(DeviceEvent.didCreateDevice(device)));
    }
}
