package de.telranix.pasw.device.umg96pamid.modbus.services.upgrade.device;

import de.telranix.pasw.device.umg103plusbase.deviceinfo.AbstractLazyLoaderDeviceInfo;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.IDeviceInfoShort;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.ImageVersions;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IImageKey;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;

import java.io.IOException;

public final class UpgradeChecker {

    /**
     * hidden constructor as it cannot be instantiated
     */
    private UpgradeChecker() {
        // nop
    }


    /**
     * @param imageVersions
     *            infos from update
     * @return true if the toggle is activated or update has at least EXTENSION MODULE or (BASE DEVICE and is of
     *         version >= 300), false otherwise
     */
    public static boolean isUpgradeAllowedForDeviceType(ImageVersions imageVersions) {
        // When the toggle is on, it overrides the version and extension checks for the device-type
        // decision.
        if (UpgradeBaseDeviceToggle.isBaseDeviceUpgradeActivated()) {
            return true;
        }

        return isUpgradeBaseDeviceAtLeast300(imageVersions) || containsBinaryForExtensionModule(imageVersions);
    }

    private static boolean hasDeviceActualFWAtLeast300(AbstractLazyLoaderDeviceInfo<IDeviceInfoShort> deviceInfoLoader) throws IOException {
        // Releases 300 and above form the newer line, e.g. 299 gives false and 300 gives true. The
        // lazy loader may query the device here, hence the IOException.
        return deviceInfoLoader.get().getFirmwareRelease() >= 300;
    }

    /**
     * @param imageVersions
     *            infos from update
     * @return true if update contains a BASE DEVICE extended firmware image or a BASE DEVICE firmware image with
     *         version >= 300, false otherwise
     */
    public static boolean isUpgradeBaseDeviceAtLeast300(ImageVersions imageVersions) {
        // && binds tighter than ||, so an extended firmware image counts regardless of its
        // version. A plain firmware image counts only from version 300. With no base entries, the
        // result is false.
        return imageVersions.getVersionInfos()
                .entrySet()
                .stream()
                .filter(entry -> EAggregationType.BASE.equals(entry.getKey().aggregationType()))
                .anyMatch(entry -> EImageType.IMAGEFIRMWARE_EXT.equals(entry.getKey().imageType())
                        || EImageType.IMAGEFIRMWARE.equals(entry.getKey().imageType())
                        && entry.getValue() >= 300
                );
    }

    /**
     * @param deviceInfoLoader
     *            infos from device(lazy loaded)
     * @param imageVersions
     *            infos from update
     * @return true if device and upgrade are both of version >= 300, or both of version {@literal <} 300 and the
     *         toggle is activated, false otherwise
     * @throws IOException device not connected etc
     */
    public static boolean isUpgradeBaseDeviceAllowed(
            AbstractLazyLoaderDeviceInfo<IDeviceInfoShort> deviceInfoLoader,
            ImageVersions imageVersions
    ) throws IOException {
        // Both sides are classified against the same 300 threshold. Device 250 with image 310, or
        // device 310 with image 290, crosses the line and is refused.
        boolean isDeviceActualSWT = hasDeviceActualFWAtLeast300(deviceInfoLoader);
        boolean isUpgradeImageSWT = isUpgradeBaseDeviceAtLeast300(imageVersions);

        //disallow upgrade between releases below 300 and releases from 300 on
        if(isDeviceActualSWT != isUpgradeImageSWT) {
            return false;
        }

        //case: new actual <=> new upgrade
        if(isDeviceActualSWT && isUpgradeImageSWT) {
            return true;
        }

        //case: old actual <=> old upgrade
        //      disallow this unless toggle was activated
        return UpgradeBaseDeviceToggle.isBaseDeviceUpgradeActivated();
    }

    /**
     * @param imageVersions
     *            infos from update
     * @return true if update is of version >= 300 or the toggle is activated,
     *         false otherwise
     */
    public static boolean isUpgradeBaseDeviceAllowedForDeviceType(ImageVersions imageVersions) {
        // No device info is needed here, so this can be answered before connecting to a device.
        boolean isUpgradeImageSWT = isUpgradeBaseDeviceAtLeast300(imageVersions);

        return isUpgradeImageSWT
                || UpgradeBaseDeviceToggle.isBaseDeviceUpgradeActivated();
    }

    private static boolean containsBinaryForExtensionModule(ImageVersions imageVersions) {
        // True as soon as any key targets EXTENSION. An empty key set gives false.
        return imageVersions.getKeys().stream()
                .filter(imgKey -> EAggregationType.EXTENSION.equals(imgKey.aggregationType()))
                .map(imgKey -> Boolean.TRUE)
                .reduce(Boolean.FALSE, (accumulator, isExtension) -> accumulator || isExtension.booleanValue());
    }
}
