/*
 * Sets a device's clock to the PC time, finding the device by its "project/number" id through
 * DeviceService.getById. A device without a time-set service is returned unchanged, and an unknown
 * id throws DeviceService's MissingResourceException.
 */
package de.telranix.pasw.graphql.service.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;

import java.io.IOException;
import java.util.Optional;

public class UpdateDeviceTimeToSystemTimeService {

    public static DeviceInformation updateDeviceTimeToSystemTime(String deviceId) throws IOException {
        Optional<DeviceInformation> deviceInformation = DeviceService.getById(deviceId);

        if (deviceInformation.isPresent()) {
            IDevice device = deviceInformation.get().getDevice();

            if (!device.hasService(ITimeSetService.class)) {
                return deviceInformation.get();
            }

            ITimeSetService timeSetService = deviceInformation.get()
                    .getDevice()
                    .getService(ITimeSetService.class);

            // The service is closed in finally even when setTimeToPCTime throws IOException, which
            // then reaches the caller.
            try {
                timeSetService.setTimeToPCTime(0L);
                return deviceInformation.get();
            } finally {
                timeSetService.closeService();
            }
        } else {
            throw DeviceService.getMissingEntityException(deviceId);
        }
    }
}
