/*
 * Supplies the shared file-based upgrade flow with this device's two upgrade archives, its image
 * file types, a way to read the installed firmware versions and the rules for when an upgrade is
 * due. The base class gets the device and one shared resource cache at construction, then calls
 * back into fetchDeviceInfo, the two image description getters and the two check methods. Version
 * data is read from the device, turned into an InfoDevice, and its numbers are later compared
 * against the versions of the images.
 */
package de.telranix.pasw.device.umg96pamidplus.modbus.services;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceExtensionFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.BaseUpgradeDeviceFromFileService;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.UpgradeResourceCaching;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.jarbasedupgrade.IInfoDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.jarbasedupgrade.InfoDevice;
import de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo.DeviceVersionInfoReaderUMG96PAMID;
import de.telranix.pasw.device.umg96pamid.modbus.services.upgrade.device.UpgradeBaseDeviceToggle;
import de.telranix.pasw.device.umg96pamid.upgrade.files.FiletypeUMG96PAMidPlus;
import de.telranix.pasw.device.umg96pamid.upgrade.files.FiletypeUMG96PAMidPlusModuleRCMEL;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpgradeDeviceFromFileService extends BaseUpgradeDeviceFromFileService {

    private static final String UPGRADE_FILE_BASE_RESOURCE = "umg96pa-mid-plus-upgrade.zip";
    private static final String UPGRADE_FILE_MODULE_RESOURCE = "umg96pa-mid-plus-rcmel-upgrade.zip";

    /**
     * The base archive also serves as the primary upgrade resource handed to the cache.
     */
    private static final String UPGRADE_FILE_RESOURCE = UPGRADE_FILE_BASE_RESOURCE;

    private static final String UPGRADE_FILE_KEY = "umg96pa-mid-plus";

    /**
     * Static, so every service instance shares one cache; its file type list joins the base device
     * types and the RCM EL module types in that order.
     */
    private static final UpgradeResourceCaching UPGRADE_RESOURCE_CACHING = new UpgradeResourceCaching(
            Arrays.asList(UPGRADE_FILE_BASE_RESOURCE, UPGRADE_FILE_MODULE_RESOURCE), UPGRADE_FILE_RESOURCE, ImmutableList.<IImagefileType>builder()
                    .addAll(FiletypeUMG96PAMidPlus.getInstance().getAll())
                    .addAll(FiletypeUMG96PAMidPlusModuleRCMEL.getInstance().getAll())
                    .build(),
            UPGRADE_FILE_KEY);

    public UpgradeDeviceFromFileService(IDevice device) {
        super(device, UPGRADE_RESOURCE_CACHING);
    }

    @Override
    protected IInfoDevice fetchDeviceInfo() {
        try {
            DeviceVersionInfoReaderUMG96PAMID vir = new DeviceVersionInfoReaderUMG96PAMID(getDevice());

            IDeviceFWAndHWInfo di = vir.readDeviceVersionInfo();

            // Uses the extended release number when the device reports one, otherwise the plain
            // release.
            int fwVersionBase = di.getFWReleaseExt().orElseGet(di::getFWRelease);
            // Empty when the device reports no extension module info, so the module version is
            // then unknown.
            Optional<Integer> fwVersionModule = di.getExtensionInfo().map(IDeviceExtensionFWAndHWInfo::getExtensionFWRelease);

            return InfoDevice.builder()
                    .fwRelease(fwVersionBase)
                    .fwReleaseModule(fwVersionModule)
                    .module(di.getDeviceModule())
                    .build();
        } catch (IOException ex) {
            // Read failures are logged and handed to the caller as null instead of being thrown.
            Logger.getLogger(UpgradeDeviceFromFileService.class.getName()).log(Level.WARNING, "error loading device information", ex);
            return null;
        }
    }

    @Override
    protected String getImageDescriptionForBase() {
        return FiletypeUMG96PAMidPlus.getFileTypeFirmwareSWT().getImageDescription();
    }

    @Override
    protected String getImageDescriptionForExtensionModuleFallback() {
        return FiletypeUMG96PAMidPlusModuleRCMEL.getFileTypeModuleFirmware().getImageDescription();
    }

    @Override
    protected boolean checkUpdateBase(int actVersion, int imageVersion) {
        // Devices below 300 are upgraded only when the toggle is on; e.g. actual 250 and image 310
        // give false with the toggle off and true with it on, while actual 310 and image 320 give
        // true either way.
        if (actVersion < 3_00 && !UpgradeBaseDeviceToggle.isBaseDeviceUpgradeActivated()) {
            return false;
        }
        return (actVersion < imageVersion);
    }

    @Override
    protected boolean checkUpdateExtensionModule(int actVersion, int imageVersion) {
        // Only a strictly newer image counts: actual 120 and image 120 give false.
        return imageVersion > actVersion;
    }
}
