/*
 * Swing panel that lists roles in an OutlineView with the columns role name, selected and
 * permissions, so the user can tick the roles for a user. The root comes from RoleRootNode and is
 * hidden, the tree column is removed, and rows are sorted by role name. A background worker waits
 * for the child nodes and attaches weak listeners, which re-fire any node change as
 * PROP_CONTENT_CHANGED. The buttons set, clear or invert selection through IRoleSelectedChanger
 * cookies, and getRoleList returns the selected roles.
 */
package de.telranix.pasw.securityui.propertyeditors;

import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.ui.ErrorDisplayingWorker;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.netbeans.swing.etable.ETableColumn;
import org.netbeans.swing.etable.ETableColumnModel;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.Node;
import org.openide.util.WeakListeners;

public class RoleNodeList extends javax.swing.JPanel implements ExplorerManager.Provider {

    public static final String PROP_CONTENT_CHANGED = "contentChanged";

    private ExplorerManager m_ExplorerManager = new ExplorerManager();

    /**
     * A single shared listener, wrapped weakly per node, so that the nodes do not keep this panel
     * alive.
     */
    private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();

    public RoleNodeList(final ISecurityRealm realm, final IUser u) {
        initComponents();
        m_ExplorerManager.setRootContext(new RoleRootNode(realm, u));

        // Hide the root node
        rolesOutline.getOutline().setRootVisible(Boolean.FALSE);
        // Set the names of the properties to display after the root node is set
        rolesOutline.setPropertyColumns(
                RoleNode.PROP_ROLE_NAME, Bundle.ColumnHeaderRoleName(),
                RoleNode.PROP_SELECTED, Bundle.ColumnHeaderSelected(),
                RoleNode.PROP_PERMISSIONS, Bundle.ColumnHeaderPermissions());
        // Remove the node column
        TableColumnModel columnModel1 = rolesOutline.getOutline().getColumnModel();
        // Column 0 is the node tree column, and the guard skips removal when the model has no
        // columns.
        if (columnModel1.getColumnCount() != 0) {
            TableColumn nodeColumn = columnModel1.getColumn(0);
            if (nodeColumn != null) {
                columnModel1.removeColumn(nodeColumn);
            }
        }
        // sortBy matches on header text, so this must be the same localized string that was passed
        // to setPropertyColumns.
        sortBy(rolesOutline, Bundle.ColumnHeaderRoleName(), Boolean.TRUE);

        // Add propertychangelistener for subcontent components ONLY ONE TIME
        new ErrorDisplayingWorker() {

            @Override
            protected Void doInBackground() throws Exception {
                // getNodes(true) waits for the child factory to finish, which is why this runs in
                // a background worker. Listeners are attached only to the nodes present at that
                // moment.
                final Node[] nodes = m_ExplorerManager.getRootContext().getChildren().getNodes(true);
                for (Node node : nodes) {
                    if (node instanceof RoleNode) {
                        RoleNode roleNode = (RoleNode) node;
                        roleNode.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl, roleNode));
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Helper method for sorting by column.
     *
     * @param ov The OutlineView
     * @param field The column name
     * @param ascending A flag for sorting direction
     */
    public static void sortBy(OutlineView ov, String field, boolean ascending) {
        // The cast expects the Outline's ETableColumnModel. Every sort is cleared first, then the
        // column whose header equals field is given sort rank 1. If no header matches, the table
        // is left unsorted.
        ETableColumnModel columnModel = (ETableColumnModel) ov.getOutline().getColumnModel();
        int columnCount = columnModel.getColumnCount();
        columnModel.clearSortedColumns();
        for (int i = 0; i < columnCount; i++) {
            ETableColumn column = (ETableColumn) columnModel.getColumn(i);
            if (column.getHeaderValue().equals(field)) {
                columnModel.setColumnSorted(column, ascending, 1);
            }
        }

        TableModel model = ov.getOutline().getModel();
        // Fires a change over rows 0 to the row count so that the outline re-sorts its rows.
        ov.getOutline().tableChanged(new TableModelEvent(model, 0, model.getRowCount()));
    }

    /**
     * When invert is true, all is ignored and each node's flag is flipped. Otherwise every node is
     * set to all. Nodes without an IRoleSelectedChanger cookie are skipped.
     */
    private void select(boolean all, boolean invert) {
        final Node[] nodes = m_ExplorerManager.getRootContext().getChildren().getNodes(true);
        for (Node node : nodes) {
            final IRoleSelectedChanger sel = node.getCookie(IRoleSelectedChanger.class);
            if (sel != null) {
                if (invert) {
                    sel.setSelect(!sel.getSelect());
                } else {
                    sel.setSelect(all);
                }
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        rolesOutline = new OutlineView();
        bottomInfo = new javax.swing.JPanel();
        btnSelectAll = new javax.swing.JButton();
        btnSelectNode = new javax.swing.JButton();
        btnSelectAInvert = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());
        add(rolesOutline, java.awt.BorderLayout.CENTER);

        bottomInfo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        org.openide.awt.Mnemonics.setLocalizedText(btnSelectAll, org.openide.util.NbBundle.getMessage(RoleNodeList.class, "RoleNodeList.btnSelectAll.text")); // NOI18N
        btnSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelectAllActionPerformed(evt);
            }
        });
        bottomInfo.add(btnSelectAll);

        org.openide.awt.Mnemonics.setLocalizedText(btnSelectNode, org.openide.util.NbBundle.getMessage(RoleNodeList.class, "RoleNodeList.btnSelectNode.text")); // NOI18N
        btnSelectNode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelectNodeActionPerformed(evt);
            }
        });
        bottomInfo.add(btnSelectNode);

        org.openide.awt.Mnemonics.setLocalizedText(btnSelectAInvert, org.openide.util.NbBundle.getMessage(RoleNodeList.class, "RoleNodeList.btnSelectAInvert.text")); // NOI18N
        btnSelectAInvert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelectAInvertActionPerformed(evt);
            }
        });
        bottomInfo.add(btnSelectAInvert);

        add(bottomInfo, java.awt.BorderLayout.PAGE_END);
    }// </editor-fold>//GEN-END:initComponents

    private void btnSelectAInvertActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSelectAInvertActionPerformed
        // Inverts each role's selection.
        select(true, true);
    }//GEN-LAST:event_btnSelectAInvertActionPerformed

    private void btnSelectAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSelectAllActionPerformed
        select(true, false);
    }//GEN-LAST:event_btnSelectAllActionPerformed

    private void btnSelectNodeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSelectNodeActionPerformed
        // Clears the selection of every role.
        select(false, false);
    }//GEN-LAST:event_btnSelectNodeActionPerformed

    @Override
    public ExplorerManager getExplorerManager() {
        return m_ExplorerManager;
    }

    /**
     * With both values null, PropertyChangeSupport still delivers the event, whereas equal
     * non-null values would be suppressed.
     */
    private void notifyChanged() {
        // Notify listeners about changed content
        firePropertyChange(PROP_CONTENT_CHANGED, null, null);
    }

    public Collection<IRole> getRoleList() {
        final ArrayList<IRole> arrayList = new ArrayList<>();
        // May block until the child factory has produced its nodes.
        final Node[] nodes = m_ExplorerManager.getRootContext().getChildren().getNodes(true);
        for (Node node : nodes) {
            if (node instanceof RoleNode) {
                RoleNode roleNode = (RoleNode) node;
                // Only nodes that are currently selected contribute their role, and the result is
                // a new list on each call.
                if (roleNode.isSelected()) {
                    arrayList.add(roleNode.getRole());
                }
            }
        }
        return arrayList;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel bottomInfo;
    private javax.swing.JButton btnSelectAInvert;
    private javax.swing.JButton btnSelectAll;
    private javax.swing.JButton btnSelectNode;
    private OutlineView rolesOutline;
    // End of variables declaration//GEN-END:variables

    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // Reacts to any property change of a node, not only to PROP_SELECTED.
            notifyChanged();
        }

    }

    /**
     * Cookie through which the list reads and sets a node's selection, found via Node.getCookie.
     */
    public interface IRoleSelectedChanger extends Node.Cookie {

        public void setSelect(boolean selected);

        public boolean getSelect();

    }

}
