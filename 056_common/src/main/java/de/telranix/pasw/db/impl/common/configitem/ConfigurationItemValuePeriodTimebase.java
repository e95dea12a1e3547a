/*
 * Offers a selectable list of measuring values that can be accumulated, and keeps a period and
 * target timebase setting for each selected value. Only values whose averaging mode is other than
 * None and whose timebase tag is below sixty minutes are offered. The settings live in a lazily
 * filled cache keyed by IValue, so getPeriodTimebaseInformationFor, load, save and the summary all
 * read and change the same objects. load fills those cached objects and then replaces the
 * selection. save writes each selected value under a numeric prefix, in the same order of fields
 * that load reads.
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
import de.telranix.pasw.configurationitems.ConfigurationItemHistoricalIValueDescriptionList;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.telranix.pasw.db.core.spi.IPeriodTimebaseInformation;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemValuePeriodTimebase;
import de.telranix.pasw.db.core.spi.enums.Period;
import de.telranix.pasw.db.core.spi.enums.Timebase;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * {@link IConfigurationItemValuePeriodTimebase}
 */
public class ConfigurationItemValuePeriodTimebase extends ConfigurationItemHistoricalIValueDescriptionList implements IConfigurationItemValuePeriodTimebase {

    private static final String UNIQUE_NAME = "ConfigurationItemValuePeriodTimebase";
    private final Predicate<IValue> m_ValuesToExclude;
    private final Predicate<IValue> m_TimebasesToExclude;
    /**
     * One PeriodTimebaseInformation per IValue, kept for the lifetime of this item.
     */
    private final LoadingCache<IValue, PeriodTimebaseInformation> m_InformationCache;

    public ConfigurationItemValuePeriodTimebase(IDeviceListConfigSubItem ciDevs) {
        super(ciDevs);
        m_InformationCache = buildInformationCache();
        // True when the value has no IAveragingMode tag or its mode is None; getListItems drops
        // such values.
        m_ValuesToExclude = (IValue ival) -> {
            return ival.lookup(IAveragingMode.class).map(IAveragingMode::getMode) //
                    .orElse(IAveragingMode.Mode.None) == IAveragingMode.Mode.None;
        };
        // True when the value has no ITimeBaseTag or its timebase is sixty minutes or longer, so a
        // missing tag also excludes the value.
        m_TimebasesToExclude = (IValue ival) -> {
            return ival.lookup(ITimeBaseTag.class).map(ITimeBaseTag::getTimeBase) //
                    .orElse(Timebase.SixtyMinutes.getSeconds()) >= Timebase.SixtyMinutes.getSeconds();
        };
    }

    @Override
    public List<IValueListItem> getListItems() {
        List<IValueListItem> listItems = super.getListItems();

        // A value is kept only when both predicates reject it, for example an averaged value with
        // a timebase below sixty minutes; the list from the superclass is left unchanged.
        return listItems.stream()
                .filter((item) -> !m_ValuesToExclude.test(item.getValue()))
                .filter((item) -> !m_TimebasesToExclude.test(item.getValue()))
                .collect(Collectors.toList());
    }

    @Override
    public Map<IValue, IPeriodTimebaseInformation> getPeriodTimebaseInformationPerIValue() {
        // Each selected value maps to its cached settings object, so changes made through the
        // returned values act on the state that save writes; a new map is built on every call.
        HashMap<IValue, IPeriodTimebaseInformation> map = new HashMap<>();
        getSelectedValueDescriptions().stream() //
                .forEach((dev) -> map.put(dev, m_InformationCache.getUnchecked(dev)));
        return map;
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemValuePeriodTimebase_DisplayName();
    }

    @Override
    public void load(IConfigLoader icl) {

        final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);

        // Keys are grouped by the text before their first '.', so keys sharing a prefix such as
        // "1" form one entry; each key is expected to contain a '.'.
        Set<String> keys = icl.getKeys();
        List<IValueListItem> savedValues = keys.stream().map((k) -> k.substring(0, k.indexOf('.'))) //
                .distinct().map((key) -> {

                    // A fresh prefixed loader per entry scopes the following reads, such as
                    // "ival", to that entry's keys.
                    final PrefixedLoader loaderEntry = new PrefixedLoader(icl);
                    final ConfigLoadHelper loadHelper = new ConfigLoadHelper(loaderEntry);

                    loaderEntry.setPrefix(key);

                    String value = loaderEntry.getValue("ival");

                    try {
                        // The value id is resolved with the data provider in the lookup; an
                        // UnmarshalException drops only this entry, which the null filter below
                        // removes.
                        IValue iVal = pers.getByValueId(value, Lookups.fixed(new Object[]{
                            m_DataProvider,}));

                        // The cached settings object for this value is filled in place, so later
                        // getPeriodTimebaseInformationFor calls see the loaded state.
                        PeriodTimebaseInformation delInfo = m_InformationCache.getUnchecked(iVal);

                        Element<Period> deletionMode = delInfo.getPeriod();
                        loadHelper.loadValueOfEnum(deletionMode, Period.class);

                        Element<Timebase> timebase = delInfo.getTimebase();
                        loadHelper.loadValueOfEnum(timebase, Timebase.class);

                        // The period is read first because it decides which of the two
                        // sub-configurations holds the stored range; only the chosen one is
                        // loaded.
                        switch (deletionMode.getValue()) {
                            case Simple: {
                                delInfo.getConfigSimple().load(loaderEntry);
                                break;
                            }
                            case Advanced: {
                                delInfo.getConfigAdvanced().load(loaderEntry);
                                break;
                            }
                        }
                        return iVal;
                    } catch (UnmarshalException ex) {
                        Logger.getLogger(ConfigurationItemValuePeriodTimebase.class.getName())
                                .log(Level.WARNING, "loading failed", ex);
                        return null;
                    }

                }).filter((loaded) -> loaded != null) //
                .map(ValueListItem::new) //
                .collect(Collectors.toList());

        // The loaded list replaces the whole selection, dropping anything selected before; entries
        // that failed to resolve are left out of it.
        getSelectedElementsList().setValue(savedValues);
    }

    @Override
    public void save(IConfigSaver ics) {

        final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);

        // A null selection is treated as empty, so nothing is written.
        List<IValueListItem> list = Optional.ofNullable(getSelectedElementsList().getValue()) //
                .orElse(Collections.EMPTY_LIST);


        // The counter yields the prefixes "1", "2", ... in list order; load relies only on the
        // prefixes being distinct, not on their numbers.
        AtomicInteger counter = new AtomicInteger(0);
        list.stream().map(IValueListItem::getValue) //
                .forEach((ival) -> {
                    String valueId = pers.getValueId(ival);

                    final PrefixedSaver saverEntry = new PrefixedSaver(ics);
                    final ConfigSaveHelper saveHelper = new ConfigSaveHelper(saverEntry);

                    saverEntry.setPrefix("" + counter.incrementAndGet()); // "1"...
                    saverEntry.putValue("ival", String.valueOf(valueId));

                    // This is the same cached object that load and the summary use, so whatever
                    // was set for this value is what gets written.
                    PeriodTimebaseInformation delInfo = m_InformationCache.getUnchecked(ival);

                    Element<Period> deletionMode = delInfo.getPeriod();
                    saveHelper.saveValueOfEnum(deletionMode);

                    Element<Timebase> timebase = delInfo.getTimebase();
                    saveHelper.saveValueOfEnum(timebase);

                    // Only the sub-configuration matching the period is written, mirroring what
                    // load reads.
                    switch (deletionMode.getValue()) {
                        case Simple: {
                            delInfo.getConfigSimple().save(saverEntry);
                            break;
                        }
                        case Advanced: {
                            delInfo.getConfigAdvanced().save(saverEntry);
                            break;
                        }
                    }
                });
    }

    @Override
    public boolean validate() {
        Element<List<IValueListItem>> elem = getSelectedElementsList();

        // A null value counts as an empty selection.
        boolean isEmpty = Optional.ofNullable(elem.getValue())//
                .orElse(Collections.EMPTY_LIST).isEmpty();

        // The failure flag and its message are set on the selection element itself; otherwise an
        // earlier failure is cleared, so validate must run again after the selection changes.
        if (isEmpty) {
            elem.setFailure(true, Bundle.SelectAtLeastOneValue());
        } else {
            elem.resetFailure();
        }
        return !isEmpty;
    }

    private LoadingCache<IValue, PeriodTimebaseInformation> buildInformationCache() {
        // No size or time limit is set, so each IValue gets one settings object that lives as long
        // as this item; lookups use the IValue's equals and hashCode.
        return CacheBuilder.newBuilder() //
                .build(new CacheLoader<IValue, PeriodTimebaseInformation>() {
                    @Override
                    public PeriodTimebaseInformation load(IValue ival) {
                        return new PeriodTimebaseInformation(ival);
                    }
                });
    }

    @Override
    public IPeriodTimebaseInformation getPeriodTimebaseInformationFor(IValue value) {
        return m_InformationCache.getUnchecked(value);
    }

    @Override
    public boolean hasSummary() {
        return true;
    }

    @Override
    protected void buildSummary() {

        List<IValue> selectedValueDescriptions = getSelectedValueDescriptions();
        final int valCount = selectedValueDescriptions.size();


        // Grouping uses PeriodTimebaseInformation equals, which compares the period, the active
        // time setting and the timebase but not the value, so values with identical settings share
        // one group. For example, three values of which two share settings give configCount 2 and
        // valCount 3.
        Map<PeriodTimebaseInformation, List<IValue>> configs = selectedValueDescriptions.stream() //
                .collect(Collectors.groupingBy(m_InformationCache::getUnchecked));
        
        final int configCount = configs.size();
        
        // The singular wording is used only for a count of exactly 1; a count of zero takes the
        // plural.
        setTitle(Bundle.Topic_SelectedMeasuringValues(//
                String.format("%d %s", configCount, configCount == 1 ? Bundle.Config_Singular() : Bundle.Config_Plural()),//
                String.format("%d %s", valCount, valCount == 1 ? Bundle.MeasuringValue_Singular() : Bundle.MeasuringValue_Plural())//
        ));

        // Groups are numbered from 1 in the iteration order of the grouping map, which is not tied
        // to the selection order.
        AtomicInteger configCounter = new AtomicInteger(0);

        configs.entrySet().stream().forEach((entry) -> {
            PeriodTimebaseInformation config = entry.getKey();
            List<IValue> values = entry.getValue();

            appendLineToDetails(
                    "<u>→ "
                    + Bundle.Topic_Configuration(configCounter.incrementAndGet())
                    + "</u>");

            appendLineToDetails(config.getAsHtmlText());
            appendLineToDetails(String.format("<b>%s</b>",
                    Bundle.Topic_MeasuringValuesToAccumulate()));
            // The group's values are printed as an indented tree sorted by m_Comparator.
            appendLineToDetails(
                    TreeToStringHelper.toTree(m_Comparator, values)
            );
        });
    }

    /**
     * The annotation registers Factory as a service so it can be found through Lookup; each create
     * call builds a new, independent item.
     */
    @org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.db.core.spi.configitem.IConfigurationItemValuePeriodTimebase.Factory.class)
    public static class Factory implements IConfigurationItemValuePeriodTimebase.Factory {

        @Override
        public IConfigurationItemValuePeriodTimebase create(IDeviceListConfigSubItem ciDevs) {
            return new ConfigurationItemValuePeriodTimebase(ciDevs);
        }
    }
}
