/*
 * Stores, for each kind of Check, which devices have it turned on. The constructor keeps only
 * devices whose new-data service supports a requested check and indexes them by id. Per-device
 * CheckProperties are created lazily in a cache, and each supported element is registered when
 * they are created. load clears that cache and sets TRUE for the stored ids, while save, validate
 * and getDevicesWithChecks read TRUE elements back from it. Stored values are comma-separated
 * device id lists keyed by check name.
 */
package de.telranix.pasw.configurationitems.devicecheck;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.Check;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.CheckNotSupportedException;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.IDeviceCheckConfigSubItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.status.api.ICheckForNewDataItem;
import de.telranix.pasw.device.core.status.api.ICheckForNewDataService;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigurationItemDeviceCheck extends AbstractConfigurationItem implements IDeviceCheckConfigSubItem {

    protected static final String VALUE_SEPARATOR = ",";
    private static final String UNIQUE_NAME = "ConfigurationItemDeviceCheck";
    public static final String PROP_CHECK_VALUE_CHANGED = "CHECK_VALUE_CHANGED";

    /**
     * One CheckProperties per device, created on first lookup and cleared on load; save, validate
     * and getDevicesWithChecks only see devices present here.
     */
    private final LoadingCache<DeviceInformation, CheckProperties> m_PropertiesStore;
    /**
     * Supported devices keyed by device id, used by load to turn stored ids back into devices.
     */
    private final ImmutableMap<Integer, DeviceInformation> m_DeviceInformationMapByDevId;
    private final List<DeviceInformation> m_SupportedDevices;

    public ConfigurationItemDeviceCheck(List<DeviceInformation> devices) {
        this(devices, EnumSet.allOf(Check.class));
    }

    public ConfigurationItemDeviceCheck(List<DeviceInformation> devices, final Set<Check> checks) {
        m_PropertiesStore = buildPropertiesCache();
        // keep only devices supporting at least one of the requested checks
        m_SupportedDevices = FluentIterable.from(devices)
                .filter(dev -> {
                    boolean ret = false;
                    // ret becomes true on the first requested check whose status item the service
                    // lists, and the loop stops there; a device without the service is dropped.
                    ICheckForNewDataService service = dev.getDevice().getService(ICheckForNewDataService.class);
                    if (service != null) {
                        try {
                            Set<ICheckForNewDataItem> supportedItems = service.getSupportedItems();
                            for (Check check : checks) {
                                ret |= supportedItems.contains(CheckStatusItemMapper.getStatusItemFor(check));

                                if (ret) {
                                    break;
                                }
                            }
                        } finally {
                            service.closeService();
                        }
                    }
                    return ret;
                })
                .toList();

        // uniqueIndex throws IllegalArgumentException if two supported devices share an id.
        m_DeviceInformationMapByDevId = Maps.uniqueIndex(m_SupportedDevices, device -> device.getDeviceId());
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemDeviceCheck_DisplayName();
    }

    @Override
    public boolean validate() {
        // True only if at least one cached device has a check whose element is TRUE.
        return !getDevicesWithChecks().isEmpty();
    }

    @Override
    public void load(IConfigLoader loader) {
        // Drops all cached properties so checks enabled before this load do not survive it.
        m_PropertiesStore.invalidateAll();

        for (Check check : Check.values()) {
            // Each check's value is a comma-separated list of device ids, e.g. Event mapped to 3,7
            // enables Event for devices 3 and 7.
            String devIds = loader.getValue(check.name());
            if (!Strings.isNullOrEmpty(devIds)) {
                String[] splitDevIds = devIds.split(VALUE_SEPARATOR);

                for (String devId : splitDevIds) {
                    // parseInt throws NumberFormatException on any non-numeric part, including one
                    // with spaces such as " 7".
                    int id = Integer.parseInt(devId);
                    loadProps(id, check);
                }
            }
        }
    }

    private void loadProps(int id, Check check) {
        // Ids that do not belong to a supported device are skipped.
        DeviceInformation dev = m_DeviceInformationMapByDevId.get(id);
        if (dev == null) {
            return;
        }
        CheckProperties props = m_PropertiesStore.getUnchecked(dev);

        try {
            // getElementFor throws for a check the device does not support; this is logged as a
            // warning and the remaining ids still load.
            Element<Boolean> elem = props.getElementFor(check);
            elem.setValue(Boolean.TRUE);
        } catch (CheckNotSupportedException ex) {
            Logger.getLogger(ConfigurationItemDeviceCheck.class.getName()).log(Level.WARNING, "Could not load checks", ex);
        }
    }

    @Override
    protected void buildSummary() {
    }

    @Override
    public void save(final IConfigSaver saver) {
        // Collects, per check name, the ids of cached devices whose element for that check is
        // TRUE.
        ArrayListMultimap<String, Integer> listMultiMap = ArrayListMultimap.create();
        m_PropertiesStore.asMap().entrySet().stream().forEach(entry -> {
            Integer devId = entry.getKey().getDeviceId();
            CheckProperties props = entry.getValue();
            props.getAllEnabledChecks().stream().forEach(check -> listMultiMap.put(check.name(), devId));
        });

        listMultiMap.keySet().stream().forEach(key -> {
            List<Integer> devIds = listMultiMap.get(key);

            // Writes one joined id list per check, e.g. Event with devices 3 and 7 as 3,7; a check
            // with no enabled device gets no value put at all.
            saver.putValue(key, Joiner.on(VALUE_SEPARATOR).join(devIds));
        });
    }

    @Override
    public boolean hasSummary() {
        return false;
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    private LoadingCache<DeviceInformation, CheckProperties> buildPropertiesCache() {
        return CacheBuilder.newBuilder()
                .build(new CacheLoader<DeviceInformation, CheckProperties>() {
                    @Override
                    public CheckProperties load(DeviceInformation dev) throws Exception {

                        CheckProperties checkProperties = new CheckProperties(dev);
                        // Each supported check's element is handed to putElementAndAddPCListener
                        // when the device is first looked up; unsupported checks are logged at
                        // INFO and skipped.
                        for (Check check : Check.values()) {
                            try {
                                Element<Boolean> elem = checkProperties.getElementFor(check);
                                putElementAndAddPCListener(elem);
                            } catch (CheckNotSupportedException ex) {
                                Logger.getLogger(ConfigurationItemDeviceCheck.class.getName())
                                        .log(Level.INFO, "skip element for check due to not supported", ex);
                            }
                        }
                        return checkProperties;
                    }
                });
    }

    @Override
    public Element<Boolean> getElementFor(Check check, DeviceInformation dev) throws CheckNotSupportedException {
        // Looking up a device that is not yet cached first creates its CheckProperties and
        // registers its elements.
        return m_PropertiesStore.getUnchecked(dev).getElementFor(check);
    }

    @Override
    public Map<DeviceInformation, Collection<Check>> getDevicesWithChecks() {

        // Only devices with at least one enabled check end up as keys.
        ImmutableListMultimap.Builder<DeviceInformation, Check> builder = new ImmutableListMultimap.Builder<>();
        m_PropertiesStore.asMap().entrySet().stream().forEach(entry -> {
            CheckProperties props = entry.getValue();
            props.getAllEnabledChecks().stream()
                    .forEach(check -> builder.put(entry.getKey(), check));
        });

        return builder.build().asMap();
    }

    @Override
    public Collection<DeviceInformation> getSupportedDevices() {
        // Returns the immutable list built in the constructor.
        return m_SupportedDevices;
    }

}
