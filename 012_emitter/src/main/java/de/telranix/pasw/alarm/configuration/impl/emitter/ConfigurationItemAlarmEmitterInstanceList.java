/*
 * Offers the alarm emitters of a project as a selectable list, persists the selection by emitter
 * id and builds a textual summary of it. The constructor starts a background worker that fetches
 * every emitter instance from the project's alarm system. Its done() replaces the list, fires a
 * "ListItems" property change and marks the fetch as finished. load() matches stored ids against
 * whatever list exists at that moment, so a load that runs before the fetch ends keeps a copy of
 * its input, which done() replays. save() writes one numbered entry per selected emitter, and
 * load() groups stored keys by the text before their first dot.
 */
package de.telranix.pasw.alarm.configuration.impl.emitter;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEmitterManager;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.configuration.api.emitter.AlarmEmitterInstanceListItem;
import de.telranix.pasw.alarm.configuration.api.emitter.IAlarmEmitterInstanceListConfigSubItem;
import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.io.MemoryConfigIO;
import de.telranix.pasw.configuration.io.PrefixedLoader;
import de.telranix.pasw.configuration.io.PrefixedSaver;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItemList;
import de.telranix.pasw.configurationitems.ServerCompatibleSwingWorker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;

public class ConfigurationItemAlarmEmitterInstanceList extends AbstractConfigurationItemList<AlarmEmitterInstanceListItem>
        implements IAlarmEmitterInstanceListConfigSubItem {

    /**
     * Key under which each numbered entry holds the emitter id; the period subclass uses it too.
     */
    protected static final String CFG_KEY_VALUE = "emitter";
    private static final String UNIQUE_NAME = "ConfigurationItemAlarms";

    /**
     * The same list object is refilled when the fetch completes; getListItems() exposes it and
     * load() matches against it.
     */
    private final List<AlarmEmitterInstanceListItem> m_EmitterList = new ArrayList<>();
    private final Project m_Project;
    /**
     * Set only in done() after a successful fetch; while it is false, load() keeps a copy of its
     * input for replay.
     */
    private boolean m_EmittersFetched;
    /**
     * Holds the copied entries of the latest load() that ran before the fetch finished; done()
     * consumes and clears it.
     */
    private IConfigLoader m_PendingLoader;

    /**
     * Starts the fetch at once, so the list stays empty until done() has run.
     */
    public ConfigurationItemAlarmEmitterInstanceList(final Project p) {
        super("ALARM EMITTERS");
        m_Project = p;
        LoadEmittersWorker emittersLoader = new LoadEmittersWorker();
        emittersLoader.execute();
    }

    class LoadEmittersWorker extends ServerCompatibleSwingWorker<Collection<IEmitterInstance>, Void> {

        @Override
        protected Collection<IEmitterInstance> doInBackground() throws Exception {
            // Resolves the alarm system from the project lookup and the emitter manager from that
            // system; any failure here reaches done() through get().
            IAlarmSystem as = m_Project.getLookup().lookup(IAlarmSystem.class);
            IEmitterManager apm = as.getLookup().lookup(IEmitterManager.class);
            return apm.getCriteriaBuilder().fetcher().fetch();
        }

        @Override
        protected void done() {
            try {
                super.done();
                Collection<IEmitterInstance> emitters = get();
                List<AlarmEmitterInstanceListItem> collect = emitters.stream().map(emitter -> new AlarmEmitterInstanceListItem(emitter))
                        .collect(Collectors.toList());
                // The old contents are copied before clearing, so that listeners receive them as
                // the old value while the field keeps the same list object.
                List<AlarmEmitterInstanceListItem> oldList = new ArrayList<>(m_EmitterList);
                m_EmitterList.clear();
                m_EmitterList.addAll(collect);
                getPropertyChangeSupport().firePropertyChange("ListItems", oldList, m_EmitterList);
                m_EmittersFetched = true;
                // Clears the field before the replay; because m_EmittersFetched is already true,
                // the replayed load() stores no new copy.
                if (m_PendingLoader != null) {
                    IConfigLoader pending = m_PendingLoader;
                    m_PendingLoader = null;
                    load(pending);
                }
            } catch (InterruptedException |
                    ExecutionException ex) {
                // On failure the list is left unchanged and m_EmittersFetched stays false, so
                // later loads keep storing pending copies.
                Logger.getLogger(ConfigurationItemAlarmEmitterInstanceList.class.getName()).log(Level.SEVERE, "Failed fetching Emitters!", ex);
            }
        }

    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemAlarms_DisplayName();
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public List<AlarmEmitterInstanceListItem> getListItems() {
        // Returns a read-only view of the live list, so callers see the fetched emitters once
        // done() has refilled it.
        List<AlarmEmitterInstanceListItem> eList = (m_EmitterList == null) ? Collections.EMPTY_LIST : m_EmitterList;
        return Collections.unmodifiableList(eList);
    }

    @Override
    public boolean isLoaded() {
        // Reports loaded right away, even while the fetch is still running.
        return true;
    }

    @Override
    public List<IEmitterInstance> getSelectedAlarmEmitters() {
        // Maps the selected list items to their emitter instances; a null selection gives an empty
        // list.
        List<AlarmEmitterInstanceListItem> selectedElementsList = getSelectedElementsList().getValue();
        List<IEmitterInstance> eList = (selectedElementsList == null)
                ? Collections.EMPTY_LIST
                : selectedElementsList.stream().<IEmitterInstance>map(listItem -> listItem.getAlarmEmitter()).collect(Collectors.toList());
        return Collections.unmodifiableList(eList);
    }

    @Override
    protected void buildSummary() {
        List<IEmitterInstance> selectedEmitters = getSelectedAlarmEmitters();
        int alarmCount = selectedEmitters.size();
        // Groups by title, so emitters with the same title are counted together; the breakdown
        // follows the map's unsorted order.
        Map<String, List<IEmitterInstance>> emitters = selectedEmitters.stream()
                .collect(Collectors.groupingBy(a -> a.getTitle()));
        StringBuilder sbTopic = new StringBuilder();
        String topic = Bundle.Topic_SelectedEmitter(alarmCount, (alarmCount == 1) ? Bundle.Emitter_Singular() : Bundle.Emitter_Plural());
        sbTopic.append(topic);
        sbTopic.append(" (");
        // Example: 5 selected emitters titled A (3) and B (2) give "(3x A, 2x B)". Zero titles, or
        // four or more distinct titles, show the more-alarms hint instead.
        switch (emitters.size()) {
            case 1:
            case 2:
            case 3:
                String types = emitters.entrySet().stream()
                        .map(e -> {
                            return e.getValue().size() + "x " + e.getKey();
                        })
                        .collect(Collectors.joining(", "));
                sbTopic.append(types);
                break;
            default:
                sbTopic.append(Bundle.Hint_MoreAlarms());
                break;
        }
        sbTopic.append(")");
        setTitle(sbTopic.toString());

        // Adds one arrow-prefixed detail line per selected item, using its display name.
        Optional.ofNullable(getSelectedElementsList()).map(Element::getValue)
                .ifPresent(als
                        -> als.stream()
                                .forEach(a -> appendLineToDetails(String.format("→ %s", a.getDisplayName())))
                );
    }

    @Override
    public Project getProject() {
        return m_Project;
    }

    @Override
    public Element<List<AlarmEmitterInstanceListItem>> getSelectedElements() {
        return getSelectedElementsList();
    }

    @Override
    public void load(IConfigLoader icl) {
        // Every stored key must contain a dot. Each distinct prefix before the first dot is one
        // entry, and entries whose id has no match in the current list are dropped.
        Set<String> keys = icl.getKeys();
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
                    // Emitters are matched against the currently loaded list. Stored entries
                    // are dropped silently when their emitter is gone. Entries read before loading
                    // has finished are loaded again once it is done.
                    Optional<IEmitterInstance> found = this.getListItems().stream()
                            .filter(ele -> Objects.equals(ele.getID(), value))
                            .map(item -> item.getAlarmEmitter())
                            .findFirst();
                    IEmitterInstance emitter = found.orElse(null);// null if not found
                    return emitter;
                })
                .filter(Objects::nonNull)
                .map(AlarmEmitterInstanceListItem::new)
                .collect(Collectors.toList());
        // do the actual change
        this.getSelectedElementsList().setValue(savedValues);
        // Runs after the selection is set, so that a load made before the fetch is replayed in
        // full by done().
        loadAgainWhenFetched(icl);
    }

    /**
     * Before the emitters are fetched, keeps a copy of the stored entries, which done() loads again.
     */
    protected void loadAgainWhenFetched(IConfigLoader icl) {
        // Copies keys and values into memory so the replay reads from the copy and not from the
        // original loader; a second early load replaces the first copy.
        if (!m_EmittersFetched) {
            MemoryConfigIO copy = new MemoryConfigIO();
            icl.getKeys().forEach(key -> copy.putValue(key, icl.getValue(key)));
            m_PendingLoader = copy;
        }
    }

    @Override
    public void save(IConfigSaver ics) {
        // Numbers entries from 1 in selection order, each holding only the UUID; load() compares
        // that value with getID(), so the two must agree for a saved emitter to be found again.
        List<AlarmEmitterInstanceListItem> list = Optional.ofNullable(this.getSelectedElementsList().getValue()).orElse(Collections.EMPTY_LIST);
        // Atomic only so the counter can change inside the lambda.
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
                });
    }

    /**
     * The factory creates the item for a project, which starts its emitter fetch right away.
     */
    public static class ConfigurationItemAlarmEmitterPeriodFactory implements IAlarmEmitterInstanceListConfigSubItem.Factory {

        @Override
        public IAlarmEmitterInstanceListConfigSubItem create(final Project p) {
            return new ConfigurationItemAlarmEmitterInstanceList(p);
        }

    }

}
