/*
 * Shows alarm log entries in an outline table whose extra column is the "created" property, and
 * sorts the table by that column. Each setRootContext call replaces the root node. The column and
 * the sort are set up only on the first call, because m_ChildFactory is still null then. Available
 * columns come from a template AlarmLogNode built around ILogDummy.
 */
package de.telranix.pasw.project.alarm.ui.views;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.project.alarm.ui.nodes.AlarmLogNode;
import de.telranix.pasw.project.alarm.ui.nodes.factories.AlarmLogChildFactory;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

/**
 * Panel for visualizing logs of alarms.
 */
public class LogPanel extends JPanel implements ExplorerManager.Provider, Lookup.Provider {

    /**
     * Holds the log root node; its selection is published through m_Lookup.
     */
    protected final ExplorerManager m_ExplorerManager = new ExplorerManager();
    protected Lookup m_Lookup;
    /**
     * Also serves as the first-call flag in setRootContext: while it is null, columns have not
     * been added yet.
     */
    private AlarmLogChildFactory m_ChildFactory;

    public LogPanel() {
        initComponents();
        ViewDesignHelper.getRidOfRootNodeAndRenameFirstColumn(outlineViewLogs, AlarmLogNode.getDisplayNameColumnTitle());
        m_Lookup = ExplorerUtils.createLookup(m_ExplorerManager, getActionMap());
    }

    /**
     * Scan for available properties in node 'AlarmLogNode'
     *
     * @param as Alarm system device
     * @return map with found properties
     */
    public Map<String, Node.Property> scanForProperties(final IAlarmSystem as) {
        // The template only supplies property metadata; its values would throw, see ILogDummy.
        final AlarmLogNode template = new AlarmLogNode(new ILogDummy());
        final Map<String, Node.Property> properties = new HashMap<>(15);
        for (final Node.PropertySet pSet : template.getPropertySets()) {
            for (final Node.Property prop : pSet.getProperties()) {
                properties.put(prop.getName(), prop);
            }
        }
        return properties;
    }

    /**
     * Fill table with available columns for logs.
     *
     * @param as alarm system device
     * @return name of column for sorting
     */
    private String fillOutlineView(final IAlarmSystem as) {
        final Map<String, Node.Property> properties = scanForProperties(as);
        // Returns the display name of the "created" column, or "" if the node has no such
        // property.
        return addPropertieColumn(properties, "created");
    }

    /**
     * Adds a column only when the property exists. It returns that property's display name for
     * sorting, or "" when the property is missing and no column is added.
     */
    private String addPropertieColumn(final Map<String, Node.Property> properties, String property) {
        final Node.Property nodePropery = properties.get(property);
        final String sortColumn;
        if (nodePropery != null) {
            outlineViewLogs.addPropertyColumn(property, nodePropery.getDisplayName(),
                    nodePropery.getShortDescription());
            sortColumn = nodePropery.getDisplayName();
        } else {
            sortColumn = "";
        }
        return sortColumn;
    }

    /**
     * Set root container.
     *
     * @param cf ChildFactory for logs
     */
    public void setRootContext(final AlarmLogChildFactory cf) {
        // A null factory is ignored and the current root stays.
        if (cf != null) {
            final AbstractNode abstractNode = new AbstractNode(Children.create(cf, true));
            m_ExplorerManager.setRootContext(abstractNode);
            // Prevents a second "created" column from being added when a later factory replaces
            // the root.
            if (m_ChildFactory == null) {
                final String sort = fillOutlineView(cf.getAlarmSystem());
                ViewDesignHelper.sortBy(outlineViewLogs, sort, true);
            }
            m_ChildFactory = cf;
        }
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        outlineViewLogs = new OutlineView();

        setLayout(new BorderLayout());
        add(outlineViewLogs, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public ExplorerManager getExplorerManager() {
        return m_ExplorerManager;
    }

    /**
     * No activation work is needed for this panel.
     */
    void componentActivated() {
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private OutlineView outlineViewLogs;
    // End of variables declaration//GEN-END:variables
}
