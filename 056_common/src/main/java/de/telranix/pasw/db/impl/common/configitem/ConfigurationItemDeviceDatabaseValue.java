/*
 * Extends the device list with per-device choices of which database value kinds to delete, stored
 * in DeletionInformationDatabaseValue objects. A Guava LoadingCache creates one of these per
 * DeviceInformation and passes each of its Boolean elements to putElementAndAddPCListener. The
 * accessors, load, save and the summary all go through that cache. save and load first call the
 * superclass. Then, under a prefix equal to each selected device's id, they write or read the
 * deletion mode, the configuration for that mode and a comma-separated list of DatabaseValue
 * names. The summary groups devices by equal settings and by device type.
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
import de.telranix.pasw.configuration.spi.IConfigurationItemSummaryProvider;
import de.telranix.pasw.configurationitems.AbstractConfigurationItemSummaryProvider;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.spi.DatabaseValue;
import de.telranix.pasw.db.core.spi.IDeletionInformationDatabaseValue;
import de.telranix.pasw.db.core.spi.configitem.DeletionMode;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemDeviceDatabaseValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ConfigurationItemDeviceDatabaseValue extends ConfigurationItemDeviceList
        implements IConfigurationItemDeviceDatabaseValue {

    /**
     * Key for the comma-joined names of the DatabaseValue kinds marked for deletion.
     */
    private static final String PROP_DELETION_VALUES = "DeleteValues";
    /** Cache holding all DeletionInformationDatabaseValue belonging to one specific DeviceInformation. */
    private final LoadingCache<DeviceInformation, DeletionInformationDatabaseValue> m_DeletionInformationCache = buildDeletionInformationCache();

    public ConfigurationItemDeviceDatabaseValue(List<DeviceInformation> devices) {
        super(devices);
        // Swaps in the inner SummaryProvider under the summary-provider type.
        replaceContent(IConfigurationItemSummaryProvider.class, new SummaryProvider());
    }

    @Override
    public Map<DeviceInformation, IDeletionInformationDatabaseValue> getDeletionsPerDevice() {
        // Only the selected devices are included; getUnchecked creates default settings for any
        // device not seen before.
        HashMap<DeviceInformation, IDeletionInformationDatabaseValue> map = new HashMap<>();
        getSelectedDevices().stream()
                .forEach(dev -> map.put(dev, m_DeletionInformationCache.getUnchecked(dev)));
        return map;
    }

    @Override
    public void load(IConfigLoader icl) {
        // Superclass state is loaded first; the loop below then reads entries only for the devices
        // selected at that point.
        super.load(icl);
        // One loader is reused; its prefix is reset for each device before any read.
        PrefixedLoader loader = new PrefixedLoader(icl);
        ConfigLoadHelper loadHelper = new ConfigLoadHelper(loader);

        getSelectedDevices().forEach(dev -> {
            // The device id is the prefix, the same as in save, e.g. device 17 reads its keys
            // under "17".
            loader.setPrefix("" + dev.getDeviceId());
            DeletionInformationDatabaseValue delInfo = m_DeletionInformationCache.getUnchecked(dev);
            Element<DeletionMode> deletionMode = delInfo.getDeletionMode();
            loadHelper.loadValueOfEnum(deletionMode, DeletionMode.class);
            // Only the configuration matching the loaded mode is read.
            switch (deletionMode.getValue()) {
                case Simple:
                    delInfo.getConfigSimple().load(loader);
                    break;
                case Advanced:
                    delInfo.getConfigAdvanced().load(loader);
                    break;
            }
            // A missing key changes nothing; otherwise each name becomes a DatabaseValue whose
            // element is set to TRUE, e.g. "A,B" marks A and B; empty pieces are skipped,
            // including the single empty piece of an empty string; elements not listed keep their
            // current value.
            Optional<String> valuesToDeleteSeparated = Optional.ofNullable(loader.getValue(PROP_DELETION_VALUES));
            valuesToDeleteSeparated.ifPresent(vals -> Stream.of(vals.split(","))
                    .filter(val -> !val.isEmpty())
                    .forEach(val -> delInfo.getElementFor(DatabaseValue.valueOf(val)).setValue(Boolean.TRUE)));
        });
    }

    @Override
    public void save(IConfigSaver ics) {
        // The superclass is saved first, in the same order load reads it.
        super.save(ics);
        PrefixedSaver saver = new PrefixedSaver(ics);
        ConfigSaveHelper saveHelper = new ConfigSaveHelper(saver);
        getSelectedDevices().forEach(dev -> {
            saver.setPrefix("" + dev.getDeviceId());
            DeletionInformationDatabaseValue delInfo = m_DeletionInformationCache.getUnchecked(dev);
            Element<DeletionMode> deletionMode = delInfo.getDeletionMode();
            saveHelper.saveValueOfEnum(deletionMode);

            switch (deletionMode.getValue()) {
                case Simple:
                    delInfo.getConfigSimple().save(saver);
                    break;
                case Advanced:
                    delInfo.getConfigAdvanced().save(saver);
                    break;
            }

            // Joins the enum names, e.g. two marked kinds give "X,Y"; nothing marked stores an
            // empty string, which load then ignores.
            String valuesToDeleteSeparated = delInfo.getValuesToDelete().stream()
                    .map(Enum::name)
                    .collect(Collectors.joining(","));
            saver.putValue(PROP_DELETION_VALUES, valuesToDeleteSeparated);
        });
    }

    /**
     * Returns an {@link Element} with {@link Boolean} for the provided {@link DatabaseValue} and {@link DeviceInformation} combination.
     * The Element stores if the particular database entry type should be deleted for the specified DeviceInformation.
     *
     * @param dbVal The {@link DatabaseValue} to be queried for delete mode
     * @param devInfo The {@link DeviceInformation} to be queried for this specific DatabaseValue's delete mode
     * @return The Element with a current Boolean value telling if the DatabaseValue should get deleted
     */
    public Element<Boolean> getElementFor(DatabaseValue dbVal, DeviceInformation devInfo) {
        // Creates default settings for the device if it has none, so a fresh element is returned
        // rather than null.
        return m_DeletionInformationCache.getUnchecked(devInfo).getElementFor(dbVal);
    }

    /**
     * Create a cache holding a DeletionInformationDatabaseValue per device, whose Element<Boolean>s tell if a
     * certain database type should be deleted.
     *
     * @return The LoadingCache to get the deletion information from
     */
    private LoadingCache<DeviceInformation, DeletionInformationDatabaseValue> buildDeletionInformationCache() {
        // No eviction is set, so each device keeps its settings for the item's lifetime.
        return CacheBuilder.newBuilder().build(new CacheLoader<DeviceInformation, DeletionInformationDatabaseValue>() {
            @Override
            public DeletionInformationDatabaseValue load(DeviceInformation dev) {
                DeletionInformationDatabaseValue delInfo = new DeletionInformationDatabaseValue(dev);
                // Every DatabaseValue constant's element is passed to putElementAndAddPCListener
                // as soon as a device's settings are created.
                for (DatabaseValue check : DatabaseValue.values()) {
                    Element<Boolean> elem = delInfo.getElementFor(check);
                    putElementAndAddPCListener(elem);
                }
                return delInfo;
            }
        });
    }

    @Override
    public IDeletionInformationDatabaseValue getDeletionInformationFor(DeviceInformation devInfo) {
        return m_DeletionInformationCache.getUnchecked(devInfo);
    }

    private class SummaryProvider extends AbstractConfigurationItemSummaryProvider {

        @Override
        protected void buildSummary() {
            List<DeviceInformation> selectedDevices = getSelectedDevices();
            // Groups devices by the display name of their device type; used only for the title's
            // type breakdown.
            Map<String, List<DeviceInformation>> devsByType = selectedDevices.stream().collect(Collectors.groupingBy((dev) -> dev.getDevice().getDeviceInformation().getDisplayName()));
            // Devices whose settings objects are equal share one group, and each group is listed
            // once in the details.
            Map<DeletionInformationDatabaseValue, List<DeviceInformation>> configs = selectedDevices.stream().collect(Collectors.groupingBy((dev) -> m_DeletionInformationCache.getUnchecked(dev)));
            int deviceCount = selectedDevices.size();
            int configCount = configs.size();

            StringBuilder sbTopic = new StringBuilder();
            String topic = Bundle.Topic_SelectedDevices(
                    String.format("%d %s", configCount, (configCount == 1 ? Bundle.Config_Singular() : Bundle.Config_Plural())),
                    String.format("%d %s", deviceCount, (deviceCount == 1 ? Bundle.Device_Singular() : Bundle.Device_Plural())));
            sbTopic.append(topic);
            sbTopic.append(" (");
            // With 1 to 3 device types the title lists counts, e.g. "(2x TypeA, 1x TypeB)"; any
            // other count, including zero, shows the hint instead.
            switch (devsByType.size()) {
                case 3:
                case 2:
                case 1:
                    String types = devsByType.entrySet().stream().map(e -> e.getValue().size() + "x " + e.getKey()).collect(Collectors.joining(", "));
                    sbTopic.append(types);
                    break;
                default:
                    sbTopic.append(Bundle.Hint_MoreDevices());
            }
            sbTopic.append(")");
            setTitle(sbTopic.toString());

            // Each group shows its settings as HTML, a device heading, one arrow line per device
            // and a blank separator line.
            configs.entrySet().stream().forEach((Map.Entry<DeletionInformationDatabaseValue, List<DeviceInformation>> entry) -> {
                // Field for data model deletion values
                appendLineToDetails(entry.getKey().getAsHtmlText());
                List<DeviceInformation> value = entry.getValue();
                appendLineToDetails(String.format("<b>%s:</b>", value.size() == 1 ? Bundle.Device_Singular() : Bundle.Device_Plural()));
                // Field for each device name
                value.stream().forEach(dev -> appendLineToDetails(String.format("\u2192 %s", dev.getDisplayName())));
                appendLineToDetails("");
            });
        }
    }

    /**
     * Creates the item for the given device list.
     */
    public static class Factory implements IConfigurationItemDeviceDatabaseValue.Factory {

        @Override
        public IConfigurationItemDeviceDatabaseValue create(List<DeviceInformation> devices) {
            return new ConfigurationItemDeviceDatabaseValue(devices);
        }
    }

}
