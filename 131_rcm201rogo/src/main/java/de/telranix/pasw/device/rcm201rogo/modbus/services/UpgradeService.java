/*
 * Upgrades RCM201Rogo devices through the generic upgrade base class. It supplies caches of image
 * maps and firmware file info that are built once from the RCM201Rogo image file types and shared
 * by all instances. Before an upgrade, checkDeviceUpgradeability reads the device info and rejects
 * firmware below 2.5 unless the device runs in boot loader mode. Downgrade checks are delegated to
 * FirmwareReleaseCheck.
 */
package de.telranix.pasw.device.rcm201rogo.modbus.services;

import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.rcm201rogo.modbus.deviceinfo.DeviceInfoReader;
import de.telranix.pasw.device.rcm201rogo.modbus.deviceinfo.DeviceRunState;
import de.telranix.pasw.device.rcm201rogo.modbus.services.upgrade.device.FirmwareReleaseCheck;
import de.telranix.pasw.device.rcm201rogo.modbus.services.upgrade.device.UpgradeProcessDescription;
import de.telranix.pasw.device.rcm201rogo.upgrade.files.FiletypeRCM201Rogo;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.AbstractUpgradeService;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagecache.UpgradeFileInfoLoaderUMG103Plus;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;

import javax.swing.SwingUtilities;

public class UpgradeService extends AbstractUpgradeService {
    
    private static final LoadingCache<String, ImageMapUMG> IMAGEMAPCACHE;
    private static final LoadingCache<String, UpgradeFileInfo> FIRMWAREINFOCACHE;
    private static final IUpgradeProcessDescription UPGRADE_PROCESS_DESCRIPTION = new UpgradeProcessDescription();

    static {
        // Static initialization builds both caches from the same file type list when the class
        // loads, so every service instance uses the same cached data.
        final Collection<IImagefileType> imgFileList = FiletypeRCM201Rogo.getInstance().getAll();
        
        IMAGEMAPCACHE = createImageMapCache(imgFileList);
        FIRMWAREINFOCACHE = createFirmwareInfoCache(new UpgradeFileInfoLoaderUMG103Plus(imgFileList));
    }

    public UpgradeService(final IDevice device) {
        super(device, IMAGEMAPCACHE, FIRMWAREINFOCACHE);
    }

    @Override
    protected IUpgradeProcessDescription getUpgradeProcessDescription() {
        return UPGRADE_PROCESS_DESCRIPTION;
    }

    /**
     * checks if the device might be upgrade able
     * 
     * @throws IOException if device does not support upgrades. 
     */
    @Override
    protected void checkDeviceUpgradeability() throws IOException {
        // Reading the device blocks, so it must not run on the Swing event thread; this check only
        // fires when assertions are enabled.
        assert !SwingUtilities.isEventDispatchThread() : "never call in EDT"; // NOI18N

        // A fresh reader opens and closes its own Modbus service for this single read.
        final DeviceInfoReader infoReader = new DeviceInfoReader(getDevice());
        infoReader.readDeviceInfo();
        final String fwReleaseString = infoReader.getFirmwareVersion();
        // The "major.minor" string is compared part by part: "2.5" and "2.10" pass the 2.5
        // bound, while "2.4" passes only in boot loader mode.
        final boolean fwRelease = isReleaseAtLeast(fwReleaseString, 2, 5);
        // Because of short-circuit evaluation, the boot loader check runs only when the release is
        // below 2.5; a device with firmware "2.4" and no run state register then gets an
        // IOException from isInBootloader with the same too old message.
        final boolean upgradeable = fwRelease || isInBootloader(infoReader);
        
        if (!upgradeable) {
            throw new IOException(Bundle.Device_Upgrade_RCM201Rogo_NotUpgradeable_FirmwareTooOld());
        }
    }
    
    /**
     * Checks, if device is in boot loader mode.
     * @param infoReader the reader holding the device info already read
     * @return true if device is in boot loader mode
     * @throws IOException if the device has no support for determining boot loader mode
     */
    private boolean isInBootloader(final DeviceInfoReader infoReader) throws IOException {
        final Set<DeviceRunState> deviceRunState = infoReader.getDeviceRunState();
        // Devices lacking the run state register cannot prove boot loader mode, so they are
        // rejected instead of being answered with false.
        if (deviceRunState.contains(DeviceRunState.NO_BOOTLOADER_SUPPORTED)) {
            throw new IOException(Bundle.Device_Upgrade_RCM201Rogo_NotUpgradeable_FirmwareTooOld());
        }

        return deviceRunState.contains(DeviceRunState.DEVICE_IN_BOOTLOADER_MODE);
    }

    /**
     * Splits on dots and compares major first, then minor; a missing minor counts as 0, so "3"
     * passes 2.5 while "2" does not, and a non-numeric part throws NumberFormatException.
     */
    private static boolean isReleaseAtLeast(final String release, final int major, final int minor) {
        final String[] parts = release.trim().split("\\.");
        final int relMajor = Integer.parseInt(parts[0]);
        final int relMinor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        return relMajor > major || (relMajor == major && relMinor >= minor);
    }
    
    @Override
    protected void checkFirmwareReleaseForDowngrade(final ImageMapUMG iMap) throws IOException {
        new FirmwareReleaseCheck(getDevice(), UPGRADE_PROCESS_DESCRIPTION).checkFirmwareRelease(iMap);
    }

}
