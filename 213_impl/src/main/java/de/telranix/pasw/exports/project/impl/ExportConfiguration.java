/*
 * Holds one export's configuration items and rebuilds them whenever the script, the timeplan or
 * the executing server changes. The constructor builds the script item, a schedule item
 * (time-management based or plain), the server selection list and the email item, and attaches
 * weak listeners to their elements; init() then injects only the script item. A script change
 * clears every item and re-injects, in order, the script item, the items of a fresh instance of
 * the chosen script type, the schedule item and the timeplan-dependent items. A timeplan change
 * swaps out the server list and email item and stores the new timeplan in the database, and a
 * server change swaps out only the email item. execute() runs the current script while holding a
 * per-key lock, so the same export cannot run twice at once.
 */
package de.telranix.pasw.exports.project.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.impl.Injector;
import de.telranix.pasw.configuration.io.PrefixedLoader;
import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemEmail;
import de.telranix.pasw.configurationitems.ConfigurationItemSchedule;
import de.telranix.pasw.configurationitems.ConfigurationItemServerDataList;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemOutputFile;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSchedule;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.configurationitems.spi.server.ServerDataListItem;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.core.api.IProjectExportExecutionLock;
import de.telranix.pasw.exports.core.api.exceptions.OverlappingLockException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.impl.configs.ScriptConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.requestor.IConfigurationRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigSubItemSingle;
import de.telranix.pasw.tm.configuration.api.TMDetailsKind;
import de.telranix.pasw.tm.core.api.ITimeManagement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class ExportConfiguration extends AbstractConfiguration
                                 implements IExportConfiguration {
    /**
     * The listener fields keep strong references to the listeners, because WeakListeners registers
     * them only weakly on the elements; the listeners therefore live exactly as long as this
     * configuration does.
     */
    private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl =
            new PropertyChangeListenerImpl();
    private final ScheduleChangeListenerImpl m_ScheduleChangeListenerImpl =
            new ScheduleChangeListenerImpl();
    private final ExecutingServerChangeListenerImpl m_ExecutingServerChangeListenerImpl =
            new ExecutingServerChangeListenerImpl();
    private final ScriptConfigurationItem m_ScriptConfigurationItem;
    private final ConfigurationItemServerDataList m_ConfigItemServerDataList;
    private final IConfigurationItemEmail m_ConfigurationItemEmail;
    private final IDataProvider m_DataProvider;
    /**
     * The key does three jobs: it names the execution lock, it is written into every output-file
     * item as the data export name, and it identifies the configuration when the timeplan is
     * uploaded.
     */
    private final String m_Key;
    private final IProjectExportExecutionLock m_Lock;
    /**
     * Not final: set each time the script element changes and used by execute(), so it is only
     * available after a script has been chosen.
     */
    private IGridVisScript m_GridVisScript;
    /**
     * Wraps whichever schedule item the constructor picks, together with its timeplan element; the
     * null check on its timeplan value decides which schedule-dependent items are shown.
     */
    private final IScheduleConfigInfo m_ConfigInfo;
    /**
     * Built once in the constructor and returned by getLookup() in place of the base lookup.
     */
    private final Lookup m_ExtendedLkp;
    private final IProject m_Project;

    @SuppressWarnings("rawtypes")
    public ExportConfiguration(Project project, String key, List<ServerData> servers) {
        super();
        m_Key = key;
        // Project services provide one lock instance per project, so every configuration of the
        // same project shares it and keys are compared within that project.
        m_Lock = project.getLookup().lookup(IProjectExportExecutionLock.class);
        // Called before the other fields are set; the provider captures this configuration, but it
        // only uses it later, when requests arrive.
        m_DataProvider = setupDataProvider(project);
        m_ScriptConfigurationItem = new ScriptConfigurationItem(project);
        m_ScriptConfigurationItem.setVisible(false);
        Element<IScriptConfigurationItem.GridVisScriptElement> script = m_ScriptConfigurationItem.getScript();
        // The weak wrapper keeps the script element from holding this configuration alive;
        // m_PropertyChangeListenerImpl keeps the listener itself reachable.
        script.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl, script));
        Element<String> schedule;
        IScheduleConfigInfo.Factory schedCfgInfoFac;
        schedCfgInfoFac = Lookup.getDefault().lookup(IScheduleConfigInfo.Factory.class);
        // Both branches yield an Element<String> timeplan and a matching m_ConfigInfo. With time
        // management on, it uses a TM details sub-item of kind Instant tagged "REPORT"; otherwise
        // it uses a plain ConfigurationItemSchedule.
        if (schedCfgInfoFac.isTimeManagementActive()) {
            ITimeManagement tm = project.
                    getLookup().
                    lookup(ITimeManagement.class);
            ITMDetailsListConfigSubItemSingle.Factory factory;
            factory = Lookup.getDefault().
                    lookup(ITMDetailsListConfigSubItemSingle.Factory.class);
            ITMDetailsListConfigSubItemSingle cfgItemTMDetails;
            cfgItemTMDetails = factory.create(tm, TMDetailsKind.Instant,
                    "REPORT");
            schedule = cfgItemTMDetails.getSchedule();
            m_ConfigInfo = schedCfgInfoFac.create(ITMDetailsListConfigSubItemSingle.class,
                    cfgItemTMDetails, schedule);
        } else {
            ConfigurationItemSchedule cfgItemSchedule;
            cfgItemSchedule = new ConfigurationItemSchedule(project);
            schedule = cfgItemSchedule.getSchedule();
            m_ConfigInfo = schedCfgInfoFac.create(IConfigurationItemSchedule.class,
                    cfgItemSchedule, schedule);
        }
        schedule.addPropertyChangeListener(WeakListeners.propertyChange(m_ScheduleChangeListenerImpl, schedule));
        m_ConfigItemServerDataList = new ConfigurationItemServerDataList(servers,
                Bundle.Desc_ExecutingServer());
        // The user must pick a server; getExecutingInstance() and the email rule read this
        // selection.
        m_ConfigItemServerDataList.setIsSelectionOptional(false);
        Element<List<ServerDataListItem>> selectedElementsList = m_ConfigItemServerDataList.getSelectedElementsList();
        selectedElementsList.addPropertyChangeListener(WeakListeners.propertyChange(m_ExecutingServerChangeListenerImpl, selectedElementsList));
        m_ConfigurationItemEmail = new ConfigurationItemEmail();
        // The email item may be left empty, but it is only offered under the conditions checked in
        // injectConfigurationItemEmail.
        m_ConfigurationItemEmail.setIsOptional(true);
        Lookup fixed = Lookups.fixed(m_ConfigInfo, m_DataProvider);
        // Queries search the base lookup first, then the fixed pair, so components looking up
        // IScheduleConfigInfo or IDataProvider find the values built here.
        m_ExtendedLkp = new ProxyLookup(super.getLookup(), fixed);
        m_Project = project.getLookup().lookup(IProject.class);
    }

    /**
     * The returned provider first asks the project's master provider, then hands this
     * configuration to any IConfigurationRequestor. Both steps always run, because each result is
     * stored before the OR. For example, a configuration requestor the master cannot serve gives
     * false || true, so the result is true.
     */
    public final IDataProvider setupDataProvider(Project project) {
        MasterDataProvider mdp = project.getLookup().lookup(MasterDataProvider.class);
        Function< IDataRequestor, Boolean> provThisConf = (IDataRequestor idr) ->
        {
            if (idr instanceof IConfigurationRequestor) {
                ((IConfigurationRequestor) idr).setConfiguration(this);
                return true;
            }
            return false;
        };
        return (IDataRequestor idr) ->
        {
            boolean provideByMasterf = mdp.provide(idr);
            boolean provideByThisConf = provThisConf.apply(idr);
            return provideByMasterf || provideByThisConf;
        };
    }

    @Override
    public Lookup getLookup() {
        return m_ExtendedLkp;
    }

    @Override
    public void init() {
        super.init();
        injectConfigItems();
    }

    private void injectConfigItems() {
        injectConfigurationItem(IScriptConfigurationItem.class, m_ScriptConfigurationItem);
    }

    public void loadScriptConfig(IConfigLoader loader) {
        PrefixedLoader prefixLoader = new PrefixedLoader(loader);
        // Reads from the base lookup, so init() must already have injected the script item; the
        // item's name becomes the key prefix, which keeps its stored values under its own
        // namespace.
        IConfigurationItem config = m_Lookup.lookup(IScriptConfigurationItem.class);
        prefixLoader.setPrefix(config.getName());
        config.load(prefixLoader);
    }

    @Override
    public void execute() throws OverlappingLockException, Exception {
        m_Lock.acquire(m_Key);
        try {
            m_GridVisScript.execute(this);
        } finally {
            m_Lock.release(m_Key);
        }
    }

    @Override
    public String getTimeplanName() {
        // Null when no timeplan is chosen.
        return m_ConfigInfo.getTimeplanElement().getValue();
    }

    @Override
    public ServerData getExecutingInstance() {
        return m_ConfigItemServerDataList.getSelectedServer();
    }

    /**
     * Injects the items that depend on the schedule: the server selection box, offered only while
     * a timeplan is set, then the email item.
     */
    private void injectScheduleDependentItems() {
        if (m_ConfigInfo.getTimeplanElement().getValue() != null) {
            injectConfigurationItem(ConfigurationItemServerDataList.class, m_ConfigItemServerDataList);
        }
        injectConfigurationItemEmail();
    }

    /**
     * The email item is added only when a timeplan is set and the selected server is a
     * GridVisServer or GridVisService. For example, a GridVisDesktop selection, or no selection,
     * leaves it out.
     */
    private void injectConfigurationItemEmail() {
        ServerData selectedServer = m_ConfigItemServerDataList.getSelectedServer();
        if (m_ConfigInfo.getTimeplanElement().getValue() != null &&
             selectedServer != null && 
             (selectedServer.getType() == ServerTypeEnum.GridVisServer ||
              selectedServer.getType() == ServerTypeEnum.GridVisService))
        {
            injectConfigurationItem(IConfigurationItemEmail.class, m_ConfigurationItemEmail);
        }
    }

    /**
     * Reacts to a change of the selected server by re-evaluating only the email item; the bulk
     * change groups the removal and re-injection into one update.
     */
    private class ExecutingServerChangeListenerImpl implements PropertyChangeListener {
        public ExecutingServerChangeListenerImpl() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            startBulkChange();
            try {
                // An item is removed from both m_Content and m_ConfigItemList so that the two stay
                // in step before the rule may inject it again.
                m_Lookup.lookupAll(IConfigurationItemEmail.class).forEach(item -> m_Content.remove(item));
                m_ConfigItemList.remove(IConfigurationItemEmail.class);
                injectConfigurationItemEmail();
            } finally {
                endBulkChange();
            }
        }
    }

    @Override
    public void injectConfigurationItem(Class<? extends IConfigurationItem> itemClass, IConfigurationItem item) {
        if (item instanceof IConfigurationItemOutputFile) {
            IConfigurationItemOutputFile outConfItem = (IConfigurationItemOutputFile) item;
            outConfItem.getDataExportName().setValue(m_Key);
            outConfItem.getType().setValue(IConfigurationItemOutputFile.Type.EXPORT);
            outConfItem.getExecuteAfterWizard().setValue(Boolean.TRUE);
        }
        super.injectConfigurationItem(itemClass, item);
    }

    /**
     * Rebuilds every configuration item when the script changes. Order: defaults, the script's own
     * items, the schedule item, then the items that depend on the schedule.
     */
    private class PropertyChangeListenerImpl implements PropertyChangeListener {
        public PropertyChangeListenerImpl() {
        }

        @Override
        @SuppressWarnings("unchecked")
        public void propertyChange(PropertyChangeEvent evt) {
            // remove current configuration items
            m_Lookup.lookupAll(IConfigurationItem.class).forEach(item -> m_Content.remove(item));
            m_ConfigItemList.clear();
            startBulkChange();
            try {
                // inject defaults
                injectConfigItems();
                // create grid vis script configuration items (depending on script-type)
                m_GridVisScript = m_ScriptConfigurationItem.getScript().getValue().
                        getGridVisScript().
                        getClass().newInstance();
                List<IConfigurationItem> configItems;
                configItems = m_GridVisScript.createConfigurationItems(m_DataProvider);
                // inject provided configuration items (script-type)
                configItems.stream().map(configItem ->
                {
                    injectConfigurationItem(configItem.getClass(), configItem);
                    return configItem;
                }).
                        forEachOrdered((configItem) ->
                        {
                            Injector.inject(m_DataProvider, configItem);
                        });
                // The schedule item comes after the script's items and before the items that
                // depend on it.
                injectConfigurationItem(m_ConfigInfo.getCfgItemClass(), m_ConfigInfo.getConfigItem());
                injectScheduleDependentItems();
            } catch (InstantiationException | IllegalAccessException ex) {
                Logger.getLogger(PropertyChangeListenerImpl.class.getName()).
                        log(Level.SEVERE, "Internal error, IGridVisScript implementations must have empty public constructor", ex);
            } finally {
                endBulkChange();
            }
        }
    }

    /**
     * Reacts to a timeplan change by removing the server list and email item, storing the new
     * timeplan under m_Key, and re-injecting both by the current rules. For example, clearing the
     * timeplan to null brings neither back.
     */
    private class ScheduleChangeListenerImpl implements PropertyChangeListener {
        public ScheduleChangeListenerImpl() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            startBulkChange();
            try {
                // remove existing config items
                m_Lookup.lookupAll(IConfigurationItemEmail.class).forEach(item -> m_Content.remove(item));
                m_ConfigItemList.remove(IConfigurationItemEmail.class);
                m_Lookup.lookupAll(ConfigurationItemServerDataList.class).forEach(item -> m_Content.remove(item));
                m_ConfigItemList.remove(ConfigurationItemServerDataList.class);

                // inject if timeplan is selected
                String schedule = m_ConfigInfo.getTimeplanElement().getValue();
                // A failed upload is only logged inside updateSchedule, so the items are still
                // rebuilt.
                SaveExportToDbHelper.updateSchedule(m_Project, m_Key, schedule);
                injectScheduleDependentItems();
            } finally {
                endBulkChange();
            }
        }
    }
}
