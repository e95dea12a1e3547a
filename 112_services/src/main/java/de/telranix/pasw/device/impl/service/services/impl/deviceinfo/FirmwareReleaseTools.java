/*
 * Static helpers that read a device's firmware release through its firmware release service.
 * fetchFWReleaseContainer asks the device for the service, retrieves the container and then closes
 * the service. Both fetchFWRelease overloads unwrap the release number from a container, giving an
 * empty result when the service or the release is absent.
 */
package de.telranix.pasw.device.impl.service.services.impl.deviceinfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseService;

import java.util.Optional;

public final class FirmwareReleaseTools {

    private FirmwareReleaseTools(){}

    public static Optional<IFirmwareReleaseContainer> fetchFWReleaseContainer(final IDevice iDevice) {
        final IFirmwareReleaseService service = iDevice.getService(IFirmwareReleaseService.class);
        // A device without the service gives an empty Optional without any call. A null container
        // from the service also gives empty, because Optional.map treats a null result that way.
        return Optional.ofNullable(service)
                .map(svr -> {
                    try {
                        return svr.retrieveFirmwareRelease();
                    } finally {
                        // The finally block closes the service even when retrieval throws, and the
                        // exception still reaches the caller.
                        svr.closeService();
                    }
                });
    }

    public static Optional<Float> fetchFWRelease(final IDevice iDevice) {
        return fetchFWReleaseContainer(iDevice)
                .flatMap(IFirmwareReleaseContainer::getFirmwareRelease);
    }

    /**
     * Callers that already hold a container can use this overload and avoid opening the service a
     * second time.
     */
    public static Optional<Float> fetchFWRelease(final Optional<IFirmwareReleaseContainer> releaseContainerOpt) {
        return releaseContainerOpt
                .flatMap(IFirmwareReleaseContainer::getFirmwareRelease);
    }
}
