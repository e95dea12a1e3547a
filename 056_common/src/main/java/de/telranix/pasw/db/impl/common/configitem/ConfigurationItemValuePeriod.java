/*
 * Keeps a deletion Period setup for each selected value, using a Guava cache keyed by IValue that
 * creates a default DeletionInformation on first access. save numbers the selected values 1, 2, 3
 * and writes each one's persisted id and setup under that number as a key prefix. load rebuilds
 * the selection from those prefixes. It resolves each id back to an IValue through
 * IValuePersistence and fills the cached setup. validate requires at least one selected value, and
 * buildSummary groups the values by setup for display.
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
import de.telranix.pasw.configurationitems.ConfigurationItemHistoricalIValueDescriptionListWithSubModules;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.telranix.pasw.db.core.spi.IPeriodInformation;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemValuePeriod;
import de.telranix.pasw.db.core.spi.enums.Period;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ConfigurationItemValuePeriod extends ConfigurationItemHistoricalIValueDescriptionListWithSubModules implements IConfigurationItemValuePeriod {

    /**
     * Returned by getName, so this value, not the class name, identifies the item.
     */
    private static final String UNIQ_NAME = "ConfigurationItemDeleteMeasuringValue";
    private final LoadingCache<IValue, DeletionInformation> m_DeletionInformationCache;

    public ConfigurationItemValuePeriod(IDeviceListConfigSubItem ciDevs) {
        super(ciDevs);
        m_DeletionInformationCache = buildDeletionInformationCache();
    }

    /**
     * The values are the cached setups themselves, not copies. Values that have no setup yet get a
     * default one.
     */
    public Map<IValue, IPeriodInformation> getPeriodInformationPerIValue() {
        HashMap<IValue, IPeriodInformation> map = new HashMap<>();

        getSelectedValueDescriptions().stream().forEach((dev) -> map.put(dev, m_DeletionInformationCache.getUnchecked(dev)));

        return map;
    }

    @Override
    public String getName() {
        return UNIQ_NAME;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemDeleteMeasuringValue_DisplayName();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void load(IConfigLoader icl) {
        final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        // Every key is expected to have the form prefix.rest. The keys "1.ival" and "1.Period"
        // both give prefix "1", and distinct makes it one entry.
        final Set<String> keys = icl.getKeys();

        // The selection is rebuilt only from these keys. Prefixes keep the order in which getKeys
        // returns them.
        final List<IValueListItem> savedValues = keys.stream().map((k) -> k.substring(0, k.indexOf('.'))).distinct().map((key) -> {
            PrefixedLoader loaderEntry = new PrefixedLoader(icl);
            ConfigLoadHelper loadHelper = new ConfigLoadHelper(loaderEntry);

            loaderEntry.setPrefix(key);

            final String value = loaderEntry.getValue("ival");

            try {
                // The stored id is resolved with a lookup that holds this item's data provider.
                IValue iVal = pers.getByValueId(value, Lookups.fixed(m_DataProvider));
                // The setup is loaded into the cache entry for the resolved IValue, so a later
                // lookup with an equal IValue finds it.
                DeletionInformation delInfo = m_DeletionInformationCache.getUnchecked(iVal);

                Element<Period> deletionMode = delInfo.getPeriod();
                loadHelper.loadValueOfEnum(deletionMode, Period.class);

                switch (deletionMode.getValue()) {
                    case Simple:
                        delInfo.getConfigSimple().load(loaderEntry);
                        break;
                    case Advanced:
                        delInfo.getConfigAdvanced().load(loaderEntry);
                        break;
                }
                return iVal;
            } catch (UnmarshalException ex) {
                Logger.getLogger(ConfigurationItemValuePeriod.class.getName()).log(Level.WARNING, "loading failed", ex);
            }
            return null;
        }).filter((x) -> x != null).map(ValueListItem::new).collect(Collectors.toList());

        // Replaces the whole selection with the values that resolved.
        getSelectedElementsList().setValue(savedValues);
    }

    @Override
    public void save(IConfigSaver ics) {
        final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        // A null selection is treated as empty, and nothing is written.
        final List<IValueListItem> list = Optional.ofNullable(getSelectedElementsList().getValue()).orElse(Collections.EMPTY_LIST);
        final AtomicInteger counter = new AtomicInteger(0);

        list.stream().map(IValueListItem::getValue).forEach((ival) -> {
            final String valueId = pers.getValueId(ival);

            PrefixedSaver saverEntry = new PrefixedSaver(ics);
            ConfigSaveHelper saveHelper = new ConfigSaveHelper(saverEntry);

            // Prefixes start at 1 and follow list order. load splits keys at the first '.', so a
            // prefix must not itself contain a dot.
            saverEntry.setPrefix("" + counter.incrementAndGet());
            saverEntry.putValue("ival", String.valueOf(valueId));

            // A value with no setup yet gets a default DeletionInformation, which is then saved.
            DeletionInformation delInfo = m_DeletionInformationCache.getUnchecked(ival);

            Element<Period> deletionMode = delInfo.getPeriod();
            // The mode is written before the sub-configuration, matching the order load reads them
            // in.
            saveHelper.saveValueOfEnum(deletionMode);

            switch (deletionMode.getValue()) {
                case Simple:
                    delInfo.getConfigSimple().save(saverEntry);
                    break;
                case Advanced:
                    delInfo.getConfigAdvanced().save(saverEntry);
                    break;
            }
        });
    }

    @Override
    public boolean validate() {
        Element<List<IValueListItem>> elem = getSelectedElementsList();

        // A null list counts as empty. The failure text is set on the element, and any earlier
        // failure is cleared once a value is selected.
        final boolean isEmpty = Optional.ofNullable(elem.getValue()).orElse(Collections.EMPTY_LIST).isEmpty();

        if (isEmpty) {
            elem.setFailure(true, Bundle.SelectAtLeastOneValue());
        } else {
            elem.resetFailure();
        }

        return !isEmpty;
    }

    private LoadingCache<IValue, DeletionInformation> buildDeletionInformationCache() {
        // Keyed by IValue equality. A new entry is a default DeletionInformation, and an entry
        // is kept for the lifetime of this item.
        return CacheBuilder.newBuilder().build(new CacheLoader<IValue, DeletionInformation>() {
            @Override
            public DeletionInformation load(IValue dev) {
                // The key is not used. Every new value starts from the same default setup.
                return new DeletionInformation();
            }
        });
    }

    @Override
    public IPeriodInformation getPeriodInformationFor(IValue value) {
        return m_DeletionInformationCache.getUnchecked(value);
    }

    @Override
    public boolean hasSummary() {
        return true;
    }

    @Override
    protected void buildSummary() {
        final List<IValue> selectedValueDescriptions = getSelectedValueDescriptions();
        final int valCount = selectedValueDescriptions.size();
        // Values whose setups are equal under DeletionInformation's equals and hashCode share a
        // group. Title and details count these groups as configurations.
        final Map<DeletionInformation, List<IValue>> configs = selectedValueDescriptions.stream().collect(Collectors.groupingBy(dev -> m_DeletionInformationCache.getUnchecked(dev)));
        final int configCount = configs.size();

        setTitle(Bundle.Topic_SelectedMeasuringValues(String.format("%d %s", configCount, configCount == 1 ? Bundle.Config_Singular() : Bundle.Config_Plural()), String.format("%d %s", valCount, valCount == 1 ? Bundle.MeasuringValue_Singular() : Bundle.MeasuringValue_Plural())));

        // Numbers the configuration headings 1, 2, 3 in the map's iteration order.
        final AtomicInteger configCounter = new AtomicInteger(0);
        configs.entrySet().stream().forEach((entry) -> {
            appendLineToDetails("<u>\u2192 " + Bundle.Topic_Configuration(configCounter.incrementAndGet()) + "</u>");
            appendLineToDetails(entry.getKey().getAsHtmlText());

            appendLineToDetails(String.format("<b>%s</b>", Bundle.Topic_MeasuringValuesToDelete()));

            // Each group's values are drawn as a tree, ordered by m_Comparator.
            appendLineToDetails(TreeToStringHelper.toTree(m_Comparator, entry.getValue()));
        });
    }

    @org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.db.core.spi.configitem.IConfigurationItemValuePeriod.Factory.class)
    public static class Factory implements IConfigurationItemValuePeriod.Factory {

        @Override
        public IConfigurationItemValuePeriod create(IDeviceListConfigSubItem ciDevs) {
            return new ConfigurationItemValuePeriod(ciDevs);
        }
    }
}
