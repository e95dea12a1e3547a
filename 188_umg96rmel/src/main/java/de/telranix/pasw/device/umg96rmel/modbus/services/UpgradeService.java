/*
 * Upgrades a Modbus device's firmware from a set of update images, and refuses older images unless
 * downgrades are enabled. It reads the device's version info and builds the image map through the
 * base class. Unless downgrades are enabled, it compares image versions with the device's firmware
 * release, then hands the map to FirmwareUpgrader and finally queries the system info again. Both
 * loading caches are static: they are built once when the class loads and shared by every
 * instance.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services;

import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.umg96rmel.modbus.services.upgrade.FileTypesUMG96RMEL;
import de.telranix.pasw.device.umg96rmel.modbus.services.upgrade.FirmwareUpgrader;
import de.telranix.pasw.device.umgupgrade.upgrade.BaseUpgradeService;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.UpgradeFileInfoLoader;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class UpgradeService extends BaseUpgradeService {
  /**
   * Both caches are passed to the base class for every instance, and both are built from the same
   * list of file types.
   */
  private static final LoadingCache<String, ImageMapUMG> IMAGEMAPCACHE;
  private static final LoadingCache<String, UpgradeFileInfo> FIRMWAREINFOCACHE;
  
  static {
    Collection<IImagefileType> imgFileList = FileTypesUMG96RMEL.getAll();
    IMAGEMAPCACHE = createImageMapCache(imgFileList);
    
    UpgradeFileInfoLoader fwInfoCacheLoader = new UpgradeFileInfoLoader(imgFileList);
    FIRMWAREINFOCACHE = createFirmwareInfoCache(fwInfoCacheLoader);
  }
  
  
  public UpgradeService(IDevice device) {
    super(device, IMAGEMAPCACHE, FIRMWAREINFOCACHE);
  }
  
  /**
   * @return false: the upgrade of the home page is not supported
   */
  @Override
  public boolean supportsHomepageUpgrade() {
    return false;
  }
  
  @Override
  public boolean containsHomepage() {
    return false;
  }
  
  @Override
  public void upgrade() throws IOException {
    try {
      // Device info is read before the image map is built, because the version check below
      // compares against the firmware release it holds.
      DeviceVersionInfo devversinfo = new DeviceVersionInfo(getDevice());
      devversinfo.readDeviceInfo();
      
      ImageMapUMG imageMap = createImageMap();
      if (!isDownGradeEnabled()) {
        //check version info of the upgrade images
        checkFirmwareVersion(devversinfo, imageMap);
      }
      
      FirmwareUpgrader upgrader = new FirmwareUpgrader(getDevice(), getDeviceName(), imageMap);
      upgrader.performUpgrade();
      updateDeviceInfo();
    } catch (UpdateDataException | WrongSerialNumberException exc) {
      String text = Bundle.Device_CouldNotUpgrage();
      Message message = new Message(MessageType.Error, text, exc);
      sendMessage(message);
    }
  }
  
  /**
   * Runs only after performUpgrade returns normally, so the firmware release is queried after the
   * new image is written. closeService sits in finally so the service is closed even when the
   * query throws.
   */
  private void updateDeviceInfo() throws IOException {
    ISystemInfoServiceUncached sysinfo = getDevice().
            getService(ISystemInfoServiceUncached.class);
    try {
      sysinfo.resetOnlyThisService();
      sysinfo.getFirmwareRelease();
    } finally {
      sysinfo.closeService();
    }
  }
  
  /**
   * Only images whose lowercased zip name matches one of the known file types are checked; images
   * of other types are skipped.
   */
  private void checkFirmwareVersion(DeviceVersionInfo devVersInfo, ImageMapUMG imageMap) throws IOException {
    Collection<IImagefileType> neededFiles = FileTypesUMG96RMEL.getAll();
    Set<String> neededFilesNames = new HashSet<>(neededFiles.size());
    for (IImagefileType fileType : neededFiles) {
      neededFilesNames.add(fileType.getNameInZipLowerCase());
    }
    
    for (IUpdateImage image : imageMap.getImages()) {
      IImagefileType imagetype = image.getType();
      if (neededFilesNames.contains(imagetype.getNameInZipLowerCase())) {
        checkFirmwareVersion(devVersInfo.getFWRelease(), image);
      }
    }
  }
  
  private void checkFirmwareVersion(int actVersion, IUpdateImage image) throws IOException {
    // Only strictly lower versions fail. With a device release of 215, an image of 210 throws,
    // while 215 or higher passes. A null image, or one whose version is unknown, is never
    // rejected.
    if (image != null && image.isVersionKnown() && image.getVersion() < actVersion) {
      throw new IOException(Bundle.UMG96RMELNoDownGrade());
    }
  }
  
}
