/*
 * Reads the firmware, extended firmware and bootloader release numbers of a device in one
 * version-info read, and returns them as version infos keyed by image key. Holds no state, so each
 * call goes to the device again.
 */
package de.telranix.pasw.device.umg96pamid.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.VersionInfos;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IImageKey;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IVersionInfos;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.ImageKeyTools;
import de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo.DeviceVersionInfoReaderUMG96PAMID;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;

import java.io.IOException;
import java.util.Optional;

public final class VersionInfoReader {

    /**
     * Image keys are built once at class load, all under the BASE aggregation, and name the
     * entries of the result.
     */
    private static final IImageKey IMAGE_INDEX_BOOTLOADER =
            ImageKeyTools.buildKey(EAggregationType.BASE, EImageType.IMAGE_BOOTLOADER);

    private static final IImageKey IMAGE_INDEX_FIRMWARE =
            ImageKeyTools.buildKey(EAggregationType.BASE, EImageType.IMAGEFIRMWARE);

    private static final IImageKey IMAGE_INDEX_FIRMWARE_EXT =
            ImageKeyTools.buildKey(EAggregationType.BASE, EImageType.IMAGEFIRMWARE_EXT);

    private VersionInfoReader() {
    }

    public static IVersionInfos<Optional<Integer>> fetchVersionInfos(IDevice device) throws IOException {
        final IDeviceFWAndHWInfo devVersInfo = new DeviceVersionInfoReaderUMG96PAMID(device).readDeviceVersionInfo();

        // The extended firmware release is passed through as its own Optional, so it may be empty,
        // while the other two are wrapped with Optional.of, which throws on null.
        return new VersionInfos.VersionInfoBuilder()
                .addEntry(IMAGE_INDEX_FIRMWARE_EXT, devVersInfo.getFWReleaseExt())
                .addEntry(IMAGE_INDEX_FIRMWARE, Optional.of(devVersInfo.getFWRelease()))
                .addEntry(IMAGE_INDEX_BOOTLOADER, Optional.of(devVersInfo.getBLRelease()))
                .build();
    }
}
