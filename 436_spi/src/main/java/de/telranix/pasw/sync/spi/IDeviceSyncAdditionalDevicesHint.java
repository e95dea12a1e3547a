package de.telranix.pasw.sync.spi;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IService;

import java.util.Collection;

/**
 * Can be implemented by a {@link IDeviceSyncPublisher} to communicate
 * additional devices it has discovered.
 */
public interface IDeviceSyncAdditionalDevicesHint extends IService {

    /**
     * Message text for an update of the additional devices.
     */
    public static final String MESSAGE_TEXT_ADDITIONAL_DEVICES_UPDATE = "AdditionalDevicesUpdate";

    /**
     * Provides all additional devices as discovered from the
     * {@link IDeviceSyncPublisher}
     * 
     * @return the additional devices
     */
    Collection<DeviceInformation> getAdditionalDevices();
}
