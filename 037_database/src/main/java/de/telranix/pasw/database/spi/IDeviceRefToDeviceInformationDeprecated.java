package de.telranix.pasw.database.spi;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.ref.api.IDeviceRef;

import java.util.Optional;

/**
 * Deprecated, so uses draw a compiler warning. A missing match is signalled by an empty Optional.
 */
@Deprecated
public interface IDeviceRefToDeviceInformationDeprecated {
    /**
     * Returns the device information of the given device reference
     *
     * @param deviceRef
     * @return the device information or empty when no device information matching this
     *         reference could be found.
     */
    Optional<DeviceInformation> get(IDeviceRef deviceRef);
}
