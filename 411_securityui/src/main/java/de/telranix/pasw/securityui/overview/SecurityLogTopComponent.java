/*
 * Window that lists security log entries in an outline table rooted at a LogRootNode built from
 * the default security manager. Opening it runs updateView, which sets the root, hides the root
 * row, takes columns from LogNode's "default_prop" property set, sorts by the first one and drops
 * the tree column. Closing it replaces the root with an empty node.
 */
package de.telranix.pasw.securityui.overview;

import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityui.nodes.LogNode;
import de.telranix.pasw.securityui.nodes.LogRootNode;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;

import java.awt.BorderLayout;
import java.util.Properties;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.netbeans.swing.etable.ETableColumn;
import org.netbeans.swing.etable.ETableColumnModel;
import org.netbeans.swing.outline.Outline;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.Node;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.windows.TopComponent;

/**
 * Top component which displays the security log.
 *
 */
@TopComponent.Description(preferredID = "SecurityLogTopComponent", iconBase = "de/telranix/pasw/securityui/history.png", persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "editor", openAtStartup = false)
@ActionID(category = "Window", id = "de.telranix.pasw.securityui.overview.SecurityLogTopComponent")
@ActionReference(path = "Menu/Window", position = 1570)
@TopComponent.OpenActionRegistration(displayName = "#CTL_SecurityLogAction", preferredID = "SecurityLogTopComponent")
public final class SecurityLogTopComponent extends TopComponent implements ExplorerManager.Provider
{

    private ExplorerManager m_ExplorerManager;
    private ISecurityManager m_SecManager;
    private ActionFolderToolbar actionFolderToolbar1;
    private OutlineView logOutlineView;

    public SecurityLogTopComponent()
    {
        this.m_ExplorerManager = new ExplorerManager();
        initComponents();

        setName(Bundle.CTL_SecurityLogTopComponent());
        setToolTipText(Bundle.HINT_SecurityLogTopComponent());
    }

    public void updateView()
    {
        // Manager and root are fetched again on each open, so reopening shows a rebuilt log tree.
        this.m_SecManager = SecurityUtils.getDefault();
        this.m_ExplorerManager.setRootContext(new LogRootNode(this.m_SecManager));

        Outline outline = this.logOutlineView.getOutline();
        outline.setRootVisible(false);

        int propIndexToSelect = 0;

        // A throwaway LogNode is built only to read property names and display names; only the set
        // named "default_prop" yields columns.
        for (Node.PropertySet propertySet : new LogNode(new JanSecurityException()).getPropertySets()) {
            if ("default_prop".equals(propertySet.getName())) {
                // Name/display-name pairs for setPropertyColumns: PROPS {a, b} gives {a, display
                // of a, b, display of b}; a name without a matching property leaves its display
                // slot null.
                String[] visibleColumns = new String[LogNode.PROPS.length * 2];

                for (int i = 0; i < LogNode.PROPS.length; i++) {
                    String propName = LogNode.PROPS[i];
                    visibleColumns[i * 2] = propName;

                    for (Node.Property<?> property : propertySet.getProperties()) {
                        if (propName.equals(property.getName())) {
                            visibleColumns[(i * 2) + 1] = property.getDisplayName();
                        }
                    }
                }

                this.logOutlineView.setPropertyColumns(visibleColumns);

                // Index 1 is the first property's display name, which is what sortBy matches
                // against column headers.
                sortBy(logOutlineView, visibleColumns[1], true);
            }
        }

        // Column 0 is the tree column; removing it leaves only property columns. Skipped when
        // there are no columns.
        TableColumnModel columnModel = outline.getColumnModel();

        if (columnModel.getColumnCount() != 0) {
            TableColumn nodeColumn = columnModel.getColumn(0);

            if (nodeColumn != null) {
                columnModel.removeColumn(nodeColumn);
            }
        }
    }

    /**
     * Clears earlier sorting, marks columns whose header equals field as sorted with rank 1, then
     * fires a change over all rows so the outline re-sorts.
     */
    public static void sortBy(OutlineView ov, String field, boolean ascending)
    {
        ETableColumnModel columnModel = (ETableColumnModel)ov.getOutline().getColumnModel();
        int columnCount = columnModel.getColumnCount();

        columnModel.clearSortedColumns();

        for (int i = 0; i < columnCount; i++) {
            ETableColumn column = (ETableColumn)columnModel.getColumn(i);

            if (column.getHeaderValue().equals(field)) {
                columnModel.setColumnSorted(column, ascending, 1);
            }
        }

        TableModel model = ov.getOutline().getModel();

        ov.getOutline().tableChanged(new TableModelEvent(model, 0, model.getRowCount()));
    }

    private void initComponents()
    {
        logOutlineView = new OutlineView();
        actionFolderToolbar1 = new ActionFolderToolbar();

        setLayout(new BorderLayout());

        add(logOutlineView, BorderLayout.CENTER);

        actionFolderToolbar1.setRollover(true);

        add(actionFolderToolbar1, BorderLayout.NORTH);
    }

    @Override
    public void componentOpened()
    {
        this.updateView();
    }

    @Override
    public void componentClosed()
    {
        // Drops the log nodes while closed; componentOpened rebuilds them.
        this.m_ExplorerManager.setRootContext(Node.EMPTY);
    }

    void writeProperties(Properties p)
    {
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p)
    {
        String version = p.getProperty("version");
    }

    @Override
    public ExplorerManager getExplorerManager()
    {
        return this.m_ExplorerManager;
    }
}
