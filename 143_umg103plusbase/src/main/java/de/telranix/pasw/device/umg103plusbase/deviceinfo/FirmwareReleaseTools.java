/*
 * Reads a device's firmware release as an optional float through the device's firmware release
 * service. fetchFWReleaseContainer opens the service, queries it once and closes it. The
 * fetchFWRelease overloads unwrap the release from a newly fetched container or from one already
 * fetched. A missing service, a null container or an absent value all end as an empty Optional.
 */
package de.telranix.pasw.device.umg103plusbase.deviceinfo;

import de.telranix.pasw.device.core.api.IDevice;

import java.util.Optional;

public final class FirmwareReleaseTools {
    private FirmwareReleaseTools() {}

    public static Optional<IFirmwareReleaseContainer> fetchFWReleaseContainer(final IDevice device) {
        final IFirmwareReleaseService service = device.getService(IFirmwareReleaseService.class);
        return Optional.ofNullable(service)
                .map(svr -> {
                    try {
                        // If this returns null, Optional.map turns the result into an empty
                        // Optional.
                        return svr.retrieveFirmwareRelease();
                    } finally {
                        // Runs in finally, so the service is closed even when the query throws.
                        svr.closeService();
                    }
                });
    }

    public static Optional<Float> fetchFWRelease(final IDevice device) {
        Optional<IFirmwareReleaseContainer> retrieveFirmwareRelease = fetchFWReleaseContainer(device);
        return retrieveFirmwareRelease.flatMap(IFirmwareReleaseContainer::getFirmwareRelease);
    }

    /**
     * Lets a caller reuse a container it already holds, without opening the service again.
     */
    public static Optional<Float> fetchFWRelease(final Optional<IFirmwareReleaseContainer> releaseContainerOpt) {
        return releaseContainerOpt.flatMap(IFirmwareReleaseContainer::getFirmwareRelease);
    }
}
