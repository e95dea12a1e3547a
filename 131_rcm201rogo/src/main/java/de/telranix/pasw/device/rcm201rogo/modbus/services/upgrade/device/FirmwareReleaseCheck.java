/*
 * Rejects a firmware image that would lower the firmware release on a device. The public check
 * reads the device's current (major, minor) release through FWReleaseInfoReader and gets a version
 * for each image file type from the image map. For each type whose key matches a device release,
 * it compares the two through the private overloads. It throws an IOException with the localized
 * no-downgrade message on the first type that fails. Types without a device release or without an
 * image version are passed over.
 */
package de.telranix.pasw.device.rcm201rogo.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.IFirmwareReleaseCheck;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.versionCheck.FirmwareVersionTools;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IImageKey;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.ImageKeyTools;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Check firmware release for conducting an update
 *
 */
public class FirmwareReleaseCheck implements IFirmwareReleaseCheck {

    private final IDevice m_Device;
    private final IUpgradeProcessDescription m_UpgradeProcessDescription;


    /**
     * Both arguments are kept for the life of the check, and the device is read anew on each
     * checkFirmwareRelease call.
     */
    public FirmwareReleaseCheck(IDevice device, IUpgradeProcessDescription upgradeProcessDescription) {
        m_Device = device;
        m_UpgradeProcessDescription = upgradeProcessDescription;
    }


    /**
     * Checks, if the firmware-version of the image file will suit to the actual device firmware
     * version. The release of the image file is verified to be larger or equal to the firmware
     * release of the originating device. Otherwise the upgrade is rejected.
     *
     * @param imageMap Images to be checked
     * @throws IOException if the device could not be read or the image would downgrade the firmware
     */
    public void checkFirmwareRelease(ImageMapUMG imageMap) throws IOException {
        final Map<IImageKey, Pair<Integer, Integer>> actDeviceFWReleaseMap = FWReleaseInfoReader.fetchReleaseInfosAsMajorMinor(m_Device).getVersionInfos();
        // The file types come from the injected process description, so only images of that
        // description's types are evaluated.
        final Map<IImagefileType, Optional<Integer>> versionImageMap = FirmwareVersionTools.evaluateImageVersions(imageMap, m_UpgradeProcessDescription.getFileType().getAll());

        for (Map.Entry<IImagefileType, Optional<Integer>> entry : versionImageMap.entrySet()) {
            final IImagefileType imageType = entry.getKey();
            final Optional<Integer> imageVersion = entry.getValue();
            // The device map holds only the base firmware key, so only image types that build that
            // same key are compared; for any other type, get returns null and the type is skipped.
            final Pair<Integer, Integer> actDeviceFWRelease = actDeviceFWReleaseMap.get(ImageKeyTools.buildKey(imageType.getAggregationType(), imageType.getImageType()));
            if (actDeviceFWRelease != null) {
                checkFirmwareRelease(actDeviceFWRelease, imageVersion);
            }
        }
    }

    private void checkFirmwareRelease(Pair<Integer, Integer> actDeviceFWRelease, Optional<Integer> imageFWReleaseOpt) throws IOException {
        // An image without a version cannot be compared and is accepted.
        if (!imageFWReleaseOpt.isPresent()) {
            return;
        }

        // Throws only when a version is present and the comparison returns false.
        if (!imageFWReleaseOpt.map(imageFWRelease -> checkFirmwareRelease(actDeviceFWRelease, imageFWRelease)).orElse(true)) {
            throw new IOException(Bundle.Device_RCM201Rogo_NoDownGrade());
        }
    }

    private boolean checkFirmwareRelease(Pair<Integer, Integer> actDeviceFWRelease, Integer imageFWRelease){
        // image release is encoded as major * 100 + minor
        final int imageFWReleaseMajor = imageFWRelease / 100;
        // Together with the division above, an image release of 1203 splits into major 12 and
        // minor 3.
        final int imageFWReleaseMinor = imageFWRelease % 100;

        Logger.getLogger(FirmwareReleaseCheck.class.getName()).log(Level.FINE, String.format("firmware release at device (major:%d minor:%d) , upgrade file :%d", actDeviceFWRelease.getLeft(), actDeviceFWRelease.getRight(), imageFWRelease));

        final  boolean result;
        // Major decides first, and minor counts only when the majors are equal. A device at (3, 4)
        // with image 305 passes because 5 >= 4. A device at (4, 0) with image 399 fails because 3
        // < 4, whatever the minor. An equal release passes.
        if (imageFWReleaseMajor > actDeviceFWRelease.getLeft()) {
            result =  true;
        } else if (imageFWReleaseMajor < actDeviceFWRelease.getLeft()) {
            result =  false;
        } else {
            result =  imageFWReleaseMinor >= actDeviceFWRelease.getRight();
        }

        if (!result) {
            Logger.getLogger(FirmwareReleaseCheck.class.getName()).log(Level.WARNING, String.format("downgrade not allowed : firmware release at device (major:%d minor:%d) , upgrade file :%d", actDeviceFWRelease.getLeft(), actDeviceFWRelease.getRight(), imageFWRelease));
        }
        return  result;
    }
}
