package de.telranix.pasw.db.project.impl.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.impl.Injector;
import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemEmail;
import de.telranix.pasw.configurationitems.ConfigurationItemSchedule;
import de.telranix.pasw.configurationitems.ConfigurationItemServerDataList;
import de.telranix.pasw.configurationitems.ConfigurationItemSummary;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSchedule;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSummary;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.configurationitems.spi.server.ServerDataListItem;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.IProjectDatabaseActionExecutionLock;
import de.telranix.pasw.db.core.api.exceptions.OverlappingLockException;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScriptConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigSubItemSingle;
import de.telranix.pasw.tm.configuration.api.TMDetailsKind;
import de.telranix.pasw.tm.core.api.ITimeManagement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * Holds all config items, scripts and provide them via lookup to its view and
 * the execution engine.
 */
public class DatabaseActionConfiguration extends AbstractConfiguration
        implements IDatabaseActionConfiguration {

    /**
     * The listeners are held in fields because they are registered through WeakListeners. Without
     * these strong references they could be collected and stop firing.
     */
    private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();
    private final ScheduleChangeListenerImpl m_ScheduleChangeListenerImpl = new ScheduleChangeListenerImpl();
    private final ExecutingServerChangeListenerImpl m_ExecutingServerChangeListenerImpl = new ExecutingServerChangeListenerImpl();
    private final DatabaseActionScriptConfigurationItem m_ScriptConfigurationItem;
    private final ConfigurationItemServerDataList m_ConfigItemServerDataList;
    private final IConfigurationItemEmail m_ConfigurationItemEmail;
    private final IConfigurationItemSummary m_ConfigurationItemSummary;
    private final IDataProvider m_DataProvider;
    private final String m_Key;
    private final IProjectDatabaseActionExecutionLock m_Lock;

    private IDatabaseActionScript m_Script;
    private final IScheduleConfigInfo m_ConfigInfo;
    private final Lookup m_ExtendedLkp;

    /**
     * Builds every config item up front. Only the script selection is injected by init; the others
     * are injected by the change listeners.
     */
    public DatabaseActionConfiguration(Project project, String key, List<ServerData> servers) {
        // Meta elements
        m_Key = key;
        // The lock and data provider come from the project lookup. The lock must be present for
        // execute.
        m_Lock = project.getLookup().lookup(IProjectDatabaseActionExecutionLock.class);
        m_DataProvider = project.getLookup().lookup(MasterDataProvider.class);
        // Used for later script selection
        m_ScriptConfigurationItem = new DatabaseActionScriptConfigurationItem(project);
        Element<IDatabaseActionScriptConfigurationItem.ScriptElement> script = m_ScriptConfigurationItem.getScript();
        script.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl, script));

        // Initially need a schedule config item
        IScheduleConfigInfo.Factory schedCfgInfoFac = Lookup.getDefault().lookup(IScheduleConfigInfo.Factory.class);
        Element<String> schedule;
        // With time management active, the schedule comes from a TM details item, otherwise from a
        // plain schedule item. Either way m_ConfigInfo wraps the item and its schedule element.
        if (schedCfgInfoFac.isTimeManagementActive()) {
            ITimeManagement tm = project.getLookup().lookup(ITimeManagement.class);
            ITMDetailsListConfigSubItemSingle.Factory factory = Lookup.getDefault().lookup(ITMDetailsListConfigSubItemSingle.Factory.class);
            ITMDetailsListConfigSubItemSingle cfgItemTMDetails = factory.create(tm, TMDetailsKind.Instant, "DB");
            schedule = cfgItemTMDetails.getSchedule();
            m_ConfigInfo = schedCfgInfoFac.create(ITMDetailsListConfigSubItemSingle.class, cfgItemTMDetails, schedule);
        } else {
            ConfigurationItemSchedule cfgItemSchedule = new ConfigurationItemSchedule(project);
            schedule = cfgItemSchedule.getSchedule();
            m_ConfigInfo = schedCfgInfoFac.create(IConfigurationItemSchedule.class, cfgItemSchedule, schedule);
        }
        // Gives the schedule config the data provider before any schedule change can be observed.
        Injector.inject(m_DataProvider, m_ConfigInfo);
        schedule.addPropertyChangeListener(WeakListeners.propertyChange(m_ScheduleChangeListenerImpl, schedule));

        m_ConfigItemServerDataList = new ConfigurationItemServerDataList(servers, Bundle.Desc_ExecutingServer());
        // Choosing a server is required, but the list is only injected once a schedule is set.
        m_ConfigItemServerDataList.setIsSelectionOptional(false); // required
        Element<List<ServerDataListItem>> selectedElementsList = m_ConfigItemServerDataList.getSelectedElementsList();
        selectedElementsList.addPropertyChangeListener(WeakListeners.propertyChange(m_ExecutingServerChangeListenerImpl, selectedElementsList));

        m_ConfigurationItemEmail = new ConfigurationItemEmail();
        // The e-mail item is only injected for a scheduled run on a GridVis Server or Service.
        m_ConfigurationItemEmail.setIsOptional(true); // optional

        // Passed as a method reference so the summary is built from current state each time.
        m_ConfigurationItemSummary = new ConfigurationItemSummary(this::getSummary);

        // The super lookup is captured once here. Callers see it plus the schedule config and data
        // provider.
        m_ExtendedLkp = new ProxyLookup(super.getLookup(), Lookups.fixed(m_ConfigInfo, m_DataProvider)); // add our specific data providers to get a schedule from tm
    }

    /**
     * {@inheritDoc}
     * <p>
     * Contains lookup of super class + additional data provider.
     */
    @Override
    public Lookup getLookup() {
        return m_ExtendedLkp;
    }

    /**
     * Adds the script selection config item to the lookup.
     */
    @Override
    public void init() {
        // Super first, so the script selection is added after the base items.
        super.init();
        injectConfigItems();
    }

    private void injectConfigItems() {
        injectConfigurationItem(IDatabaseActionScriptConfigurationItem.class, m_ScriptConfigurationItem);
    }

    /**
     * {@inheritDoc}
     *
     * The project lock for this configuration's key is acquired before the
     * script runs and released when finished.
     *
     * @throws OverlappingLockException if an action with the same key is already running
     * @throws Exception if the script fails
     */
    @Override
    public void execute()
            throws OverlappingLockException, Exception {
        // Acquire stays outside the try. If it throws, nothing is released, so a running
        // execution's permit is not freed.
        m_Lock.acquire(m_Key);
        try {
            // m_Script is only set by the script-selection listener, so a script must have been
            // chosen before execute.
            m_Script.execute(this);
        }
        finally {
            m_Lock.release(m_Key);
        }
    }

    @Override
    public String getTimeplanName() {
        // This is null while no schedule is chosen.
        return m_ConfigInfo.getTimeplanElement().getValue();
    }

    /**
     * {@inheritDoc}
     *
     * Retrieves the selected server from the server list config item.
     */
    @Override
    public ServerData getExecutingInstance() {
        // This is null while no server is selected.
        return m_ConfigItemServerDataList.getSelectedServer();
    }

    /**
     * Injects the items that depend on the schedule: the server selection, offered only while a
     * schedule is set, then the e-mail item.
     */
    private void injectScheduleDependentItems() {
        if (m_ConfigInfo.getTimeplanElement().getValue() != null) {
            injectConfigurationItem(ConfigurationItemServerDataList.class, m_ConfigItemServerDataList);
        }
        injectConfigurationItemEmail();
    }

    private void injectConfigurationItemEmail() {
        ServerData selectedServer = m_ConfigItemServerDataList.getSelectedServer();
        // We only want to send an email when a schedule is chosen
        // and a GridVis Server/Service is selected
        if ((m_ConfigInfo.getTimeplanElement().getValue() != null)
                && (selectedServer != null)
                && ((selectedServer.getType() == ServerTypeEnum.GridVisServer)
                    || (selectedServer.getType() == ServerTypeEnum.GridVisService))) {
            injectConfigurationItem(IConfigurationItemEmail.class, m_ConfigurationItemEmail);
        }
    }

    private void injectConfigurationItemSummary() {
        /*
         * The summary item has to be added to the lookup in order to
         * be shown together with the other config items.
         */
        injectConfigurationItem(IConfigurationItemSummary.class, m_ConfigurationItemSummary);
    }

    /*
     * Convenience method to remove first a config items from the lookupAll and
     * its instances from the item list.
     */
    private void removeClassFromLookupAndItemList(Class clazz) {
        // Removes every lookup instance of the type, then the item-list entry keyed by that class.
        m_Lookup.lookupAll(clazz).stream().forEach(m_Content::remove);// remove config items
        m_ConfigItemList.remove(clazz); // remove from itemlist as well
    }

    /**
     * Triggered when the target server is chosen
     * by the user.
     */
    private class ExecutingServerChangeListenerImpl implements PropertyChangeListener {

        public ExecutingServerChangeListenerImpl() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Removes and re-injects within one bulk change so that the summary stays last and
            // reflects the new server.
            startBulkChange();
            try {
                removeClassFromLookupAndItemList(IConfigurationItemEmail.class);
                removeClassFromLookupAndItemList(IConfigurationItemSummary.class);
                injectConfigurationItemEmail();
                injectConfigurationItemSummary();
            }
            finally {
                endBulkChange();
            }
        }
    }

    /**
     * Triggered when a new script is selected by the user.
     */
    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        public PropertyChangeListenerImpl() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // remove all config items; the script selection, the schedule config item and
            // the items depending on the schedule are injected again below, the other config
            // items come from the newly created script.
            m_Lookup.lookupAll(IConfigurationItem.class).stream().forEach(m_Content::remove);
            m_ConfigItemList.clear();

            startBulkChange();
            try {
                // The script selection goes back first so it keeps its leading position.
                injectConfigItems();

                // Create new script instance and inject its configuration items.
                m_Script = m_ScriptConfigurationItem.getScript().getValue().getScript().getClass().newInstance();

                // Each item is injected into this configuration before the data provider is
                // injected into it.
                m_Script.createConfigurationItems(m_DataProvider).stream().map(configItem -> {
                    injectConfigurationItem(configItem.getClass(), configItem);
                    return configItem;
                }).forEach(ci -> {
                    Injector.inject(m_DataProvider, ci);
                });

                // put schedule config item
                injectConfigurationItem(m_ConfigInfo.getCfgItemClass(), m_ConfigInfo.getConfigItem());

                injectScheduleDependentItems();

                // The summary goes last so it covers every item injected before it.
                injectConfigurationItemSummary();

            }
            catch (InstantiationException | IllegalAccessException ex) {
                // On failure m_Script keeps its previous value, while the items injected so far
                // stay.
                Logger.getLogger(PropertyChangeListenerImpl.class.getName()).log(Level.SEVERE, "Internal error, IDatabaseActionScript implementations must have empty public constructor", ex);
            }
            finally {
                endBulkChange();
            }
        }

    }

    /**
     * Triggered when the schedule config item value is being changed.
     */
    private class ScheduleChangeListenerImpl implements PropertyChangeListener {

        public ScheduleChangeListenerImpl() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            startBulkChange();
            try {
                // All three are removed and then re-added in order, so the summary stays last.
                removeClassFromLookupAndItemList(ConfigurationItemServerDataList.class);
                removeClassFromLookupAndItemList(IConfigurationItemEmail.class);
                removeClassFromLookupAndItemList(IConfigurationItemSummary.class);

                // A null timeplan means no schedule is chosen, so the server selection stays
                // hidden.
                injectScheduleDependentItems();
                injectConfigurationItemSummary();
            }
            finally {
                endBulkChange();
            }
        }
    }
}
