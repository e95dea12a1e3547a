/*
 * Holds the device, its name, the selected image types and the upgrade image map, all set through
 * setters, and runs a firmware upgrade on request. When firmware is not selected, performUpgrade
 * only writes a log entry. Otherwise it checks that base firmware images exist and hands the
 * device and image map to a new UpgradeProcess, so the setters must be called first.
 */
package de.telranix.pasw.device.umg103plus.modbus.services.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plus.upgrade.files.FiletypeUMG103Plus;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.ImageTools;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Capsuling of the complete UMG upgrade-logic
 *
 */
public class FirmwareUpgrader {

  private static final String LOGTEXT_UPGRADEFILEMISSING = "Upgrade file missing";
  private IDevice m_Device = null;
  private String m_DeviceName = null;
  /**
   * Starts with a log that has no device name until setDevice supplies one.
   */
  private UpgradeLog m_UpgradeLog=new UpgradeLog(null);
  /**
   * Upgrade file information
   */
  private ImageMapUMG m_ImageMap = null;
  /**
   * The options, what should be updated
   */
  private final Set<EImageType> m_UpgradeOptions = EnumSet.noneOf(EImageType.class);

  /**
   * Sets the information what to upgrade
   *
   * @param upgradeOptions The options
   */
  public void setUpgradeOptions(Set<EImageType> upgradeOptions) {
    // Copies the given types into this object's own set, so later changes to the caller's set have
    // no effect.
    m_UpgradeOptions.clear();
    m_UpgradeOptions.addAll(upgradeOptions);
  }

  /**
   * Sets the device to be upgraded
   *
   * @param device The device
   * @param deviceName The device name used for logging
   */
  public void setDevice(IDevice device, String deviceName) {
    m_Device = device;
    String oldDeviceName = m_DeviceName;
    m_DeviceName = deviceName;
    // The log is replaced only when the name changes, so repeated calls with the same name keep
    // the current log.
    if(!Objects.equals(oldDeviceName, m_DeviceName)){
      m_UpgradeLog=new UpgradeLog(m_DeviceName);
    }
  }

  private UpgradeLog getUpgradeLog() {
    return m_UpgradeLog;
  }


  /**
   * Sets the upgrade-file
   *
   * @param imageMap The image information
   */
  public void setUpgradeFile(ImageMapUMG imageMap) {
    m_ImageMap = imageMap;
  }

  public void performUpgrade() throws IOException {
    if (!m_UpgradeOptions.contains(EImageType.IMAGEFIRMWARE)) {
      getUpgradeLog().logInfo(Logger.getLogger(FirmwareUpgrader.class.getName()),"Nothing to upgrade (firmware upgrade not selected)");
    }else{
      this.checkImages();
      UpgradeProcess upgradeProc = new UpgradeProcess(m_Device, m_DeviceName);
      upgradeProc.performUpgrade(m_ImageMap);
    }
  }

  private void checkImages() throws IOException {
    Collection<IUpdateImage> upgradeImage = ImageTools.findImages(FiletypeUMG103Plus.getInstance(), m_ImageMap, EAggregationType.BASE);
    String imageName = ImageTools.findImageName(FiletypeUMG103Plus.getInstance(), EAggregationType.BASE, EImageType.IMAGEFIRMWARE);
    // A null or empty result is logged with the expected image name and reported as an IOException
    // carrying the localized text.
    if(!hasImage(upgradeImage)){
      this.getUpgradeLog().logError(Logger.getLogger(FirmwareUpgrader.class.getName()),String.format("%s [%s]", LOGTEXT_UPGRADEFILEMISSING, imageName));
      throw new IOException(String.format("%s [%s]", Bundle.Device_Upgrade_UMG103Plus_UpgradeFileMissing(), imageName));
    }
  }

  private boolean hasImage(Collection<IUpdateImage> images){
    return (images!=null) && !images.isEmpty();
  }

}
