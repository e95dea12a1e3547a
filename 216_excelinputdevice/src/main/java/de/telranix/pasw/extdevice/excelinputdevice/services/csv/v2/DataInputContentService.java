/*
 * Serves the sheet configs and value lists of one device, loading them through ConfigLoader and
 * ValuesLoader behind two Guava loading caches keyed by sheet UUID. Saves go through ConfigSaver
 * or ValuesSaver. After a save, the matching cache entries are dropped, the device's value
 * description and online data caches are reset, and a property change event carries the UUID.
 * Loading a value list first resolves its config through the config cache. triggerReload compares
 * the data service's dirty marker with the last one seen; when it differs, all caches are cleared
 * and every UUID is announced. Lookups by IValue scan all configs.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IContentService;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IDataService;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Listeners receive CONFIG_CHANGED, VALUES_CHANGED or RELOAD_TRIGGERED events with null as old
 * value and the UUID as new value. The lookup holds only the device.
 */
public class DataInputContentService implements IContentService {

    /**
     * Empty when no performance service is registered, in which case no timings are recorded.
     */
    private static final Optional<IPerformanceService> PERF_SERVICE = Optional.ofNullable(Lookup.getDefault().lookup(IPerformanceService.class));
    
    private static final Logger LOGGER = Logger.getLogger(DataInputContentService.class.getName());
    
    /**
     * Size of the cache for ISheetValue lists. Keys in the cache are sheet UUIDs.
     * It is possible to change the cache size via system property for example with
     * -J-Dpasw-di-cache-size=1000. The default cache size is 100.<br>
     * Increasing the cache size uses more heap space but avoids I/O operations. 
     */
    private static final long CACHE_SIZE = Long.parseLong(System.getProperty("pasw-di-cache-size", "100"));

    private final IDevice m_Device;

    private final InstanceContent m_InstanceContent = new InstanceContent();
    private final AbstractLookup m_Lookup = new AbstractLookup(m_InstanceContent);
    private final PropertyChangeSupport m_ChangeSupport = new PropertyChangeSupport(this);

    /**
     * Starts as "init", so the first triggerReload clears the caches whenever the data service
     * reports any other marker.
     */
    private final AtomicReference<String> m_DirtyMarker = new AtomicReference<>("init");
    /**
     * Values are wrapped in Optional because a Guava CacheLoader may not return null; a missing
     * config is therefore cached as empty until invalidated. This cache has no size limit, unlike
     * the values cache.
     */
    private final LoadingCache<String, Optional<ISheetInfo>> m_CacheConfig = CacheBuilder.newBuilder().recordStats().build(new ConfigCache());
    private final LoadingCache<String, Optional<List<ISheetValue>>> m_CacheValues = CacheBuilder.newBuilder().recordStats()
            .maximumSize(CACHE_SIZE).build(new ValuesCache());

    public DataInputContentService(IDevice device) {
        m_Device = device;
        m_InstanceContent.add(device);
    }
    
    @Override
    public Optional<ISheetInfo> loadConfig(String uuid) {
        return m_CacheConfig.getUnchecked(uuid);
    }

    @Override
    public Optional<ISheetInfo> loadConfig(IValue ival) {
        // Each config is loaded through the cache, and the first sheet whose value RelationService
        // finds similar wins, in the UUID order from ConfigLoader.
        return loadConfigs().stream()
                .filter(sheet -> sheet.getValue().isPresent())
                .filter(sheet -> RelationService.similarTo(sheet.getValue().get()).test(ival))
                .findFirst();
    }

    @Override
    public List<ISheetInfo> loadConfigs() {
        // UUIDs are listed fresh on every call, while configs come from the cache. UUIDs without a
        // loadable config are skipped, and if listing fails the list is returned empty.
        final ConfigLoader configLoader = new ConfigLoader(m_Device);
        final ArrayList<ISheetInfo> result = new ArrayList<>();
        try {
            configLoader.getUUIDs().stream()
                    .map(this::loadConfig)
                    .flatMap((Optional<ISheetInfo> optional) -> optional.map(Stream::of).orElseGet(Stream::empty))
                    .forEach(result::add);
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, ex, () -> String.format("Error loading uuids of %s", getDeviceName(m_Device)));
        }
        return result;
    }

    @Override
    public void saveConfig(ISheetInfo model) {
        final long startIO = Clock.systemUTC().millis();
        final ConfigSaver saver = new ConfigSaver(m_Device);
        // If save throws, the caches stay as they were and no event fires.
        saver.save(model);
        // The cache entries are invalidated before the event fires, so listeners that reload get the
        // saved data. A null old value makes the event fire every time.
        m_CacheConfig.invalidate(model.getUUID());
        m_CacheValues.invalidate(model.getUUID());
        // Throws IllegalStateException if the device's description cache is not a
        // ValueDescService, after the config has already been written.
        invalidateAll();
        m_ChangeSupport.firePropertyChange("CONFIG_CHANGED", null, model.getUUID());
        PERF_SERVICE.ifPresent(perfService -> perfService
                .getHistogram(String.format("DI - Save Config - %s", getDeviceName(m_Device)))
                .update(Clock.systemUTC().millis() - startIO));
    }

    @Override
    public Optional<List<ISheetValue>> loadValues(String uuid) {
        return m_CacheValues.getUnchecked(uuid);
    }

    @Override
    public Optional<List<ISheetValue>> loadValues(IValue ival) {
        final Optional<ISheetInfo> foundConfig = loadConfig(ival);
        // With no matching config, returns empty without touching the values cache.
        return foundConfig.isPresent() ? loadValues(foundConfig.get().getUUID()) : Optional.empty();
    }

    @Override
    public void saveValues(String uuid, List<ISheetValue> values) {
        final long startIO = Clock.systemUTC().millis();
        final ValuesSaver saver = new ValuesSaver(m_Device);
        final Optional<ISheetInfo> optConfig = loadConfig(uuid);
        // The sheet period is passed when the config exists; otherwise the saver receives an empty
        // Optional.
        saver.save(uuid, values, optConfig.map(ISheetInfo::getPeriod));
        m_CacheValues.invalidate(uuid);
        invalidateAll();
        m_ChangeSupport.firePropertyChange("VALUES_CHANGED", null, uuid);
        PERF_SERVICE.ifPresent(perfService -> perfService
                .getHistogram(String.format("DI - Save Values - %s", getDeviceName(m_Device)))
                .update(Clock.systemUTC().millis() - startIO));
    }

    @Override
    public List<IValue> getValues() {
        // Collects the values of all sheets that have one, in loadConfigs order.
        return loadConfigs().stream()
                .map(ISheetInfo::getValue)
                .flatMap((Optional<IValue> optional) -> optional.map(Stream::of).orElseGet(Stream::empty))
                .collect(Collectors.toList());
    }

    @Override
    public void delete(String uuid) {
        final IDataService dataService = m_Device.getService(IDataService.class);
        try {
            // The caches are invalidated only when the delete succeeds. No property change event
            // fires here.
            dataService.delete(uuid);
            m_CacheConfig.invalidate(uuid);
            m_CacheValues.invalidate(uuid);
            invalidateAll();
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "Error deleting uuid " + uuid, ex);
        } finally {
            if(dataService != null){
                dataService.closeService();
            }
        }

    }

    @Override
    public void triggerReload() {
        try {
            final IDataService dataService = m_Device.getService(IDataService.class);
            final String dirtyMarker = dataService.getDirtyMarker();
            // getAndSet stores the new marker before anything else, so a failure below will not
            // cause a retry on the next call with the same marker.
            final String lastDirtyMarker = m_DirtyMarker.getAndSet(dirtyMarker);
            // Example: the last marker is "init" and the current one is "7", so the caches are
            // cleared and one RELOAD_TRIGGERED event fires per UUID. A later call that still sees
            // "7" does nothing.
            if (!lastDirtyMarker.equals(dirtyMarker)) {
                m_CacheConfig.invalidateAll();
                m_CacheValues.invalidateAll();
                invalidateAll();
                dataService.getUUIDs().stream()
                        .forEach((String uuid) -> {
                            m_ChangeSupport.firePropertyChange("RELOAD_TRIGGERED", null, uuid);
                        });
            }
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, ex, () -> String.format("Error reloading %s", getDeviceName(m_Device)));
        }
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_ChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_ChangeSupport.removePropertyChangeListener(listener);
    }

    private void invalidateAll() {
        final IValueDescCache valueDescCache = m_Device.getLookup().lookup(IValueDescCache.class);
        // A null lookup result also fails instanceof and leads to the exception.
        if (valueDescCache instanceof ValueDescService) {
            valueDescCache.invalidateDescriptionCache();
            valueDescCache.resetTimeCache();
            invalidateOnlineService();
        } else {
            throw new IllegalStateException("Wrong implementation of IValueDescCache!!! It should be "
                    + "de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2.ValueDescService");
        }

    }

    private void invalidateOnlineService() {
        // The online data service is reset only when the device provides one.
        if (m_Device.hasService(IOnlineDataService.class)) {
            final IOnlineDataService onlineDataService = m_Device.getService(IOnlineDataService.class);
            onlineDataService.invalidate();
        }
    }

    private static String getDeviceName(IDevice dev) {
        return dev.getDeviceInformation().getDisplayName();
    }

    /**
     * Called by Guava only on a cache miss, so the load timing covers real reads only.
     */
    private class ConfigCache extends CacheLoader<String, Optional<ISheetInfo>> {

        @Override
        public Optional<ISheetInfo> load(String uuid) {
            final long startIO = Clock.systemUTC().millis();
            final ConfigLoader configLoader = new ConfigLoader(m_Device);
            final Optional<ISheetInfo> sheet = configLoader.load(uuid);
            PERF_SERVICE.ifPresent(perfService -> perfService
                    .getHistogram(String.format("DI - Load Config - %s", getDeviceName(m_Device)))
                    .update(Clock.systemUTC().millis() - startIO));
            return sheet;
        }
    }

    private class ValuesCache extends CacheLoader<String, Optional<List<ISheetValue>>> {

        @Override
        public Optional<List<ISheetValue>> load(String uuid) {
            final long startIO = Clock.systemUTC().millis();
            // The config is read through the config cache and may be loaded there. With no config,
            // the result is empty and no timing is recorded.
            final Optional<ISheetInfo> config = m_CacheConfig.getUnchecked(uuid);
            if (config.isPresent()) {
                final ValuesLoader loader = new ValuesLoader(m_Device);
                final List<ISheetValue> values = loader.load(config.get());
                PERF_SERVICE.ifPresent(perfService -> perfService
                        .getHistogram(String.format("DI - Load Values - %s", getDeviceName(m_Device)))
                        .update(Clock.systemUTC().millis() - startIO));
                return Optional.of(values);
            } else {
                return Optional.empty();
            }
        }
    }

}
