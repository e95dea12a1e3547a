/*
 * Configures the generic upgrade-from-file service for this device family. The static resource
 * cache names the base and RCM extension-module upgrade archives and the file types of both. The
 * overrides supply the current device state and the version rules: fetchDeviceInfo gathers base
 * firmware, module firmware and module into an InfoDevice, and checkUpdateBase and
 * checkUpdateExtensionModule decide for each image whether it is newer than what is installed.
 */
package de.telranix.pasw.device.umg96pamid.modbus.services;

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
import de.telranix.pasw.device.umg96pamid.upgrade.files.FiletypeUMG96PAMid;
import de.telranix.pasw.device.umg96pamid.upgrade.files.FiletypeUMG96PAMidModuleRCMEL;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Service to upgrade the device and its extension module from upgrade files.
 *
 */
public class UpgradeDeviceFromFileService extends BaseUpgradeDeviceFromFileService {

  private static final String UPGRADE_FILE_BASE_RESOURCE = "umg96pa-mid-upgrade.zip";
  private static final String UPGRADE_FILE_MODULE_RESOURCE = "umg96pa-mid-rcmel-upgrade.zip";
  private static final String UPGRADE_FILE_RESOURCE = "umg96pa-mid-upgrade.zip";
  private static final String UPGRADE_FILE_KEY = "umg96pa-mid";

  /**
   * Shared by all instances; the file-type list joins every base file type with every RCM module
   * file type, so both archives can be recognised.
   */
  private static final UpgradeResourceCaching UPGRADE_RESOURCE_CACHING = new UpgradeResourceCaching(Arrays.asList(
          UPGRADE_FILE_BASE_RESOURCE
          , UPGRADE_FILE_MODULE_RESOURCE
  ), UPGRADE_FILE_RESOURCE,
          new ImmutableList.Builder().addAll(FiletypeUMG96PAMid.getInstance().getAll()).addAll(FiletypeUMG96PAMidModuleRCMEL.
                  getInstance().
                  getAll()).build(),
          UPGRADE_FILE_KEY);

  public UpgradeDeviceFromFileService(IDevice device) {
    super(device, UPGRADE_RESOURCE_CACHING);
  }

  /**
   * Reads out the device type and firmware version.
   *
   * @return the device info or null in case of an error
   */
  @Override
  protected IInfoDevice fetchDeviceInfo() {
    try {
      final IDeviceFWAndHWInfo deviceVersionInfo = new DeviceVersionInfoReaderUMG96PAMID(getDevice()).readDeviceVersionInfo();
      // The extended firmware release is used when present; only when it is empty does the plain
      // release apply.
      final int fwVersionBase = deviceVersionInfo.getFWReleaseExt().orElseGet(deviceVersionInfo::getFWRelease);
      // Stays empty when the device reports no extension info.
      final Optional<Integer> fwVersionModule = deviceVersionInfo.getExtensionInfo().map(IDeviceExtensionFWAndHWInfo::
              getExtensionFWRelease);
      return InfoDevice.builder().fwRelease(fwVersionBase).fwReleaseModule(fwVersionModule).module(deviceVersionInfo.getDeviceModule()).build();
    } catch (IOException ex) {
      Logger.getLogger(UpgradeDeviceFromFileService.class.getName()).log(Level.
              WARNING, "error loading device information", ex);
      // A failed read is logged as a warning and handed to the base class as null instead of being
      // thrown.
      return null;
    }
  }

  @Override
  protected String getImageDescriptionForBase() {
    return FiletypeUMG96PAMid.getFileTypeFirmwareSWT().getImageDescription();
  }

  @Override
  protected String getImageDescriptionForExtensionModuleFallback() {
    return FiletypeUMG96PAMidModuleRCMEL.getFileTypeModuleFirmware().getImageDescription();
  }

  @Override
  protected boolean checkUpdateBase(final int actVersion, final int imageVersion) {
    // firmware below 300 is only upgraded when the base device upgrade is activated
    if (actVersion < 300 && !UpgradeBaseDeviceToggle.isBaseDeviceUpgradeActivated()) {
      return false;
    }
    // Example: installed 250 with the base upgrade toggle off gives false whatever the image;
    // installed 305 with image 310 gives true; an equal version gives false, so the same image is
    // never reinstalled.
    return imageVersion > actVersion;
  }
  
  @Override
  protected boolean checkUpdateExtensionModule(final int actVersion, final int imageVersion) {
    // Module images have no lower-bound gate: only a strictly higher image version triggers an
    // update, e.g. 120 over 110.
    return imageVersion > actVersion;
  }
}
