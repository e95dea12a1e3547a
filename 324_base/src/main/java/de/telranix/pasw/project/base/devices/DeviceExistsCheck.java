package de.telranix.pasw.project.base.devices;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;

import java.util.Collection;
import java.util.function.Predicate;

/**
 * Check if the given collection contains a device with the same connection type.
 */
public class DeviceExistsCheck
{

    /**
     * Check for the given device in the existing devices. If a non-deleted existing device has the same
     * connection type as the given one, return that existing device.
     * 
     * @return found device when the same connection type was found in the existing devices or
     * {@code null} if no match was found.
     * @param existingDevices
     * @param newDevice
     */
    public static IDevice deviceExists(Collection<DeviceInformation> existingDevices, IDevice newDevice)
    {
        // Read once outside the lambda, so newDevice must not be null.
        IConnectionType connectionTypeNewDevice = newDevice.getConnectionType();
        Predicate<DeviceInformation> compareDevicesByConnectionTypePredicate = deviceInformationExistingDevice -> {
            IDevice dev = deviceInformationExistingDevice.getDevice();
            // Entries without a loaded device or marked deleted never match, whatever their
            // connection type.
            if (dev != null && !deviceInformationExistingDevice.isDeleted())
            {
                IConnectionType connectionTypeExistingDevice = dev.getConnectionType();

                boolean connTypeNoneNewDevice = connectionTypeNewDevice instanceof IConnectionTypeNone;
                boolean connTypeNoneExistingDevice = connectionTypeExistingDevice instanceof IConnectionTypeNone;

                // two devices with connection type None are assumed not to be the same
                if (connTypeNoneNewDevice && connTypeNoneExistingDevice)
                {
                    return false;
                }
                else
                {
                    // if one of the devices has connection type None, the device is assumed not to be the same
                    return !connTypeNoneNewDevice && !connTypeNoneExistingDevice
                                && connectionTypeNewDevice.equals(connectionTypeExistingDevice);
                }
            }
            return false;
        };

        // The first match in the collection's iteration order wins. An empty collection or no
        // match yields null.
        DeviceInformation existingDevice = existingDevices.stream()
                .filter(compareDevicesByConnectionTypePredicate)
                .findFirst().orElse(null);
        // Returns the existing device itself, not its DeviceInformation wrapper.
        return (existingDevice != null ? existingDevice.getDevice() : null);

    }
}
