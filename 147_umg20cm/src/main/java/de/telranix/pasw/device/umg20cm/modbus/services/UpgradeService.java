/*
 * Provides firmware upgrades for a UMG20CM device on top of BaseUpgradeService. Each instance
 * looks up a pair of Guava loading caches in a static map: one holds image maps and one holds
 * firmware file info. The map is keyed by the device's upgrade info, so devices with equal upgrade
 * info share one pair. upgrade() builds an image map, runs a FirmwareUpgrader with a 5000 ms wait
 * after restart, and then refreshes the firmware release through the uncached system info service.
 * Data and serial number errors become an error message instead of an exception.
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
import de.telranix.pasw.device.umg20cm.modbus.upgradeparams.ImmutableIUpgradeParams20CM;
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

/**
 * Upgrade Service des ModbusUMG20CM Devices.
 */
public class UpgradeService extends BaseUpgradeService
{

    /**
     * Shared by every service instance and keyed through equals/hashCode of the upgrade info, so
     * each distinct key builds its caches once. The shown code never removes entries, and the
     * capacity of 2 is only a sizing hint.
     */
    private static final ConcurrentMap<IUpgradeInfoUMG20CM, UpgradeFileCache> UPGRADECACHE = new ConcurrentHashMap<>(2);

    /**
     * CTR.
     */
    public UpgradeService(final IDevice device)
    {
        // The caches must exist before super() runs, so a static helper resolves them inside the
        // this(...) call.
        this(device, findDeviceSpecificUpgradeCache(device) );
    }

    private UpgradeService(final IDevice device, final UpgradeFileCache upgradeFileCache)
    {
        super(device, upgradeFileCache.getImageMapCache(), upgradeFileCache.getFWInfoCache() );
    }

    private static UpgradeFileCache findDeviceSpecificUpgradeCache(final IDevice device)
    {
        // The cast requires UMG20CM device information; any other type makes construction fail
        // with ClassCastException.
        final IDeviceInformationUMG20CM devInfo = (IDeviceInformationUMG20CM)device.getDeviceInformation();
        final IUpgradeInfoUMG20CM upgradeInfo = devInfo.getUpgradeInfo();
        // ConcurrentHashMap.computeIfAbsent runs the factory at most once per key, so concurrent
        // constructions for the same upgrade info get the same cache pair. A null upgrade info
        // throws NullPointerException, because this map rejects null keys.
        return UPGRADECACHE.computeIfAbsent(upgradeInfo, (info) -> createUpgradeFileCache(info) );
    }

    private static UpgradeFileCache createUpgradeFileCache(final IUpgradeInfoUMG20CM upgradeInfo)
    {
        // Both caches are derived from this one list, so they cover the same image file types.
        final Collection<IImagefileType> imgFileList = FileTypesUMG20CM.getInstance().getAll(upgradeInfo);
        final LoadingCache<String, ImageMapUMG> imageMapCache = createImageMapCache(imgFileList);
        final UpgradeFileInfoLoader fwInfoCacheLoader = new UpgradeFileInfoLoader(imgFileList);
        final LoadingCache<String, UpgradeFileInfo> fwInfoCache = createFirmwareInfoCache(fwInfoCacheLoader);

        return new UpgradeFileCache(imageMapCache, fwInfoCache);
    }

    /**
     * Ob das Gerät ein Homepage-Upgrade unterstützt.
     */
    @Override
    public boolean supportsHomepageUpgrade()
    {
        return false;
    }

    /**
     * Not marked as an override; it answers false, in line with the unsupported homepage upgrade.
     */
    public boolean containsHomepage()
    {
        return false;
    }

    /**
     * Startet ein neues Upgrade des Gerätes.
     */
    @Override
    public void upgrade() throws IOException
    {
        try
        {
            final ImageMapUMG imageMap = createImageMap();
            final FirmwareUpgrader upgrader = new FirmwareUpgrader(getDevice(), getDeviceName(), imageMap,
                    ImmutableIUpgradeParams20CM.builder().waitTimeAfterRestartInMilliSecs(5000).build());
            upgrader.performUpgrade();
            // Runs only when performUpgrade returned normally.
            updateDeviceInfo();
        }
        catch (UpdateDataException | WrongSerialNumberException exc)
        {
            // Fehler werden dem Benutzer als Meldung angezeigt.
            final String text = Bundle.Device_CouldNotUpgrage();
            // Only these two exception types are turned into a message. An IOException, for
            // example from updateDeviceInfo, still reaches the caller.
            final Message message = new Message(MessageType.Error, text, exc);
            sendMessage(message);
        }
    }

    /**
     * Ermittelt aktuelle ISystemInfoService Infos.
     */
    private void updateDeviceInfo() throws IOException
    {
        final ISystemInfoServiceUncached  sysinfo = getDevice().getService(ISystemInfoServiceUncached.class);
        try
        {
            // The reset comes before the read, so the release is determined after the upgrade. The
            // returned value is discarded because the call is made only for its effect on the
            // service.
            sysinfo.resetOnlyThisService();
            sysinfo.getFirmwareRelease();
        }
        finally
        {
            // Closing in finally releases the service even when the reset or the read throws.
            sysinfo.closeService();
        }

    }

    /**
     * Container zum Sammeln zugehöriger Daten.
     */
    private static class UpgradeFileCache
    {

        /**
         * Keyed by String. Loading is handled by the cache created through createImageMapCache.
         */
        private final LoadingCache<String, ImageMapUMG> m_ImageMapCache;

        private final LoadingCache<String, UpgradeFileInfo> m_FWInfoCache;

        private UpgradeFileCache(final LoadingCache<String, ImageMapUMG> imageMapCache,
                        final LoadingCache<String, UpgradeFileInfo> fwInfoCache)
        {
            m_ImageMapCache = imageMapCache;
            m_FWInfoCache = fwInfoCache;
        }

        private LoadingCache<String, ImageMapUMG> getImageMapCache()
        {
            return m_ImageMapCache;
        }

        private LoadingCache<String, UpgradeFileInfo> getFWInfoCache()
        {
            return m_FWInfoCache;
        }
    }
}
