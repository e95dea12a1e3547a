/*
 * Ties a device's connection-type changes to its event bus. Each registerToDeviceEvents call
 * builds one instance that remembers the device's connection string, adds a "ConnectionType"
 * property listener to the device and registers the default IDeviceStructureService on the bus.
 * The listener posts a didChangeConnectionType event only when the connection string differs from
 * the one last seen.
 */
package de.telranix.pasw.project.base.devices.deviceevents;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.events.DeviceEvent;
import de.telranix.pasw.device.core.api.events.IEventBusProvider;
import de.telranix.pasw.project.base.devices.services.devicestructure.IDeviceStructureService;

import java.util.Objects;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Helper class for registering some device structure events
 */
public class DeviceStructureEventRegistration
{
    private final DeviceInformation m_DeviceInfo;
    /**
     * Starts as the value at registration and changes only when an event is posted; compared with
     * Objects.equals, so null is allowed.
     */
    private String m_LastConnString;

    private DeviceStructureEventRegistration(DeviceInformation deviceInfo)
    {
        m_DeviceInfo = deviceInfo;
        m_LastConnString = m_DeviceInfo.getConnectionString();
    }

    public static void registerToDeviceEvents(DeviceInformation deviceInfo)
    {
        // Nothing is registered when the device is null or its lookup holds no IEventBusProvider.
        Optional<IEventBusProvider> eventBusProvider = Optional.ofNullable(deviceInfo.getDevice())
                .map(device -> device.getLookup().lookup(IEventBusProvider.class));
        eventBusProvider.ifPresent(evtBusProvider -> new DeviceStructureEventRegistration(deviceInfo)
                .registerToEventBusProvider(evtBusProvider));
    }

    private void registerToEventBusProvider(IEventBusProvider eventBusProvider)
    {
        IDeviceStructureService service = Lookup.getDefault().lookup(IDeviceStructureService.class);

        m_DeviceInfo.getDevice()
                .addPropertyChangeListener("ConnectionType",
                                           evt -> postConnectionChangeEvent(m_DeviceInfo, eventBusProvider));

        eventBusProvider.register(service);
    }

    private void postConnectionChangeEvent(DeviceInformation devInfo, IEventBusProvider eventBusProvider)
    {
        String connectionString = devInfo.getConnectionString();
        // Example: last "A" and now "A" posts nothing, while "B" stores "B" and posts once.
        if (!Objects.equals(m_LastConnString, connectionString))
        {
            m_LastConnString = connectionString;
            DeviceEvent event = DeviceEvent.didChangeConnectionType(devInfo.getDevice());
            eventBusProvider.post(event);
        }
    }
}
