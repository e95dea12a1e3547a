/*
 * Shows a project's alarm plans as a sortable outline table, with a property sheet on the right
 * and a toolbar, as one element of a multiview window. The constructor takes the project's
 * IAlarmSystem, wraps an AlarmPlanChildFactory in a hidden root node and hands that root to the
 * shared ExplorerManager. The outline view and the property sheet both follow that manager's
 * selection. Its columns come from the properties of a template AlarmPlanNode, and the table is
 * sorted by the "created" column. The multiview framework drives the element through the callback
 * and the lifecycle methods, which refresh the title and fill or release the toolbar.
 */
package de.telranix.pasw.project.alarm.ui.views;

import de.telranix.pasw.alarm.api.IAlarmPlanManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.project.alarm.ui.IRefreshable;
import de.telranix.pasw.project.alarm.ui.cookies.IAddCookie;
import de.telranix.pasw.project.alarm.ui.nodes.AlarmPlanNode;
import de.telranix.pasw.project.alarm.ui.nodes.factories.AlarmPlanChildFactory;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.netbeans.api.project.Project;
import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewElementCallback;
import org.openide.awt.UndoRedo;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.propertysheet.PropertySheetView;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public final class MultiviewAlarmPlansTopComponent extends JPanel implements MultiViewElement, ExplorerManager.Provider {

    /**
     * Stays null until the framework calls setMultiViewCallback, so getActions, componentOpened
     * and componentActivated need that call first.
     */
    private MultiViewElementCallback m_Callback = null;
    /**
     * The single manager for this panel; the outline view and the property sheet are both shown
     * against it, so selecting a row in the table drives the property sheet.
     */
    protected final ExplorerManager m_ExplorerManager = new ExplorerManager();
    private final Lookup m_Lookup;
    private OutlineView outlineViewAlarmPlans;
    private PropertySheetView propertySheetViewAlarmPlans;
    private ActionFolderToolbar toolbarAlarm;

    public MultiviewAlarmPlansTopComponent(Project p) {
        // Must run first, because the rest of the constructor configures outlineViewAlarmPlans,
        // which is created here.
        initComponents();

        IAlarmSystem as = p.getLookup().lookup(IAlarmSystem.class);
        AlarmPlanChildFactory apChildFact
                = new AlarmPlanChildFactory(as);

        ActionMap actionMap = getActionMap();
        // Publishes the explorer's selected nodes together with this panel's action map, so
        // context actions see the current selection.
        Lookup explorerLkp = ExplorerUtils.createLookup(m_ExplorerManager, actionMap);
        // Besides the selection, the lookup offers the project, a refresher that reloads the
        // factory's children, and a cookie for adding alarm plans to the same alarm system.
        m_Lookup = new ProxyLookup(
                explorerLkp,
                Lookups.fixed(
                        p,
                        new IRefreshable.ChildFactoryRefresher(apChildFact),
                        new IAddCookie.AlarmPlanAddCookie(as)));

        // The second argument true makes the factory compute the child nodes asynchronously, so
        // the table can show before all plans are loaded.
        AbstractNode abstractNode = new AbstractNode(Children.create(apChildFact, true));

        ViewDesignHelper.getRidOfRootNodeAndRenameFirstColumn(
                outlineViewAlarmPlans,
                AlarmPlanNode.getDisplayNameColumnTitle());

        //associate the explorer with the root node
        m_ExplorerManager.setRootContext(abstractNode);

        // Gets the display name of the "created" column, or an empty string when the template node
        // has no such property.
        String sortColumn = fillOutlineView(as);

        //sort the view by the "created" column
        ViewDesignHelper.sortBy(outlineViewAlarmPlans, sortColumn, true);
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    private String fillOutlineView(IAlarmSystem as) {
        Map<String, Node.Property> properties = scanForProperties(as);
        addPropertieColumn(properties, "description");
        String sortColumn = addPropertieColumn(properties, "created");
        addPropertieColumn(properties, "updated");

        return sortColumn;
    }

    /**
     * Builds a throwaway AlarmPlanNode around a newly created plan only to learn which properties
     * such a node has, keyed by property name. If two property sets use the same name, the one
     * visited later wins.
     */
    public Map<String, Node.Property> scanForProperties(IAlarmSystem as) {
        AlarmPlanNode template = new AlarmPlanNode(
                as,
                as.getLookup().lookup(IAlarmPlanManager.class).createNew());

        Map<String, Node.Property> properties = new HashMap<>(15);
        for (Node.PropertySet pSet : template.getPropertySets()) {
            for (Node.Property prop : pSet.getProperties()) {
                properties.put(prop.getName(), prop);
            }
        }

        return properties;
    }

    /**
     * Adds a column keyed by the property's name but returns its display name, which is what the
     * later sort looks up; an unknown property adds nothing and returns "".
     */
    private String addPropertieColumn(Map<String, Node.Property> properties, String property) {
        String result;
        Node.Property nodePropery = properties.get(property);
        if (nodePropery != null) {
            outlineViewAlarmPlans
                    .addPropertyColumn(
                            property,
                            nodePropery.getDisplayName(),
                            nodePropery.getShortDescription());
            result = nodePropery.getDisplayName();
        } else {
            result = "";
        }
        return result;
    }

    private void initComponents() {
        toolbarAlarm = new ActionFolderToolbar();
        outlineViewAlarmPlans = new OutlineView();
        propertySheetViewAlarmPlans = new PropertySheetView();

        // Leaves 5 pixel gaps between the table in the centre and the property sheet on the east
        // side.
        setLayout(new BorderLayout(5, 5));
        add(outlineViewAlarmPlans, BorderLayout.CENTER);
        add(propertySheetViewAlarmPlans, BorderLayout.EAST);
    }

    @Override
    public JComponent getVisualRepresentation() {
        return this;
    }

    @Override
    public JComponent getToolbarRepresentation() {
        return toolbarAlarm;
    }

    @Override
    public Action[] getActions() {
        return m_Callback.createDefaultActions();
    }

    private void updateDisplayName() {
        String displayName = m_Callback.getTopComponent().getDisplayName();
        m_Callback.updateTitle(displayName);
    }

    @Override
    public void componentClosed() {
        // Releases the toolbar's registration when the element closes, because activation fills it
        // again each time.
        toolbarAlarm.unregister();
    }

    @Override
    public void componentDeactivated() {
    }

    @Override
    public void componentHidden() {
    }

    @Override
    public void componentShowing() {
    }

    @Override
    public void componentOpened() {
        updateDisplayName();
    }

    @Override
    public void componentActivated() {
        updateDisplayName();
        // Rebuilds the toolbar from the "TCToolbar/AlarmPlan" folder against the global action
        // context on every activation, so its actions follow whatever is currently selected.
        toolbarAlarm.setFolder("TCToolbar/AlarmPlan", Utilities.actionsGlobalContext());
    }

    @Override
    public UndoRedo getUndoRedo() {
        return UndoRedo.NONE;
    }

    @Override
    public void setMultiViewCallback(MultiViewElementCallback callback) {
        m_Callback = callback;
    }

    @Override
    public CloseOperationState canCloseElement() {
        return CloseOperationState.STATE_OK;
    }

    /**
     * Persists only a version marker; no view state is stored.
     */
    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
        p.getProperty("version");
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return m_ExplorerManager;
    }
}
