package de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo;

import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.core.service.api.deviceinfo.ImmutableIFirmwareReleaseContainer;

/**
 * Creates the firmware release container of a device from its version information.
 */
public final class FirmwareReleaseContainerFactory {

    private FirmwareReleaseContainerFactory() {
    }

    /**
     * The extended release is preferred over the plain one; both are in hundredths, so 215 becomes
     * 2.15.
     */
    public static IFirmwareReleaseContainer create(IDeviceFWAndHWInfo deviceInfo) {
        final float fwRelease = deviceInfo.getFWReleaseExt()
                .map(fwRelExt -> fwRelExt / 100F)
                .orElseGet(() -> deviceInfo.getFWRelease() / 100F);
        return ImmutableIFirmwareReleaseContainer.builder().firmwareRelease(fwRelease).build();
    }
}
