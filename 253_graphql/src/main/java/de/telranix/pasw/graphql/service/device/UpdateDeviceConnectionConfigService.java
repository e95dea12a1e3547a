/*
 * Updates a known device's default polling time and connection settings, then records the
 * connection type on its device information. It throws the entity-missing exception from
 * DeviceService when the id is unknown.
 */
package de.telranix.pasw.graphql.service.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeContainer;
import de.telranix.pasw.device.core.service.api.services.polling.PollingItem;
import de.telranix.pasw.graphql.service.deviceConnectionType.DeviceConnectionConfig;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

import java.util.Optional;

public class UpdateDeviceConnectionConfigService {

    public static DeviceInformation updateDeviceConnectionConfig(String deviceId, Integer pollingTime,
            IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig) {
        Optional<DeviceInformation> deviceInformation = DeviceService.getById(deviceId);

        if (deviceInformation.isPresent()) {
            IDevice device = deviceInformation.get().getDevice();

            // The device's lookup must supply a polling time container; the result is used with no
            // null check.
            IPollingTimeContainer pollingInterval = device.getLookup().lookup(IPollingTimeContainer.class);

            // The polling time is changed before the connection config, so if the mutation below
            // throws, the new polling time has already been applied.
            pollingInterval.setPollingTimeConfig(PollingItem.DEFAULT, pollingTime);

            // The connection type in the input selects which connection type service performs the
            // device-specific mutation.
            DeviceConnectionConfig.getDeviceConnectionTypeService(deviceConnectionTypeConfig.connectionType())
                    .mutateDeviceConnectionConfig(device, deviceConnectionTypeConfig);

            // The stored connection string is the connection type's string form, not a value taken
            // from the config input.
            deviceInformation.get().setConnectionString(deviceConnectionTypeConfig.connectionType().toString());

            return deviceInformation.get();
        }

        throw DeviceService.getMissingEntityException(deviceId);

    }
}
