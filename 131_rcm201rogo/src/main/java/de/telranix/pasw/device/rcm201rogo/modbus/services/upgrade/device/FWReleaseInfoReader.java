/*
 * Reads the firmware major and minor version from a device and wraps them as version infos with a
 * single entry under the base firmware image key. FirmwareReleaseCheck compares that entry against
 * the versions of image files.
 */
package de.telranix.pasw.device.rcm201rogo.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.rcm201rogo.modbus.deviceinfo.DeviceInfoReader;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IImageKey;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IVersionInfos;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.ImageKeyTools;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;

import java.io.IOException;

import org.apache.commons.lang3.tuple.Pair;

public final class FWReleaseInfoReader {

    /**
     * This is the only key this reader fills, so an image type that maps to any other key finds no
     * device release.
     */
    private static final IImageKey IMAGE_INDEX_FIRMWARE = ImageKeyTools.buildKey(EAggregationType.BASE, EImageType.IMAGEFIRMWARE);

    private FWReleaseInfoReader(){

    }

    public static IVersionInfos<Pair<Integer, Integer>> fetchReleaseInfosAsMajorMinor(IDevice device) throws IOException {
        final DeviceInfoReader devVersInfo = new DeviceInfoReader(device);
        // The device is read afresh on every call, and the version getters below are used only
        // after this read.
        devVersInfo.readDeviceInfo();

        return new FWReleaseInfosAsMajorMinor.FWReleaseInfoBuilder().addEntry(IMAGE_INDEX_FIRMWARE, Pair.of(devVersInfo.getFirmwareVersionMajor(), devVersInfo.getFirmwareVersionMinor())).build();
    }
}
