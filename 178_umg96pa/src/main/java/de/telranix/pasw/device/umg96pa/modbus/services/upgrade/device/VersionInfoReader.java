/*
 * Reads the device's firmware and hardware version data once per call and turns it into a version
 * table keyed by base device image keys. The firmware and bootloader entries always hold a value,
 * while the extended firmware entry carries the Optional the device reports, which may be empty.
 */
package de.telranix.pasw.device.umg96pa.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.VersionInfos;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IImageKey;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IVersionInfos;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.ImageKeyTools;
import de.telranix.pasw.device.umg96pa.modbus.deviceversioninfo.DeviceInfoReaderUMG96PA;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;

import java.io.IOException;
import java.util.Optional;

/**
 * Helper class to create the Version Info object from reading the device version information.
 */
public final class VersionInfoReader {

    // Fixed image keys used for the version info of the base device.
    private static final IImageKey IMAGE_INDEX_BOOTLOADER
            = ImageKeyTools.buildKey(EAggregationType.BASE, EImageType.IMAGE_BOOTLOADER);

    private static final IImageKey IMAGE_INDEX_FIRMWARE
            = ImageKeyTools.buildKey(EAggregationType.BASE, EImageType.IMAGEFIRMWARE);

    /**
     * The extended firmware key always gets an entry, even when the device reports no extended
     * release.
     */
    private static final IImageKey IMAGE_INDEX_FIRMWARE_EXT
            = ImageKeyTools.buildKey(EAggregationType.BASE, EImageType.IMAGEFIRMWARE_EXT);

    private VersionInfoReader() {
    }

    public static IVersionInfos<Optional<Integer>> fetchVersionInfos(
            IDevice pDevice) throws IOException {

        // One device read per call; an IOException from it goes to the caller, and no table is
        // built.
        IDeviceFWAndHWInfo devVersInfo = new DeviceInfoReaderUMG96PA(pDevice).readDeviceVersionInfo();

        // Optional.of throws a NullPointerException if either release getter returns null, whereas
        // the extended release is passed on as it comes.
        return new VersionInfos.VersionInfoBuilder()
           .addEntry(IMAGE_INDEX_FIRMWARE, Optional.of(devVersInfo.getFWRelease()))
           .addEntry(IMAGE_INDEX_BOOTLOADER, Optional.of(devVersInfo.getBLRelease()))
           .addEntry(IMAGE_INDEX_FIRMWARE_EXT, devVersInfo.getFWReleaseExt())
           .build();
    }

}
