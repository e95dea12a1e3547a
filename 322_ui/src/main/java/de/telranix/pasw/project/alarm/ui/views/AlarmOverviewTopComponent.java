package de.telranix.pasw.project.alarm.ui.views;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.project.alarm.ui.EAlarmFilter;
import de.telranix.pasw.project.alarm.ui.IAlarmDetailsTcFactory;
import de.telranix.pasw.project.alarm.ui.IFilterable;
import de.telranix.pasw.project.alarm.ui.IRefreshable;
import de.telranix.pasw.project.alarm.ui.TopCompProjectFactory;
import de.telranix.pasw.project.alarm.ui.cookies.OpenAlarmConfigCookie;
import de.telranix.pasw.project.alarm.ui.nodes.AlarmNode;
import de.telranix.pasw.project.alarm.ui.nodes.factories.AlarmChildFactory;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.TopComponent;

/**
 * This window shows a table of project specific alarms.
 */
@TopComponent.Description(
        preferredID = "xxxTopComponent",
        iconBase = "de/telranix/pasw/project/alarm/ui/images/alarm_tc.png",
        persistenceType = TopComponent.PERSISTENCE_NEVER
)
public final class AlarmOverviewTopComponent extends TopComponent implements ExplorerManager.Provider
{
    /** The explorer manager of this window. */
    protected final ExplorerManager m_ExplorerManager = new ExplorerManager();

    /** Handle incoming property changes. */
    private final NodeSelectionPropChgListener m_NodeSelectionPropChgListener = new NodeSelectionPropChgListener();

    /** The TC ID. */
    public static final String PREFERRED_ID = "AlarmOverviewTopComponent";

    /** The associated details component. */
    private AlarmDetailsTopComponent m_DetailsTc;

    /** The project we are associated with. */
    private final Project m_Project;

    /** The key to be used to identify persisted properties of this window. */
    private final String m_ProjectFilterPrefKey;

    /** Creates the alarm model data. */
    private final AlarmChildFactory m_AlarmChildFactory;

    /** Content to be shown in lookup. */
    private final InstanceContent m_InstanceContent;

    /** Handle incoming property changes. */
    private final ActionButtonChgListener m_PropChgListener = new ActionButtonChgListener();

    /** Listens for hierarchy changes to trigger saving the GUI settings. */
    private final SaveGuiSettingsListener m_SaveGuiSettingsListener = new SaveGuiSettingsListener();

    private final AlarmOverviewGuiSettingsManager m_GuiSettingsMgr;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private org.openide.explorer.view.OutlineView outlineViewAlarm;
    private ActionFolderToolbar toolbarAlarm;
    private ActionFolderToolbar toolbarAlarmPagination;

    // End of variables declaration//GEN-END:variables
    /**
     * Ctor.
     *
     * @param p the project whose alarms are shown
     */
    public AlarmOverviewTopComponent(Project p)
    {
        initComponents();

        m_Project = p;
        m_InstanceContent = new InstanceContent();
        // E.g. project directory "plantA" gives the key "plantA_AlarmFilter"; projects whose
        // directories share a name share the filter.
        m_ProjectFilterPrefKey = String.format("%s_AlarmFilter", p.getProjectDirectory().getName());
        String tabName = Bundle.CTL_AlarmOverviewTopComponent(p.getProjectDirectory().getName());
        setName(tabName);
        setToolTipText(Bundle.HINT_AlarmOverviewTopComponent());

        // Create the alarm child factory.
        IAlarmSystem as = p.getLookup().lookup(IAlarmSystem.class);
        // The project lookup must hold an IAlarmSystem, and its lookup an IAlarmManager; otherwise
        // this constructor throws NullPointerException.
        IAlarmManager am = as.getLookup().lookup(IAlarmManager.class);

        // The same PaginationController goes into the factory and into the lookup, so pagination
        // actions and the factory share one state.
        PaginationController paginationCookie = new PaginationController();
        m_AlarmChildFactory = new AlarmChildFactory(am, as, paginationCookie);
        // The weak listener keeps the factory from holding this window; the m_PropChgListener
        // field keeps the listener alive as long as the window lives.
        m_AlarmChildFactory.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, m_AlarmChildFactory));

        Lookup explorerLkp = org.openide.explorer.ExplorerUtils.createLookup(m_ExplorerManager, getActionMap());
        // Create the lookup which makes all important objects available to actions.
        // We use a proxy lookup, which delegates requested fields to the elements we currently register
        // in the InstanceContent member.
        associateLookup(new ProxyLookup(explorerLkp, Lookups.fixed(
                p,
                new OpenAlarmConfigCookie(p), // Add the cookie for opening configuration.
                new IRefreshable.ChildFactoryRefresher(m_AlarmChildFactory),
                paginationCookie), // We also keep the pagination data object in the lookup.
                new AbstractLookup(m_InstanceContent)));

        // Apply the persisted filter and create the alarm model.
        m_AlarmChildFactory.setFilter(getPersistedAlarmFilter());
        // The filter is set before the children are created, so the first load already uses the
        // persisted filter.
        AbstractNode abstractNode = new AbstractNode(Children.create(m_AlarmChildFactory, true));
        // This is needed to get rid of the hidden root node at column 0.
        ViewDesignHelper.getRidOfRootNodeAndRenameFirstColumn(outlineViewAlarm, AlarmNode.getDisplayNameColumnTitle());

        // Finalize setup.
        m_ExplorerManager.setRootContext(abstractNode);

        // Init OutlineView properties and properties of nodes
        Map<String, Node.Property> properties = scanForProperties(as);

        // The manager must exist before open(), which calls loadGUISettings on it.
        m_GuiSettingsMgr = new AlarmOverviewGuiSettingsManager(outlineViewAlarm, properties.values());

        // The sort column is the display name of "created", or "" if the alarm node has no such
        // property.
        String sortColumn = fillOutlineView(properties);

        ViewDesignHelper.sortBy(outlineViewAlarm, sortColumn, false);

        // A weak listener, so the explorer manager does not keep this window reachable.
        this.m_ExplorerManager.addPropertyChangeListener(
                WeakListeners.propertyChange(m_NodeSelectionPropChgListener, m_ExplorerManager));

    }

    /**
     * Returns the identifier for this alarm window.
     * 
     * @return the identifier for this alarm window.
     */
    protected String preferredID()
    {
        return PREFERRED_ID;
    }

    private String fillOutlineView(Map<String, Node.Property> properties)
    {
        // Add columns to outline view
        String sortColumn = addPropertyColumn(properties, "created");
        addPropertyColumn(properties, "updated");
        addPropertyColumn(properties, "escalationLevel");
        addPropertyColumn(properties, "acknowledge");
        addPropertyColumn(properties, "acknowledgeUser");
        addPropertyColumn(properties, "acknowledgeComment");
        addPropertyColumn(properties, "backToNormal");
        return sortColumn;
    }

    @Override
    public ExplorerManager getExplorerManager()
    {
        return m_ExplorerManager;
    }

    /**
     * To fill the outline view we first generate the properties from alarm nodes.
     *
     * @param as The current alarm system
     *
     * @return The properties of the alarm node
     */

    public Map<String, Node.Property> scanForProperties(IAlarmSystem as)
    {
        // A throwaway node for a fresh alarm, used only to read the property sets; it never enters
        // the explorer tree.
        @SuppressWarnings("deprecation")
        AlarmNode template = new AlarmNode(as, ((IAlarmManager) as.getLookup().lookup(IAlarmManager.class)).createNew());
        Map<String, Node.Property> properties = new HashMap<String, Node.Property>(15);
        Node.PropertySet[] propertySets = template.getPropertySets();
        for (Node.PropertySet pSet : propertySets)
        {

            for (Node.Property prop : pSet.getProperties())
            {
                // If two sets hold a property with the same name, the one from the later set wins.
                properties.put(prop.getName(), prop);
            }
        }
        return properties;
    }

    private String addPropertyColumn(Map<String, Node.Property> properties, String property)
    {
        // A property the node does not offer adds no column and returns "".
        Node.Property nodePropery = properties.get(property);
        String result;
        if (nodePropery != null)
        {
            outlineViewAlarm.addPropertyColumn(property, nodePropery.getDisplayName(),nodePropery.getShortDescription());
            result = nodePropery.getDisplayName();
        }
        else
        {
            result = "";
        }
        return result;
    }

    /**
     * Returns the persisted alarm filter.
     *
     * @return the persisted alarm filter.
     */
    private EAlarmFilter getPersistedAlarmFilter()
    {
        Preferences prefs = NbPreferences.forModule(AlarmOverviewTopComponent.class);
        String initFilter = prefs.get(m_ProjectFilterPrefKey, EAlarmFilter.ALL.name());
        // An empty store yields ALL; a stored name that is not an EAlarmFilter constant makes
        // valueOf throw IllegalArgumentException.
        return EAlarmFilter.valueOf(initFilter);
    }

    /**
     * Persist current alarm filter.
     */
    private void persistCurrentAlarmFilter()
    {
        Preferences prefs = NbPreferences.forModule(AlarmOverviewTopComponent.class);
        EAlarmFilter filter = m_AlarmChildFactory.getFilter();

        prefs.put(m_ProjectFilterPrefKey, filter.name());
    }

    /**
     * Listens to changes in the model to show current alarm actions in lookup.
     */
    class ActionButtonChgListener implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {

            if ("filter actions changed".equals(evt.getPropertyName()))
            {
                // Update filter actions.
                Collection<? extends IFilterable> currentFilterActions = new ArrayList<>(getLookup().lookupAll(IFilterable.class));
                Set<IFilterable> updatedFilterActions = m_AlarmChildFactory.getFilterActionsToActivate();

                // Every IFilterable in this window's lookup is removed before the new set is added,
                // so actions from the previous model state do not linger.
                currentFilterActions.stream().forEach(m_InstanceContent::remove);
                updatedFilterActions.stream().forEach(m_InstanceContent::add);
            }

        }
    }

    /**
     * Logs changes of the node selection.
     */
    class NodeSelectionPropChgListener implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName()))
            {
                // Log in detail which node currently own the focus.
                Node[] newValue = (Node[]) evt.getNewValue();
                // A null or empty selection logs nothing, and nodes without an IAlarm are skipped.
                if ((newValue != null) && (newValue.length > 0))
                {
                    for (Node n : newValue)
                    {
                        IAlarm alarm = n.getLookup().lookup(IAlarm.class);
                        if (alarm != null)
                        {
                            Logger.getLogger(NodeSelectionPropChgListener.class.getName()) //
                                    .log(Level.FINEST, String.format(" *** Node selection changed to %s", alarm.getName()));
                        }
                    }
                }
            }

        }

    }

    /**
     * Factory for getting the top component of a project.
     */
    public static class AlarmOverviewTcFactory implements TopCompProjectFactory
    {

        @Override
        public TopComponent forProject(Project p)
        {
            // Every call creates a new window.
            return new AlarmOverviewTopComponent(p);
        }

        @Override
        public boolean isYourSelf(TopComponent tc)
        {
            // Matches any alarm overview window, whatever its project.
            return tc instanceof AlarmOverviewTopComponent;
        }

    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT
     * modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        toolbarAlarm = new ActionFolderToolbar();
        outlineViewAlarm = new org.openide.explorer.view.OutlineView();
        toolbarAlarmPagination = new ActionFolderToolbar();

        setLayout(new java.awt.BorderLayout(5, 5));

        toolbarAlarm.setMinimumSize(new java.awt.Dimension(50, 45));
        toolbarAlarm.setPreferredSize(new java.awt.Dimension(452, 45));
        add(toolbarAlarm, java.awt.BorderLayout.NORTH);
        add(outlineViewAlarm, java.awt.BorderLayout.CENTER);

        toolbarAlarmPagination.setMinimumSize(new java.awt.Dimension(50, 30));
        toolbarAlarmPagination.setPreferredSize(new java.awt.Dimension(452, 30));
        add(toolbarAlarmPagination, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void componentActivated()
    {
        super.componentActivated();
        this.toolbarAlarm.setFolder("TCToolbar/AlarmOverview", Utilities.actionsGlobalContext());
        this.toolbarAlarmPagination.setFolder("TCToolbar/AlarmOverviewPagination", Utilities.actionsGlobalContext());
    }

    @Override
    public void componentClosed()
    {
        super.componentClosed();
        // Stored per project key, so the next window for this project starts with this filter.
        persistCurrentAlarmFilter();
        // Close the details component if still opened.
        if (m_DetailsTc.isOpened())
        {
            m_DetailsTc.close();
        }
        this.toolbarAlarm.unregister();
        this.toolbarAlarmPagination.unregister();
        // No more saves after closing; open() registers the listener again.
        removeHierarchyListener(m_SaveGuiSettingsListener);

    }

    @Override
    public void open()
    {
        // The check only runs when assertions are enabled.
        assert (SwingUtilities.isEventDispatchThread()) : "EDT needed";
        super.open();
        // The project lookup must provide an IAlarmDetailsTcFactory.
        m_DetailsTc = m_Project.getLookup().lookup(IAlarmDetailsTcFactory.class).getDetailWindow();
        m_DetailsTc.open();
        // Settings are loaded before the hierarchy listener is added, so the parent change caused
        // by super.open cannot save default settings over the stored ones.
        m_GuiSettingsMgr.loadGUISettings();
        addHierarchyListener(m_SaveGuiSettingsListener);
    }

    /**
     * A listener to be used to save GUI settings when the parent of the alarm TC changes.
     */
    private class SaveGuiSettingsListener implements HierarchyListener
    {

        @Override
        public void hierarchyChanged(HierarchyEvent e)
        {
            // Only a parent change triggers a save, e.g. docking elsewhere, floating or removal on
            // close.
            if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0)
            {
                // The parent of this TC has changed.
                m_GuiSettingsMgr.saveGUISettings();
            }
        }
    }

    @Override
    protected void componentHidden()
    {
        super.componentHidden();
        // Closing current Tc has to be done asynchronously because closing the Tc itself is
        // done asynchronously.
        SwingUtilities.invokeLater(() -> {
            // Close the details component.
            if (m_DetailsTc.isOpened())
            {
                m_DetailsTc.close();
            }
        });
    }

    @Override
    protected void componentShowing()
    {
        super.componentShowing();

        SwingUtilities.invokeLater(() -> {
            // The check keeps repeated showing from reopening a details window that is already
            // open.
            if (!m_DetailsTc.isOpened())
            {
                m_DetailsTc.open();
                // Activation returns to this window after the details window opens.
                requestActive();
            }
        });
    }

    void writeProperties(java.util.Properties p)
    {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p)
    {
        String version = p.getProperty("version");
    }

}
