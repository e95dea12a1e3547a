/*
 * Extends the emitter selection with deletion-period settings kept per emitter in a lazily filled
 * cache; each new entry starts in Advanced mode. getPeriodInformationPerEmitter() and
 * getPeriodInformationFor() read from that cache. buildSummary() groups the selected emitters by
 * their settings object and lists each group with its emitters. save() writes, under each numbered
 * prefix, the emitter id, the period mode and only the settings of that mode, and load() reads
 * them back in the same order into the cache entry of each emitter it can match. The base class's
 * fetch and its replay of early loads apply unchanged.
 */
package de.telranix.pasw.alarm.configuration.impl.emitter;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.configuration.api.emitter.AlarmEmitterInstanceListItem;
import de.telranix.pasw.alarm.configuration.api.emitter.IConfigurationItemAlarmEmitterInstanceListPeriod;
import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.io.PrefixedLoader;
import de.telranix.pasw.configuration.io.PrefixedSaver;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.db.core.spi.IPeriodInformation;
import de.telranix.pasw.db.core.spi.enums.Period;
import de.telranix.pasw.db.impl.common.configitem.DeletionInformation;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;

public class ConfigurationItemAlarmEmitterInstanceListPeriod extends ConfigurationItemAlarmEmitterInstanceList
        implements IConfigurationItemAlarmEmitterInstanceListPeriod {

    /**
     * Unique name, e.g. {@value #UNIQUE_NAME}
     */
    private static final String UNIQUE_NAME = "ConfigurationItemDeleteAlarms";
    /**
     * Keyed by the emitter instance. Entries are kept for the lifetime of this item.
     */
    private final LoadingCache<IEmitterInstance, DeletionInformation> m_DeletionInformationCache = buildDeletionInformationCache();

    /**
     * The base constructor starts the emitter fetch.
     */
    public ConfigurationItemAlarmEmitterInstanceListPeriod(final Project p) {
        super(p);
    }

    // 1 Deletion info per selected emitter!

    @Override
    public Map<IEmitterInstance, IPeriodInformation> getPeriodInformationPerEmitter() {
        // Builds a new map on each call, with one entry per selected emitter; an emitter not yet
        // cached gets a fresh Advanced entry that stays for later calls.
        Map<IEmitterInstance, IPeriodInformation> map = new HashMap<>();
        getSelectedAlarmEmitters().stream().forEach(dev -> {
            map.put(dev, m_DeletionInformationCache.getUnchecked(dev));
        });
        return map;
    }

    @Override
    public IPeriodInformation getPeriodInformationFor(IEmitterInstance emitter) {
        // Creates and caches a default entry for any emitter, whether selected or not.
        return m_DeletionInformationCache.getUnchecked(emitter);
    }

    private LoadingCache<IEmitterInstance, DeletionInformation> buildDeletionInformationCache() {
        // Keys are compared with the emitter's equals and hashCode, so an equal instance from a
        // later fetch reuses the same settings.
        return CacheBuilder.newBuilder()
                .build(
                        new CacheLoader<IEmitterInstance, DeletionInformation>() {
                            @Override
                            public DeletionInformation load(IEmitterInstance emitter) {
                                DeletionInformation deletionInformation = new DeletionInformation();
                                // default to "advanced" mode
                                deletionInformation.getPeriod().setValue(Period.Advanced);
                                return deletionInformation;
                            }
                        });
    }

    @Override
    public boolean hasSummary() {
        return true;
    }

    @Override
    protected void buildSummary() {
        List<IEmitterInstance> selectedEmitters = getSelectedAlarmEmitters();
        int valCount = selectedEmitters.size();
        // group by deletion configuration
        Map<DeletionInformation, List<IEmitterInstance>> configs
                = selectedEmitters.stream()
                        .collect(Collectors.groupingBy(emitter -> {
                            return m_DeletionInformationCache.getUnchecked(emitter);
                        }));
        int configCount = configs.size();
        // Each argument is preformatted as a count plus the singular or plural word chosen by that
        // count.
        setTitle(Bundle.Topic_SelectedEmitters(
                String.format("%d %s", configCount,
                        (configCount == 1) ? Bundle.Configuration_Singular() : Bundle.Configuration_Plural()),
                String.format("%d %s", valCount,
                        (valCount == 1) ? Bundle.Emitter_Singular() : Bundle.Emitter_Plural())));

        // Numbers the configuration headers from 1 in the map's iteration order; the counter is
        // atomic only so it can change inside the lambda.
        AtomicInteger configCounter = new AtomicInteger(0);
        configs.entrySet().stream().forEach(entry -> {
            // configuration header
            appendLineToDetails("<u>→ " + Bundle.Topic_Configuration(configCounter.incrementAndGet()) + "</u>");
            // period info
            appendLineToDetails(entry.getKey().getAsHtmlText());
            // emitters
            appendLineToDetails(String.format("<b>%s</b>", Bundle.Topic_EmittersToDelete()));
            // Lists each emitter of the group by title under the to-delete heading.
            entry.getValue().stream().forEach(emitter -> {
                appendLineToDetails(emitter.getTitle());
            });
        });
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemDeleteAlarms_DisplayName();
    }

    @Override
    public void load(IConfigLoader icl) {
        Set<String> keys = icl.getKeys();
        // Uses the same key grouping and id matching as the base load(), and also restores the
        // matched emitter's mode and settings into its cache entry; unmatched entries leave the
        // cache untouched.
        List<AlarmEmitterInstanceListItem> savedValues = keys.stream()
                .map(k -> k.substring(0, k.indexOf('.')))
                .distinct()
                .map(key -> {
                    // create loader with given prefix
                    PrefixedLoader loaderEntry = new PrefixedLoader(icl);
                    ConfigLoadHelper loadHelper = new ConfigLoadHelper(loaderEntry);
                    loaderEntry.setPrefix(key);
                    // get emitter instance from stored id
                    String value = loaderEntry.getValue(CFG_KEY_VALUE);// emitter-id
                    return this.getListItems().stream()
                            .filter(ele -> Objects.equals(ele.getID(), value))
                            .map(item -> item.getAlarmEmitter())
                            .findFirst()
                            .map(emitter -> {
                                // context: found valid emitter, restore settings for deletion information
                                DeletionInformation delInfo = m_DeletionInformationCache.getUnchecked(emitter);
                                // The mode has to be loaded first because the switch uses it to
                                // choose which settings block to read; any other mode loads no
                                // settings.
                                Element<Period> deletionMode = delInfo.getPeriod();
                                // first restore mode
                                loadHelper.loadValueOfEnum(deletionMode, Period.class);
                                // then restore settings for given mode
                                switch (deletionMode.getValue()) {
                                    case Simple:
                                        delInfo.getConfigSimple().load(loaderEntry);
                                        break;
                                    case Advanced:
                                        delInfo.getConfigAdvanced().load(loaderEntry);
                                        break;
                                }
                                // Returning the emitter keeps it in the selection; its settings
                                // now live in the shared cache entry.
                                return emitter;
                            }).orElse(null);
                })
                .filter(Objects::nonNull)
                .map(AlarmEmitterInstanceListItem::new)
                .collect(Collectors.toList());
        // do the actual change
        this.getSelectedElementsList().setValue(savedValues);
        // The replay in done() calls this override, so period settings are also restored once the
        // emitters have been fetched.
        loadAgainWhenFetched(icl);
    }

    @Override
    public void save(IConfigSaver ics) {
        // Writes under prefixes 1, 2 and onward the UUID, then the mode, then only the settings of
        // that mode; for example, the Simple settings of an emitter in Advanced mode are not
        // saved.
        List<AlarmEmitterInstanceListItem> list = Optional.ofNullable(this.getSelectedElementsList().getValue()).orElse(Collections.EMPTY_LIST);
        AtomicInteger counter = new AtomicInteger(0);
        list
                .stream()
                .map(AlarmEmitterInstanceListItem::getAlarmEmitter)
                .forEach((IEmitterInstance emitter) -> {
                    String uuid = emitter.getUUID();
                    // create prefix with running number
                    PrefixedSaver saverEntry = new PrefixedSaver(ics);
                    ConfigSaveHelper saveHelper = new ConfigSaveHelper(saverEntry);
                    saverEntry.setPrefix("" + counter.incrementAndGet());
                    saverEntry.putValue(CFG_KEY_VALUE, uuid);

                    // additionally store period related config
                    DeletionInformation delInfo = m_DeletionInformationCache.getUnchecked(emitter);
                    // The order of mode first and settings second matches the order in which
                    // load() reads them back.
                    Element<Period> deletionMode = delInfo.getPeriod();
                    // 1) mode
                    saveHelper.saveValueOfEnum(deletionMode);
                    // 2) related settings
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

    /**
     * Has the same simple name as the base class's nested factory, but implements the Factory of
     * the period interface and creates this subclass.
     */
    public static class ConfigurationItemAlarmEmitterPeriodFactory implements IConfigurationItemAlarmEmitterInstanceListPeriod.Factory {

        @Override
        public IConfigurationItemAlarmEmitterInstanceListPeriod create(final Project p) {
            return new ConfigurationItemAlarmEmitterInstanceListPeriod(p);
        }

    }

}
