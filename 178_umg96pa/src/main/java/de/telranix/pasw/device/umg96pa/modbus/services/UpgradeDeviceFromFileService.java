/*
 * Configures the shared file-based upgrade service for this device. A static cache object lists
 * the two upgrade zip resources and the image file types of both the base firmware and the RCMEL
 * module, and every instance shares it. fetchDeviceInfo reads the versions the device reports, for
 * the base class to compare against the images. The two check methods decide whether an image is
 * newer. The description getters name which image types the base class looks up for the base and
 * for the module fallback.
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceExtensionFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.BaseUpgradeDeviceFromFileService;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.UpgradeResourceCaching;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.jarbasedupgrade.IInfoDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.jarbasedupgrade.InfoDevice;
import de.telranix.pasw.device.umg96pa.modbus.deviceversioninfo.DeviceInfoReaderUMG96PA;
import de.telranix.pasw.device.umg96pa.upgrade.files.FiletypeUMG96PA;
import de.telranix.pasw.device.umg96pa.upgrade.files.FiletypeUMG96PAModuleRCMEL;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpgradeDeviceFromFileService extends BaseUpgradeDeviceFromFileService {

    private static final String UPGRADE_FILE_BASE_RESOURCE = "umg96pa-upgrade.zip";
    private static final String UPGRADE_FILE_MODULE_RESOURCE = "umg96pa-rcmel-upgrade.zip";

    /**
     * The base zip also serves as the default upgrade resource, while the module zip appears only
     * in the resource list given to the cache.
     */
    private static final String UPGRADE_FILE_RESOURCE = UPGRADE_FILE_BASE_RESOURCE;
    private static final String UPGRADE_FILE_KEY = "umg96pa";

    /**
     * Built once when the class loads and shared by every instance; its file type list holds the
     * base types first, then the module types.
     */
    private static final UpgradeResourceCaching UPGRADE_RESOURCE_CACHING = new UpgradeResourceCaching(
            Arrays.asList(UPGRADE_FILE_BASE_RESOURCE, UPGRADE_FILE_MODULE_RESOURCE),
            UPGRADE_FILE_RESOURCE,
            ImmutableList.<IImagefileType>builder()
            .addAll(FiletypeUMG96PA.getInstance().getAll())
            .addAll(FiletypeUMG96PAModuleRCMEL.getInstance().getAll())
            .build(),
            UPGRADE_FILE_KEY);

    public UpgradeDeviceFromFileService(IDevice pDevice) {
        super(pDevice, UPGRADE_RESOURCE_CACHING);
    }

    @Override
    protected IInfoDevice fetchDeviceInfo() {

        try {
            IDeviceFWAndHWInfo deviceVersionInfo = new DeviceInfoReaderUMG96PA(getDevice()).readDeviceVersionInfo();

            // Uses the extended firmware release when the device reports one, otherwise the plain
            // release; getFWRelease is called only when that Optional is empty.
            int fwVersionBase = deviceVersionInfo.getFWReleaseExt().orElseGet(deviceVersionInfo::getFWRelease);
            // Empty when the device reports no extension info, and then the built device info
            // carries no module firmware version.
            Optional<Integer> fwVersionModule = deviceVersionInfo.getExtensionInfo()
                    .map(IDeviceExtensionFWAndHWInfo::getExtensionFWRelease);

            return InfoDevice.builder()
                    .fwRelease(fwVersionBase)
                    .fwReleaseModule(fwVersionModule)
                    .module(deviceVersionInfo.getDeviceModule())
                    .build();

        } catch (IOException ex) {
            Logger.getLogger(UpgradeDeviceFromFileService.class.getName()).log(Level.WARNING,
                    "error loading device information",
                    ex);
            // When the device read fails, the warning is logged and the caller gets null instead
            // of an exception.
            return null;
        }
    }

    @Override
    protected String getImageDescriptionForBase() {
        return FiletypeUMG96PA.getFileTypeFirmware().getImageDescription();
    }

    @Override
    protected String getImageDescriptionForExtensionModuleFallback() {
        return FiletypeUMG96PAModuleRCMEL.getFileTypeModuleFirmware().getImageDescription();
    }

    @Override
    protected boolean checkUpdateBase(final int pActVersion, final int pImageVersion) {
        // Strictly greater: an image of version 300 against a device at 300 gives false, so only
        // newer images lead to an upgrade of the base.
        return pImageVersion > pActVersion;
    }

    @Override
    protected boolean checkUpdateExtensionModule(int pActVersion, int pImageVersion) {
        // Same strict rule for the module: an equal or older image version gives false.
        return pImageVersion > pActVersion;
    }
}
