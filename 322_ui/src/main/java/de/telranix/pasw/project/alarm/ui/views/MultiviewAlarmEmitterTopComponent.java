/*
 * A multiview element that lists a project's alarm emitters in an outline table, with a property
 * sheet on the right. The constructor takes the IAlarmSystem from the project lookup, makes an
 * EmitterChildFactory the root and adds columns found on a template EmitterNode, then sorts by the
 * "created" column. Its proxy lookup merges the explorer selection with the project, a refresher
 * for the same factory and a cookie for adding emitters. The multiview framework must call
 * setMultiViewCallback before opening or activating this element, because getActions and
 * updateDisplayName use the callback. The toolbar is filled on activation and unregistered on
 * close.
 */
package de.telranix.pasw.project.alarm.ui.views;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEmitterManager;
import de.telranix.pasw.project.alarm.ui.IRefreshable;
import de.telranix.pasw.project.alarm.ui.cookies.IAddCookie;
import de.telranix.pasw.project.alarm.ui.nodes.EmitterNode;
import de.telranix.pasw.project.alarm.ui.nodes.factories.EmitterChildFactory;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.Action;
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

/**
 * Multiview element which displays the alarm emitters of a project.
 *
 */
public final class MultiviewAlarmEmitterTopComponent
        extends JPanel implements MultiViewElement, ExplorerManager.Provider {

    private final Project m_Project;
    /**
     * Null until setMultiViewCallback; getActions, componentOpened and componentActivated
     * dereference it.
     */
    private MultiViewElementCallback m_Callback = null;

    protected final ExplorerManager m_ExplorerManager = new ExplorerManager();
    /**
     * Built once in the constructor and returned unchanged by getLookup.
     */
    private final ProxyLookup m_Lookup;

    @SuppressWarnings("LeakingThisInConstructor")
    public MultiviewAlarmEmitterTopComponent(final Project p) {
        this.m_Project = p;
        initComponents();
        // A project without an IAlarmSystem in its lookup fails in scanForProperties, which
        // dereferences it.
        final IAlarmSystem as = p.getLookup().lookup(IAlarmSystem.class);
        final EmitterChildFactory emChildFact = new EmitterChildFactory(as);
        final Lookup explorerLkp 
                = ExplorerUtils.createLookup(m_ExplorerManager, getActionMap());
        // The explorer lookup comes first and carries the selected nodes. The fixed part exposes
        // the project, a refresher bound to emChildFact and the add-emitter cookie, so actions
        // found in this lookup work on the same factory that fills the table.
        m_Lookup = new ProxyLookup(new Lookup[]{explorerLkp, Lookups.fixed(m_Project,
                    new IRefreshable.ChildFactoryRefresher(emChildFact),
                    new IAddCookie.AddNewEmitterCookie(as))});
        AbstractNode abstractNode
                = new AbstractNode(Children.create(emChildFact, true));
        // Hides the root node and renames the tree column before the root is set.
        ViewDesignHelper.getRidOfRootNodeAndRenameFirstColumn(
                outlineViewEmitters, EmitterNode.getDisplayNameColumnTitle());
        m_ExplorerManager.setRootContext(abstractNode);
        // Columns are added after the root is in place, and sortBy receives "" when "created" is
        // missing.
        final String sortColumn = fillOutlineView(as);
        ViewDesignHelper.sortBy(outlineViewEmitters, sortColumn, true);
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }
    /**
     * Fill table with available columns for emitter.
     *
     * @param as alarm system device
     * @return name of column for sorting
     */
    private String fillOutlineView(final IAlarmSystem as) {
        // Columns appear in call order: description, executingServer, alarmPlan, created, updated.
        // Names the template node lacks are skipped and leave no gap.
        final Map<String, Node.Property> properties = scanForProperties(as);
        addPropertieColumn(properties, "description");
        addPropertieColumn(properties, "executingServer");
        addPropertieColumn(properties, "alarmPlan");
        final String sortcolumn = addPropertieColumn(properties, "created");
        addPropertieColumn(properties, "updated");
        return sortcolumn;
    }

    /**
     * Scan for available properties in node 'EmitterNode'
     *
     * @param as Alarm system device
     * @return map with found properties
     */
    public Map<String, Node.Property> scanForProperties(final IAlarmSystem as) {
        // Asks the IEmitterManager for a new emitter only to build a template node and read its
        // property metadata.
        final EmitterNode template =
                new EmitterNode(as, as.getLookup().lookup(IEmitterManager.class).createNew());
        final Map<String, Node.Property> properties = new HashMap<>(15);
        for (final Node.PropertySet pSet : template.getPropertySets()) {
            for (final Node.Property prop : pSet.getProperties()) {
                properties.put(prop.getName(), prop);
            }
        }
        return properties;
    }

    /**
     * Returns the property's display name for sorting, or "" when the property is absent and no
     * column is added.
     */
    private String addPropertieColumn(final Map<String, Node.Property> properties,
            final String property) {
        final Node.Property nodePropery = properties.get(property);
        final String sortColumn;
        if (nodePropery != null) {
            outlineViewEmitters.addPropertyColumn(property,
                    nodePropery.getDisplayName(), nodePropery.getShortDescription());
            sortColumn = nodePropery.getDisplayName();
        } else {
            sortColumn = "";
        }
        return sortColumn;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        toolbarAlarm = new ActionFolderToolbar();
        outlineViewEmitters = new OutlineView();
        propertySheetViewEmitter = new PropertySheetView();

        setLayout(new BorderLayout(5, 5));
        add(outlineViewEmitters, BorderLayout.CENTER);
        // A PropertySheetView shows the properties of the nodes selected in the ExplorerManager
        // found among its parent components, here this panel's manager.
        add(propertySheetViewEmitter, BorderLayout.EAST);
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public JComponent getVisualRepresentation() {
        return this;
    }

    @Override
    public JComponent getToolbarRepresentation() {
        // The toolbar is not added to the panel; the multiview framework places it in its own
        // toolbar area.
        return toolbarAlarm;
    }

    @Override
    public Action[] getActions() {
        return m_Callback.createDefaultActions();
    }

    private void updateDisplayName() {
        // Copies the enclosing top component's display name into the element's title.
        final String displayName = m_Callback.getTopComponent().getDisplayName();
        m_Callback.updateTitle(displayName);
    }

    @Override
    public void componentDeactivated() {
    }

    @Override
    public void componentClosed() {
        this.toolbarAlarm.unregister();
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
        // Rebuilds the emitter toolbar from the layer folder on each activation, with actions
        // bound to the global selection context.
        toolbarAlarm.setFolder("TCToolbar/AlarmEmitters", Utilities.actionsGlobalContext());
    }

    @Override
    public UndoRedo getUndoRedo() {
        // This view offers no undo or redo.
        return UndoRedo.NONE;
    }

    @Override
    public void setMultiViewCallback(MultiViewElementCallback callback) {
        this.m_Callback = callback;
    }

    @Override
    public CloseOperationState canCloseElement() {
        // Place code here that checks whether the element can be closed.
        // If the return value is STATE_BUSY, let the operation run
        // and recall canCloseElement() again later.
        // The other possible return value is STATE_REFUSE (close not allowed).
        return CloseOperationState.STATE_OK;
    }

    void writeProperties(Properties p) {
        // Records only a format version; no view state is saved.
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
        p.getProperty("version");
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private OutlineView outlineViewEmitters;
    private PropertySheetView propertySheetViewEmitter;
    private ActionFolderToolbar toolbarAlarm;
    // End of variables declaration//GEN-END:variables

    @Override
    public ExplorerManager getExplorerManager() {
        return m_ExplorerManager;
    }
}
