/*
 * Service contract that supplies a collection of extra DeviceInformation entries for syncing.
 */
package de.telranix.pasw.sync.spi;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IService;

import java.util.Collection;

public interface IDeviceSyncAdditionalDevicesHint extends IService {
    /**
     * Fixed message text that names an update to the additional devices.
     */
    final String MESSAGE_TEXT_ADDITIONAL_DEVICES_UPDATE = "AdditionalDevicesUpdate";

    Collection<DeviceInformation> getAdditionalDevices();
}
