/*
 * Keeps a short-lived cache of float OPC values, keyed by node id and a string, whose expiry
 * follows the polling time of the root device. A listener on the root device's polling time
 * provider sets the expiry to 90 percent of the polling time. It then swaps in a new cache that
 * carries over the old entries, and closing the service detaches that listener. Refreshing the
 * device caches also invalidates the lookup and reference lookup caches first.
 */
package de.telranix.pasw.device.umg801.services;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeProvider;
import de.telranix.pasw.device.impl.base.impl.cache.base.DeviceCache;
import de.telranix.pasw.device.opcua.values.IOpcValue;

import java.beans.PropertyChangeListener;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.tuple.Pair;

public class DeviceCacheService extends DeviceCache {

    public static final Logger LOGGER = Logger.getLogger(DeviceCacheService.class.getName());
    private final Optional<IPollingTimeProvider> m_PollingTimeProvider;
    private final PropertyChangeListener m_PollingTimeChangeListener;
    private int m_defaultPollingTimeMs = 200; // default is 200ms
    private int m_cacheValidTimeoutMs = m_defaultPollingTimeMs; // the fallback value when no polling time is provided through the service

    // cached values stay valid for this fraction of the polling time
    private static final double CACHE_VALID_FOR_PERCENTAGE_OF_POLLINGRATE = 0.90;
    private Cache<Pair<NodeId, String>, IOpcValue<Float>> m_opcValueCache;

    public DeviceCacheService(IDevice d) {
        super(d);
        // Runs before the provider is looked up, so until a polling time change arrives the first
        // cache expires 200 ms after write, the full default rather than 90 percent of it.
        rebuildCache();
        this.m_PollingTimeProvider = Optional.ofNullable(HierarchicalServiceHelper.getRootDevice(getDevice()).getLookup()
                .lookup(IPollingTimeProvider.class));
        this.m_PollingTimeChangeListener = (evt) -> {
            m_PollingTimeProvider.ifPresent(ptp -> {
                if (ptp.getPropertyNamePollingTime().equals(evt.getPropertyName())) {
                    // A provider without a polling time falls back to 200 ms, which gives a 180 ms
                    // expiry.
                    setValueCacheValidTime((Number) ptp.getPollingTime().orElse(m_defaultPollingTimeMs));
                }
            });
        };

        m_PollingTimeProvider.ifPresent(iPollingTimeProvider -> iPollingTimeProvider.addChangeLister(m_PollingTimeChangeListener));
    }

    @Override
    public void refreshCachesForThisDeviceBlocking() {
        final IOpcService opcService = (IOpcService) getDevice().getService(IOpcService.class);
        final ILookupCaller lookupCaller = (ILookupCaller) getDevice().getService(ILookupCaller.class);
        final IReferenceLookupCallerService referenceLookupCallerService = (IReferenceLookupCallerService) getDevice().getService(IReferenceLookupCallerService.class);
        // Both lookup caches are cleared before the base refresh so it doesn't reuse earlier
        // lookups; all three services are closed even if the refresh throws.
        try {
            lookupCaller.invalidateCache();
            referenceLookupCallerService.invalidateCache();
            super.refreshCachesForThisDeviceBlocking();
        } finally {
            opcService.closeService();
            lookupCaller.closeService();
            referenceLookupCallerService.closeService();
        }
    }

    /**
     * Example: a polling time of 1000 ms gives round(900.0) = 900 ms. The cache is rebuilt only
     * when this differs from the current timeout, so repeated events with the same time keep the
     * existing cache.
     */
    private void setValueCacheValidTime(Number optimisticTimoutNumber) {
        final int currentTimeoutMs = m_cacheValidTimeoutMs;
        this.m_cacheValidTimeoutMs = (int) Math.round(optimisticTimoutNumber.doubleValue() * CACHE_VALID_FOR_PERCENTAGE_OF_POLLINGRATE);
        if (currentTimeoutMs != m_cacheValidTimeoutMs) {
            rebuildCache();
        }
    }

    /**
     * On the first call there is no cache yet, so an empty map is copied. Copied entries are
     * written again into the new cache and so get a fresh expiry under the new timeout.
     */
    private void rebuildCache() {
        final Map<Pair<NodeId, String>, IOpcValue<Float>> oldCacheContent = Optional.ofNullable(m_opcValueCache)
                .map(Cache::asMap).orElse(new ConcurrentHashMap<>(0));
        LOGGER.log(Level.FINE, "Rebuilding value cache because time set to " + m_cacheValidTimeoutMs);
        m_opcValueCache = Caffeine.newBuilder().expireAfterWrite(m_cacheValidTimeoutMs, TimeUnit.MILLISECONDS).build();
        m_opcValueCache.putAll(oldCacheContent);
    }

    @Override
    public void closeService() {
        super.closeService();
        m_PollingTimeProvider.ifPresent(iPollingTimeProvider -> iPollingTimeProvider.removeChangeLister(m_PollingTimeChangeListener));
    }

    /**
     * rebuildCache replaces the instance, so callers should fetch it each time instead of keeping
     * the returned reference.
     */
    public Cache<Pair<NodeId, String>, IOpcValue<Float>> getOpcValueCache() {
        return m_opcValueCache;
    }
}
