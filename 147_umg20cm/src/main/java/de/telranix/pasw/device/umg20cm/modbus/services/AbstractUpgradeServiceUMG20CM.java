/*
 * Base firmware upgrade service for UMG20CM devices that shares one pair of image-map and
 * firmware-info caches among all instances whose device reports equal upgrade info. The public
 * constructor reads the device's upgrade info, looks it up in the static map (building both caches
 * on first use), and hands the caches to BaseUpgradeService. upgrade() builds an image map and
 * runs a FirmwareUpgrader with the parameters the subclass supplies. It then refreshes the
 * firmware release through the uncached system info service. Data or serial-number failures are
 * reported as an error message instead of being thrown, and homepage upgrades are reported as
 * unsupported.
 */
package de.telranix.pasw.device.umg20cm.modbus.services;

import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.umg20cm.device.IDeviceInformationUMG20CM;
import de.telranix.pasw.device.umg20cm.device.IUpgradeInfoUMG20CM;
import de.telranix.pasw.device.umg20cm.modbus.upgrade.FirmwareUpgrader;
import de.telranix.pasw.device.umg20cm.modbus.upgradeparams.IUpgradeParams20CM;
import de.telranix.pasw.device.umg20cm.upgrade.FileTypesUMG20CM;
import de.telranix.pasw.device.umgupgrade.upgrade.BaseUpgradeService;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.UpgradeFileInfoLoader;

import java.io.IOException;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class AbstractUpgradeServiceUMG20CM extends BaseUpgradeService {

  // cache the imageMaps since they are costly to create
  private static final ConcurrentMap<IUpgradeInfoUMG20CM, UpgradeFileCache> UPGRADECACHE = new ConcurrentHashMap<>(2);

  public AbstractUpgradeServiceUMG20CM(IDevice device) {
    // The cache lookup has to happen before super() runs, so it is done in the argument of this
    // delegating call to the private constructor.
    this(device, findDeviceSpecificUpgradeCache(device));
  }

  private AbstractUpgradeServiceUMG20CM(IDevice device, UpgradeFileCache upgradeFileCache) {
    super(device, upgradeFileCache.getImageMapCache(), upgradeFileCache.getFWInfoCache());
  }

  /**
   * if we already know the UpgradeInfoBase, we only need to find it in the right map
   *
   * @param device
   * @return
   */
  private static UpgradeFileCache findDeviceSpecificUpgradeCache(IDevice device) {
    // that should be ok, otherwise we would not get to this place
    IDeviceInformationUMG20CM devInfo = (IDeviceInformationUMG20CM) device.getDeviceInformation();
    final IUpgradeInfoUMG20CM upgradeInfo = devInfo.getUpgradeInfo();
    // ConcurrentHashMap.computeIfAbsent creates the caches at most once per key, even when devices
    // are constructed concurrently; nothing in this class removes entries.
    return UPGRADECACHE.computeIfAbsent(upgradeInfo, t -> createUpgradeFileCache(t));
  }

  /**
   * creates the caches for the given upgrade info
   *
   * @param upgradeInfo
   * @return
   */
  private static UpgradeFileCache createUpgradeFileCache(final IUpgradeInfoUMG20CM upgradeInfo) {
    // The same file-type list feeds both caches, so the image maps and firmware infos describe the
    // same set of files.
    Collection<IImagefileType> imgFileList = FileTypesUMG20CM.getInstance().getAll(upgradeInfo);
    LoadingCache<String, ImageMapUMG> imageMapCache = createImageMapCache(imgFileList);
    UpgradeFileInfoLoader fwInfoCacheLoader = new UpgradeFileInfoLoader(imgFileList);
    LoadingCache<String, UpgradeFileInfo> fwInfoCache = createFirmwareInfoCache(fwInfoCacheLoader);
    return new UpgradeFileCache(imageMapCache, fwInfoCache);
  }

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
      final ImageMapUMG imageMap = createImageMap();
      final FirmwareUpgrader upgrader = new FirmwareUpgrader(getDevice(), getDeviceName(), imageMap, getUpgradeParams());
      upgrader.performUpgrade();
      // Reached only when performUpgrade returns normally, so the cached firmware release is
      // refreshed only after a completed upgrade.
      updateDeviceInfo();
    }
    catch (UpdateDataException | WrongSerialNumberException exc) {
      final String text = Bundle.Device_CouldNotUpgrage();
      final Message message = new Message(MessageType.Error, text, exc);
      sendMessage(message);
    }
  }

  /**
   * Nach der Aktualisierung ändert sich die Firmwareversion. Diese veränderte Firmware Version muss hier
   * aktualisiert werden. Das macht der systemInfoService.
   *
   * @throws IOException
   */
  private void updateDeviceInfo() throws IOException {
    final ISystemInfoServiceUncached sysinfo =
            getDevice().getService(ISystemInfoServiceUncached.class);
    try {
      // Resetting first makes the next call read the firmware release from the device rather than
      // returning an earlier value; closeService runs in finally even when the read fails.
      sysinfo.resetOnlyThisService();
      sysinfo.getFirmwareRelease();
    }
    finally {
      sysinfo.closeService();
    }
  }

  /**
   * Subclasses supply the timing parameters that are passed to the FirmwareUpgrader.
   */
  protected abstract IUpgradeParams20CM getUpgradeParams();

  /**
   * Immutable pair holding the image-map and firmware-info caches built for one upgrade info.
   */
  private static class UpgradeFileCache {

    private final LoadingCache<String, ImageMapUMG> m_ImageMapCache;
    private final LoadingCache<String, UpgradeFileInfo> m_FWInfoCache;

    private UpgradeFileCache(LoadingCache<String, ImageMapUMG> imageMapCache,
            LoadingCache<String, UpgradeFileInfo> fwInfoCache) {
      m_ImageMapCache = imageMapCache;
      m_FWInfoCache = fwInfoCache;
    }

    private LoadingCache<String, ImageMapUMG> getImageMapCache() {
      return m_ImageMapCache;
    }

    private LoadingCache<String, UpgradeFileInfo> getFWInfoCache() {
      return m_FWInfoCache;
    }
  }
}
