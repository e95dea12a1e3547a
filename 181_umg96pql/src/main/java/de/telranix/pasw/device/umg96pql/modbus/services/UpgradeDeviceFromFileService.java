/*
 * Upgrades the device from upgrade files, using the base and RCM-EL module firmware image types.
 * fetchDeviceInfo reads the device versions and turns them into an InfoDevice. The check methods
 * allow an upgrade only to a strictly newer image. A single static resource cache, built when the
 * class loads, holds the archive names, key and image file types, and every instance shares it
 * through the constructor.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceExtensionFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.BaseUpgradeDeviceFromFileService;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.UpgradeResourceCaching;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.jarbasedupgrade.IInfoDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.jarbasedupgrade.InfoDevice;
import de.telranix.pasw.device.umg96pql.modbus.deviceversioninfo.DeviceInfoReaderUMG96PQL;
import de.telranix.pasw.device.umg96pql.upgrade.files.FiletypeUMG96PQL;
import de.telranix.pasw.device.umg96pql.upgrade.files.FiletypeUMG96PQLModuleRCMEL;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpgradeDeviceFromFileService extends BaseUpgradeDeviceFromFileService {
    
    public UpgradeDeviceFromFileService(IDevice controller) {
        super(controller, UPGRADE_RESOURCE_CACHING);
    }
    
    protected IInfoDevice fetchDeviceInfo() {
        // Reads the device version info on each call, with no caching here.
        try {
            final IDeviceFWAndHWInfo deviceVersionInfo = new DeviceInfoReaderUMG96PQL(getDevice()).readDeviceVersionInfo();
            
            // The extended release is used when present; otherwise the plain release is used.
            final int fwVersionBase = deviceVersionInfo.getFWReleaseExt().orElseGet(deviceVersionInfo::getFWRelease);
            // Empty when the device reports no extension info.
            final Optional<Integer> fwVersionModule = deviceVersionInfo.getExtensionInfo().map(IDeviceExtensionFWAndHWInfo::getExtensionFWRelease);
            return InfoDevice
                    .builder()
                    .fwRelease(fwVersionBase)
                    .fwReleaseModule(fwVersionModule)
                    .module(deviceVersionInfo.getDeviceModule())
                    .build();
        } catch(IOException ex) {
            // A read failure is logged and null is returned in place of the info object, so
            // callers must handle null.
            Logger.getLogger(UpgradeDeviceFromFileService.class.getName()).log(Level.WARNING, "error loading device information", ex);
            return null;
        }
    }

    protected String getImageDescriptionForBase() {
        return FiletypeUMG96PQL.getFileTypeFirmware().getImageDescription();
    }

    protected String getImageDescriptionForExtensionModuleFallback() {
        return FiletypeUMG96PQLModuleRCMEL.getFileTypeModuleFirmware().getImageDescription();
    }

    protected boolean checkUpdateBase(int actVersion, int imageVersion) {
        // Only a strictly newer image counts. For example, act 120 and image 121 give true, while
        // equal versions give false.
        return imageVersion > actVersion;
    }

    protected boolean checkUpdateExtensionModule(int actVersion, int imageVersion) {
        // Uses the same strictly-greater rule for the extension module as for the base.
        return imageVersion > actVersion;
    }
    
    private static final String UPGRADE_FILE_BASE_RESOURCE = "umg96pq-l-upgrade.zip";
    private static final String UPGRADE_FILE_MODULE_RESOURCE = "umg96pq-l-rcmel-upgrade.zip";
    private static final String UPGRADE_FILE_RESOURCE = "umg96pq-l-upgrade.zip";
    private static final String UPGRADE_FILE_KEY = "umg96pq-l";

    /**
     * Created once at class load and shared by all instances. It combines every base and module
     * image file type into one immutable list.
     */
    private static final UpgradeResourceCaching UPGRADE_RESOURCE_CACHING 
            = new UpgradeResourceCaching(
                    Arrays.asList(UPGRADE_FILE_BASE_RESOURCE,UPGRADE_FILE_MODULE_RESOURCE),
                    UPGRADE_FILE_RESOURCE, 
                    ImmutableList.<IImagefileType>builder()
                        .addAll(FiletypeUMG96PQL.getInstance().getAll())
                        .addAll(FiletypeUMG96PQLModuleRCMEL.getInstance().getAll())
                        .build(),
                    UPGRADE_FILE_KEY);
}
