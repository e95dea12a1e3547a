/*
 * Configures and starts a firmware upgrade: callers set the device and its name, the image map and
 * the selected image types, then call performUpgrade. Only when firmware is among the selected
 * options does it check that a base or extension image exists and hand the device and image map to
 * a new UpgradeProcess; otherwise it just logs. A change of device name replaces the upgrade log,
 * so entries go to a log for the current name. The setters must run before performUpgrade, since
 * the device, name and image map fields start null.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.image.ImageTools;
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
 * This Class doesnt handle any kind of interruption. If the upgrade process breaks during
 * the upgrade, your device can be bricked.
 */
public class FirmwareUpgrader {

  private static final String LOGTEXT_UPGRADEFILEMISSING = "Upgrade file missing";


  private IDevice m_Device = null;
  private String m_DeviceName = null;
  /**
   * Starts as a log with no name and is replaced by setDevice whenever the device name differs
   * from the previous one.
   */
  private UpgradeLog m_UpgradeLog = new UpgradeLog(null);
  private ImageMapUMG m_ImageMap = null;

  /**
   * Selected image types; only IMAGEFIRMWARE is checked here.
   */
  private final Set<EImageType> m_UpgradeOptions = EnumSet.noneOf(EImageType.class);
  
  public void setUpgradeOptions(Set<EImageType> upgradeOptions) {
    // Replaces the whole selection rather than adding to it; the elements are copied, so later
    // changes to the caller's set don't affect this upgrader.
    m_UpgradeOptions.clear();
    m_UpgradeOptions.addAll(upgradeOptions);
  }

  public void setDevice(IDevice device, String deviceName) {
    m_Device = device;
    String oldDeviceName = m_DeviceName;
    m_DeviceName = deviceName;
    // Objects.equals handles null names; setting the same name again keeps the existing log and
    // its entries.
    if (!Objects.equals(oldDeviceName, m_DeviceName)) {
      m_UpgradeLog = new UpgradeLog(m_DeviceName);
    }
  }

  private UpgradeLog getUpgradeLog() {
    return m_UpgradeLog;
  }

  public void setUpgradeFile(ImageMapUMG imageMap) {
    m_ImageMap = imageMap;
  }

  public void performUpgrade() throws IOException {
    if (!m_UpgradeOptions.contains(EImageType.IMAGEFIRMWARE)) {
      //no firmware upgrade selected
      getUpgradeLog().logInfo(Logger.getLogger(FirmwareUpgrader.class.getName()), "Nothing to upgrade (firmware upgrade not selected)");
    } else {
      //firmware upgrade selected
      checkImages();
      // A new process for each call, built from the current device and name; its constructor reads
      // the retry count from the device's Modbus connection type.
      UpgradeProcess upgradeProc = new UpgradeProcess(m_Device, m_DeviceName);
      upgradeProc.performUpgrade(m_ImageMap);
    }
  }

  /**
   * Fails only when both base and extension images are missing; if just one is missing, a warning
   * naming that image is logged and the upgrade goes on with the other.
   */
  private void checkImages() throws IOException {

    Collection<IUpdateImage> baseImage
            = ImageTools.findImages(m_ImageMap, EAggregationType.BASE);
    Collection<IUpdateImage> extensionImage
            = ImageTools.findImages(m_ImageMap, EAggregationType.EXTENSION);

    String baseImageName = ImageTools.findImageName(EAggregationType.BASE, EImageType.IMAGEFIRMWARE);
    String extensionImageName = ImageTools.findImageName(EAggregationType.EXTENSION, EImageType.IMAGEFIRMWARE);

    if (!hasImage(baseImage) && !hasImage(extensionImage)) {
      getUpgradeLog().logError(Logger.getLogger(FirmwareUpgrader.class.getName())
      ,  String.format("%s [%s , %s]", LOGTEXT_UPGRADEFILEMISSING, baseImageName, extensionImageName));
      // The log entry uses the fixed English text, while the exception carries the localized
      // bundle text; both list the two expected image names.
      throw new IOException(String.format("%s [%s , %s]", Bundle.Device_Upgrade_UMG96RMPN_UpgradeFileMissing(), baseImageName, extensionImageName));
    }
    if (hasImage(baseImage) && !hasImage(extensionImage)) {
      getUpgradeLog().logWarning(Logger.getLogger(FirmwareUpgrader.class.getName())
      ,  String.format("%s [%s]", LOGTEXT_UPGRADEFILEMISSING, extensionImageName));
    }
    if (!hasImage(baseImage) && hasImage(extensionImage)) {
      getUpgradeLog().logWarning(Logger.getLogger(FirmwareUpgrader.class.getName())
      ,  String.format("%s [%s]", LOGTEXT_UPGRADEFILEMISSING, baseImageName));
    }
  }

  private boolean hasImage(Collection<IUpdateImage> images) {
    // Null and empty collections both count as no image.
    return images != null && !images.isEmpty();
  }
}
