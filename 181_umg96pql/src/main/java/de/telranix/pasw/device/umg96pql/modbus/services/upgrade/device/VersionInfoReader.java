/*
 * Reads the device's release numbers in one pass and stores them under three BASE image keys:
 * firmware, bootloader and extended firmware. The result feeds the upgrade engine's version
 * checks.
 */
package de.telranix.pasw.device.umg96pql.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.VersionInfos;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IImageKey;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IVersionInfos;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.ImageKeyTools;
import de.telranix.pasw.device.umg96pql.modbus.deviceversioninfo.DeviceInfoReaderUMG96PQL;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;

import java.io.IOException;
import java.util.Optional;

/**
 * Helper class to create the Version Info object from reading the UMG96PQL version information.
 */
public final class VersionInfoReader {

    /**
     * All three keys use the BASE aggregation; no module versions are collected here.
     */
    private static final IImageKey IMAGE_INDEX_BOOTLOADER
            = ImageKeyTools.buildKey(EAggregationType.BASE, EImageType.IMAGE_BOOTLOADER);

    private static final IImageKey IMAGE_INDEX_FIRMWARE
            = ImageKeyTools.buildKey(EAggregationType.BASE, EImageType.IMAGEFIRMWARE);

    private static final IImageKey IMAGE_INDEX_FIRMWARE_EXT
            = ImageKeyTools.buildKey(EAggregationType.BASE, EImageType.IMAGEFIRMWARE_EXT);

    /**
     * Static helper only, never instantiated.
     */
    private VersionInfoReader() {
    }

    /**
     * Reads the device once; the extended firmware entry stays empty when the device reports no
     * extended release.
     */
    public static IVersionInfos<Optional<Integer>> fetchVersionInfos(final IDevice device) throws IOException {
        // A single read supplies all three values. An IOException propagates, and no partial
        // result is built.
        final IDeviceFWAndHWInfo devVersInfo = new DeviceInfoReaderUMG96PQL(device).readDeviceVersionInfo();
        // The firmware and bootloader entries are always present. The extended entry passes the
        // device's Optional through unchanged.
        return new VersionInfos.VersionInfoBuilder()
           .addEntry(IMAGE_INDEX_FIRMWARE, Optional.of(devVersInfo.getFWRelease()))
           .addEntry(IMAGE_INDEX_BOOTLOADER, Optional.of(devVersInfo.getBLRelease()))
           .addEntry(IMAGE_INDEX_FIRMWARE_EXT, devVersInfo.getFWReleaseExt())
           .build();
    }
}
