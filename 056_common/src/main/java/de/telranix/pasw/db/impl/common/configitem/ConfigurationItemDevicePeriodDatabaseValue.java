/*
 * Keeps, for each selected device, a deletion setup: a Period mode, a simple or advanced
 * sub-configuration, and a set of DatabaseValue flags. A Guava cache keyed by device id creates
 * each setup on first access and keeps it, so every method sees the same object for a device. load
 * and save walk the selected devices and read or write each setup under a key prefix built from
 * the device id. buildSummary groups devices by setup to build the title and details text. The
 * nested Factory is registered for lookup and creates instances from a device list.
 */
package de.telranix.pasw.db.impl.common.configitem;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.io.PrefixedLoader;
import de.telranix.pasw.configuration.io.PrefixedSaver;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.spi.IPeriodDatabaseValueInformation;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemDevicePeriodDatabaseValue;
import de.telranix.pasw.db.core.spi.enums.DatabaseValue;
import de.telranix.pasw.db.core.spi.enums.Period;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ConfigurationItemDevicePeriodDatabaseValue extends ConfigurationItemDeviceList implements IConfigurationItemDevicePeriodDatabaseValue {

    /**
     * Key for the comma-separated names of the DatabaseValue flags that are set, stored under each
     * device's prefix.
     */
    private static final String PROP_DELETION_VALUES = "DeleteValues";

    /**
     * Maps device id to its setup. An entry is created by the loader in
     * buildDeletionInformationCache, which also registers the entry's Boolean elements with this
     * item.
     */
    private final LoadingCache<Integer, DeletionInformationDatabaseValue> m_DeletionInformationCache;

    public ConfigurationItemDevicePeriodDatabaseValue(List<DeviceInformation> devices) {
        super(devices);
        m_DeletionInformationCache = buildDeletionInformationCache();
    }

    /**
     * Returns a new map each time, but its values are the cached setups themselves, so changes
     * made through it affect this item. Looking up a device that has no setup yet creates a
     * default one.
     */
    public Map<DeviceInformation, IPeriodDatabaseValueInformation> getDeletionsPerDevice() {
        HashMap<DeviceInformation, IPeriodDatabaseValueInformation> map = new HashMap<>();

        getSelectedDevices().stream().forEach((dev) -> map.put(dev, m_DeletionInformationCache.getUnchecked(dev.getDeviceId())));

        return map;
    }

    @Override
    public void load(IConfigLoader icl) {
        // The inherited load runs first, so getSelectedDevices below reflects the loaded
        // selection.
        super.load(icl);
        PrefixedLoader loader = new PrefixedLoader(icl);
        ConfigLoadHelper loadHelper = new ConfigLoadHelper(loader);

        getSelectedDevices().forEach((dev) -> {
            // Each device reads under its own prefix. For device id 7 the prefix is "7", so two
            // devices never share keys.
            loader.setPrefix("" + dev.getDeviceId());
            DeletionInformationDatabaseValue delInfo = m_DeletionInformationCache.getUnchecked(dev.getDeviceId());

            Element<Period> deletionMode = delInfo.getPeriod();

            loadHelper.loadValueOfEnum(deletionMode, Period.class);

            // The mode decides which sub-configuration is read. A mode other than Simple or
            // Advanced reads neither.
            switch (deletionMode.getValue()) {
                case Simple:
                    delInfo.getConfigSimple().load(loader);
                    break;
                case Advanced:
                    delInfo.getConfigAdvanced().load(loader);
                    break;
            }

            // A missing key gives an empty Optional and leaves the flags untouched.
            Optional<String> valuesToDeleteSeparated = Optional.ofNullable(loader.getValue(PROP_DELETION_VALUES));
            // Splitting "A,,B" gives "A", "", "B", and the empty token is dropped. Each remaining
            // name must match a DatabaseValue constant, because valueOf throws
            // IllegalArgumentException otherwise. Only true is set here, so a flag not in the list
            // keeps its current value.
            valuesToDeleteSeparated.ifPresent((vals) -> Stream.of(vals.split(",")).filter((val) -> !val.isEmpty()).forEach((val) -> delInfo.getElementFor(DatabaseValue.valueOf(val)).setValue(Boolean.TRUE)));
        });
    }

    @Override
    public void save(IConfigSaver ics) {
        // Mirrors load: the inherited state first, then one prefixed block per selected device in
        // the same key layout.
        super.save(ics);
        PrefixedSaver saver = new PrefixedSaver(ics);
        ConfigSaveHelper saveHelper = new ConfigSaveHelper(saver);

        getSelectedDevices().forEach((dev) -> {
            saver.setPrefix("" + dev.getDeviceId());
            DeletionInformationDatabaseValue delInfo = m_DeletionInformationCache.getUnchecked(dev.getDeviceId());

            Element<Period> deletionMode = delInfo.getPeriod();

            saveHelper.saveValueOfEnum(deletionMode);

            switch (deletionMode.getValue()) {
                case Simple:
                    delInfo.getConfigSimple().save(saver);
                    break;
                case Advanced:
                    delInfo.getConfigAdvanced().save(saver);
                    break;
            }

            // The names come from getDatabaseValues and are joined with commas, which the split in
            // load reverses. With no values the string is empty, and load skips the single empty
            // token.
            String valuesToDeleteSeparated = delInfo.getDatabaseValues().stream().map(Enum::name).collect(Collectors.joining(","));

            saver.putValue(PROP_DELETION_VALUES, valuesToDeleteSeparated);
        });
    }

    /**
     * Uses the same cache entry as load and save, so an element returned here stays tied to what
     * is saved.
     */
    public Element<Boolean> getElementFor(DatabaseValue dbVal, DeviceInformation devInfo) {
        return m_DeletionInformationCache.getUnchecked(devInfo.getDeviceId()).getElementFor(dbVal);
    }

    private LoadingCache<Integer, DeletionInformationDatabaseValue> buildDeletionInformationCache() {
        // Entries are kept for the lifetime of this item, so edits made to an entry are not
        // replaced by a new default entry.
        return CacheBuilder.newBuilder().build(new CacheLoader<Integer, DeletionInformationDatabaseValue>() {
            @Override
            public DeletionInformationDatabaseValue load(Integer id) {
                // Runs once per device id. The cache keeps the entry, so the elements are
                // registered with putElementAndAddPCListener only one time.
                DeletionInformationDatabaseValue delInfo = new DeletionInformationDatabaseValue(id);

                for (DatabaseValue check : DatabaseValue.values()) {
                    Element<Boolean> elem = delInfo.getElementFor(check);
                    putElementAndAddPCListener(elem);
                }
                return delInfo;
            }
        });
    }

    @Override
    public IPeriodDatabaseValueInformation getDeletionInformationFor(DeviceInformation devInfo) {
        return m_DeletionInformationCache.getUnchecked(devInfo.getDeviceId());
    }

    @Override
    protected void buildSummary() {
        final List<DeviceInformation> selectedDevices = getSelectedDevices();
        // Groups by the display name of the device's type and counts devices per type for the
        // title.
        final Map<String, List<DeviceInformation>> devsByType = selectedDevices.stream().collect(Collectors.groupingBy(dev -> dev.getDevice().getDeviceInformation().getDisplayName()));
        // Devices whose setups are equal under the setup's equals and hashCode fall into one
        // group. configCount is the number of such groups.
        final Map<DeletionInformationDatabaseValue, List<DeviceInformation>> configs = selectedDevices.stream().collect(Collectors.groupingBy(dev -> m_DeletionInformationCache.getUnchecked(dev.getDeviceId())));

        final int deviceCount = selectedDevices.size();
        final int configCount = configs.size();
        final StringBuilder sbTopic = new StringBuilder();

        final String topic = Bundle.Topic_SelectedDevices(String.format("%d %s", configCount, configCount == 1 ? Bundle.Config_Singular() : Bundle.Config_Plural()), String.format("%d %s", deviceCount, deviceCount == 1 ? Bundle.Device_Singular() : Bundle.Device_Plural()));
        sbTopic.append(topic);

        sbTopic.append(" (");
        // One to three types are listed by name. For example, two devices of type X and one of
        // type Y give "2x X, 1x Y". Four or more types show a hint instead. The order follows the
        // grouping map and is not fixed.
        switch (devsByType.size()) {
            case 1:
            case 2:
            case 3:
                final String types = devsByType.entrySet().stream().map(e -> e.getValue().size() + "x " + e.getKey()).collect(Collectors.joining(", "));
                sbTopic.append(types);
                break;
            default:
                sbTopic.append(Bundle.Hint_MoreDevices());
        }

        sbTopic.append(")");
        setTitle(sbTopic.toString());

        configs.entrySet().stream().forEach((entry) -> {
            appendLineToDetails(entry.getKey().getAsHtmlText());
            final List<DeviceInformation> value = entry.getValue();

            // The headline names measurement groups as soon as any device in the group has
            // depending devices. It uses the singular form only when the group has exactly one
            // device.
            String headlineDevices = new String();
            if (value.size() == 1) {
                if (value.get(0).getDevice().getDependingDevices().size() == 0) {
                    headlineDevices = Bundle.Device_Singular();
                } else {
                    headlineDevices = Bundle.DeviceAndMeasurementGroups_Singular();
                }
            } else if (value.stream().anyMatch((di) -> (di.getDevice().getDependingDevices().size() > 0))) {
                headlineDevices = Bundle.DeviceAndMeasurementGroups_Plural();
            } else {
                headlineDevices = Bundle.Device_Plural();
            }

            appendLineToDetails(String.format("<b>%s:</b>", headlineDevices));
            value.stream().forEach((dev) -> {
                appendLineToDetails(String.format("\u2192 %s", dev.getDisplayName()));

                // Depending devices are listed right after their parent, each resolved to its
                // DeviceInformation through its lookup.
                dev.getDevice().getDependingDevices().forEach((di) -> appendLineToDetails(String.format("\u2192 %s", di.getLookup().lookup(DeviceInformation.class).getDisplayName())));
            });
            // An empty line separates one setup group from the next.
            appendLineToDetails("");
        });
    }

    @org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.db.core.spi.configitem.IConfigurationItemDevicePeriodDatabaseValue.Factory.class)
    public static class Factory implements IConfigurationItemDevicePeriodDatabaseValue.Factory {

        @Override
        public IConfigurationItemDevicePeriodDatabaseValue create(List<DeviceInformation> devices) {
            return new ConfigurationItemDevicePeriodDatabaseValue(devices);
        }
    }
}
