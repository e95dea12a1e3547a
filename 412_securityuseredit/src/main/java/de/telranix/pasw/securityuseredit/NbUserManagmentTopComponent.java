/*
 * Shows the users of the current security realm in an outline table, with a toolbar above and a
 * count label below. Every rebuild goes through updateRealm, which reads the realm from the
 * security manager and chooses what to show: a one-line info message, or a new session snapshot
 * wrapped in a UserManagmentRootNode. Opening the component, a subject change, a realm lookup
 * change and the ResetUserEditSession hook all trigger a rebuild. Listener callbacks are queued
 * onto the Swing event thread before touching the view. The session is published in this
 * component's own lookup so that toolbar actions can find it, and session changes only refresh the
 * count label.
 */
package de.telranix.pasw.securityuseredit;

import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.editsession.IUserManagementSession;
import de.telranix.pasw.securitycommon.editsession.UserDataObject;
import de.telranix.pasw.securitycommon.editsession.UserManagementSession;
import de.telranix.pasw.securityui.nodes.UserNode;
import de.telranix.pasw.securityuseredit.spi.ResetUserEditSession;

import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.netbeans.swing.etable.ETableColumn;
import org.netbeans.swing.etable.ETableColumnModel;
import org.netbeans.swing.outline.Outline;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.TopComponent;

@TopComponent.Description(preferredID = "NbUserManagmentTopComponent",
persistenceType = TopComponent.PERSISTENCE_NEVER,
iconBase = "de/telranix/pasw/securityui/users4_edit.png")
public final class NbUserManagmentTopComponent extends TopComponent implements ExplorerManager.Provider {

    /**
     * Its root is swapped between an info-line node and the user root node on every rebuild.
     */
    private ExplorerManager m_ExplorerManager;
    private ISecurityManager m_SecManager;
    /**
     * Held in a field because the session gets only a weak wrapper, so this reference keeps the
     * listener alive as long as the component.
     */
    private final NbUserManagmentTopComponent.ContentChangeListener m_ContentContentChangeListener = new NbUserManagmentTopComponent.ContentChangeListener();
    /**
     * Backs m_Lookup; it holds the current session and the reset hook, and is merged with the
     * explorer lookup into the component lookup.
     */
    private final InstanceContent m_InstanceContent = new InstanceContent();
    private final Lookup m_Lookup = new AbstractLookup(m_InstanceContent);

    /**
     * Snapshot behind the user table, or null while an info message is shown; whenever it is
     * non-null it is also in m_InstanceContent.
     */
    private IUserManagementSession m_Session = null;
    
    /**
     * Kept in a field, since a Lookup.Result that is no longer referenced can be garbage collected
     * and stop firing events.
     */
    private Lookup.Result<ISecurityRealm> m_LookupResultRealm;
    /**
     * Strong reference for the weakly registered listener; without it the listener could be
     * collected and realm changes would be missed.
     */
    private LookupListenerRealmChange m_LookupListenerRealmChange;

    private ISubject m_Subject;
    /**
     * Strong reference for the weak subject listener, for the same reason.
     */
    private UserChangeListener m_UserChangeListener;

    public NbUserManagmentTopComponent() {
        initComponents();
        setName(Bundle.CTL_NbUserManagmentTopComponent());
        setToolTipText(Bundle.HINT_NbUserManagmentTopComponent());

        // In a GUI builder only the Swing form is built, so no security manager is needed.
        if (Beans.isDesignTime()) {
            return;
        }

        afToolbar.setFolder("TCToolbars/UserManagment");

        m_SecManager = SecurityUtils.getDefault();
        // The subject must be present in the security manager lookup, because it is dereferenced
        // when the listener is added below.
        m_Subject = m_SecManager.getLookup().lookup(ISubject.class);

        //refresh the main view on subject change
        m_UserChangeListener = new UserChangeListener();
        m_Subject.addPropertyChangeListener(WeakListeners.propertyChange(m_UserChangeListener, m_Subject));

        m_LookupResultRealm = m_SecManager.getLookup().lookupResult(ISecurityRealm.class);
        m_LookupListenerRealmChange = new LookupListenerRealmChange();
        m_LookupResultRealm.addLookupListener(
                (LookupListener) WeakListeners.create(
                        LookupListener.class, m_LookupListenerRealmChange, m_LookupResultRealm));

        m_ExplorerManager = new ExplorerManager();
        // Merges the session and reset hook with the explorer's selected nodes and action map, so
        // actions see both.
        associateLookup(new ProxyLookup(new Lookup[]{
            m_Lookup,
            ExplorerUtils.createLookup(m_ExplorerManager, getActionMap())
        }));

        // Fills the view once; the reset hook added next lets other code request the same rebuild
        // through this lookup.
        updateRealm();
        m_InstanceContent.add((ResetUserEditSession) () -> updateRealm());
    }

    /**
     * Picks the root: no realm gives NoRealmConfigured, a state other than OK gives
     * NoRealmNotReady, OK but not logged in gives NotLoggedIn, and only OK and logged in shows
     * users. The old session is removed first, so the lookup never offers a stale one.
     */
    private void updateRealm(ISecurityRealm securityRealm, ISecurityManager secManager) {
        if (m_Session != null) {
            m_InstanceContent.remove(m_Session);
            m_Session = null;
        }
        AbstractNode rootContext;
        if (securityRealm != null) {
            de.telranix.pasw.security.spi.ISecurityRealm.RealmState realmState = securityRealm.getLookup().lookup(ISecurityRealm.RealmState.class);
            Logger.getLogger(NbUserManagmentTopComponent.class.getName()).log(Level.FINE, "*** Realm State: {0}", realmState);
            if (realmState == ISecurityRealm.RealmState.OK) {
                if (SecurityUtils.isLoggedIn()) {
                    rootContext = updateRealmInner(secManager, securityRealm);
                } else {
                    rootContext = getInfoLineContext(Bundle.NotLoggedIn());
                }
            } else {
                //use proper bundle keys for all fails states
                rootContext = getInfoLineContext(Bundle.NoRealmNotReady());
            }
        } else {
            rootContext = getInfoLineContext(Bundle.NoRealmConfigured());
        }
        m_ExplorerManager.setRootContext(rootContext);
        // On info paths the lookup holds no session, so the count label is cleared.
        updateDuringSameRealm();
    }

    /**
     * Clears all sorting and then makes every column whose header value equals field the rank-1
     * sort, ascending or descending; if no header matches, the table ends up unsorted.
     */
    public static void sortBy(OutlineView ov, final String field, final boolean ascending) {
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
        // Fires a change over rows 0 to rowCount so the outline re-sorts with the new settings.
        ov.getOutline().tableChanged(new TableModelEvent(model, 0, model.getRowCount()));
    }

    /**
     * Builds a fresh snapshot session and the user root node, publishes the session, and
     * configures the visible columns and the initial sort.
     */
    private AbstractNode updateRealmInner(ISecurityManager secManager, ISecurityRealm securityRealm) {
        if (m_Session != null) {
            m_InstanceContent.remove(m_Session);
        }

        m_Session = UserManagementSession.createSnapshot(secManager, securityRealm);
        AbstractNode rootContext = new UserManagmentRootNode(m_Session);
        // Uses a weak wrapper so the session does not keep the listener, and with it this
        // component, reachable.
        m_Session.addPropertyChangeListener(WeakListeners.propertyChange(m_ContentContentChangeListener, rootContext));

        m_InstanceContent.add(m_Session);
        m_ExplorerManager.setRootContext(rootContext);
        Outline outline = userOutlineView.getOutline();
        outline.setRootVisible(false);
        // A dummy UserNode is used only to read display names for the "default" property set.
        for (Node.PropertySet propertySet : new UserNode(UserDataObject.DUMMY).getPropertySets()) {
            if ("default".equals(propertySet.getName())) {
                // setPropertyColumns takes name and display-name pairs: with three PROPS the array
                // has six slots, where slot 0 is the first name and slot 1 its display name; a
                // slot stays null if no property matches.
                String[] visibleColumns = new String[UserNode.PROPS.length * 2];
                //setup columns to show, only some, not all
                for (int i = 0; i < UserNode.PROPS.length; i++) {
                    String propName = UserNode.PROPS[i];
                    visibleColumns[i * 2] = propName;
                    for (Node.Property<?> property : propertySet.getProperties()) {
                        if (propName.equals(property.getName())) {
                            visibleColumns[i * 2 + 1] = property.getDisplayName();
                        }
                    }
                }
                userOutlineView.setPropertyColumns(visibleColumns);
                int propIndexToSelect = 0;
                // Index 0 picks slot 1, the display name of the first PROPS entry, as the
                // ascending sort column.
                sortBy(userOutlineView, visibleColumns[propIndexToSelect * 2 + 1], true);
            }
        }
        //remove root column which we dont need
        TableColumnModel columnModel = outline.getColumnModel();
        // Column 0 is the outline's node column, which is dropped so that only property columns
        // remain.
        if (columnModel.getColumnCount() != 0) {
            TableColumn nodeColumn = columnModel.getColumn(0);
            if (nodeColumn != null) {
                columnModel.removeColumn(nodeColumn);
            }
        }
        return rootContext;
    }

    /**
     * Shows the message as a visible leaf root with no property columns.
     */
    private AbstractNode getInfoLineContext(String text) {
        //tree root becomes visible for proper info messages
        userOutlineView.getOutline().setRootVisible(true);
        userOutlineView.setPropertyColumns();

        AbstractNode rootContext = new AbstractNode(Children.LEAF);
        rootContext.setDisplayName(text);
        return rootContext;
    }

    /**
     * Session edits keep the same realm, so only the count label is refreshed.
     */
    private class ContentChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            SwingUtilities.invokeLater(() -> {
                updateDuringSameRealm();
            });
        }
    }

    /**
     * A subject change, such as a login or logout, can switch between the info message and the
     * user table, so it triggers a full rebuild.
     */
    private class UserChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            SwingUtilities.invokeLater(() -> {
                updateRealm();
            });
        }
    }

    /**
     * Adding or removing a realm in the security manager lookup triggers a full rebuild.
     */
    private class LookupListenerRealmChange implements LookupListener {

        public LookupListenerRealmChange() {
        }

        @Override
        public void resultChanged(LookupEvent ev) {
            SwingUtilities.invokeLater(() -> {
                updateRealm();
            });
        }
    }

    /**
     * Looks up the realm anew on each call, so the current registration is always used.
     */
    private void updateRealm() {
        ISecurityManager secManager = SecurityUtils.getDefault();
        ISecurityRealm securityRealm = (ISecurityRealm) secManager.getLookup().lookup(ISecurityRealm.class);
        updateRealm(securityRealm, secManager);
    }

    /**
     * Reads the session from the component lookup; the label shows the displayed count against the
     * original count.
     */
    private void updateDuringSameRealm() {
        IUserManagementSession session = getLookup().lookup(IUserManagementSession.class);
        if (session != null) {
            lbViewCountInfo.setText(String.format(Bundle.infoPartialUserList(), session.getDisplayedCount(), session.getOriginalCount()));
        } else {
            lbViewCountInfo.setText("");
        }
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return m_ExplorerManager;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        afToolbar = new de.telranix.pasw.ui.actions.ActionFolderToolbar();
        userOutlineView = new org.openide.explorer.view.OutlineView();
        southPanel = new javax.swing.JPanel();
        lbViewCountInfo = new javax.swing.JLabel();

        setName("SecUserTable"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        afToolbar.setRollover(true);
        add(afToolbar, java.awt.BorderLayout.NORTH);
        add(userOutlineView, java.awt.BorderLayout.CENTER);

        southPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        org.openide.awt.Mnemonics.setLocalizedText(lbViewCountInfo, "Calculated Text"); // NOI18N
        southPanel.add(lbViewCountInfo);

        add(southPanel, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    public void componentOpened() {
        updateRealm();
    }

    @Override
    public void componentClosed() {
        // Passing a null realm drops and unpublishes the session and leaves the NoRealmConfigured
        // message as root.
        updateRealm(null, SecurityUtils.getDefault());
        afToolbar.unregister();
    }

    @Override
    protected void componentActivated() {
        // Re-setting the folder on each activation refreshes the toolbar actions for this
        // component.
        super.componentActivated();
        /**
         * toolbar registry enables actions for top component let's update the
         * toolbar folder with our user actions
         */
        afToolbar.setFolder("TCToolbars/UserManagment");
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.telranix.pasw.ui.actions.ActionFolderToolbar afToolbar;
    private javax.swing.JLabel lbViewCountInfo;
    private javax.swing.JPanel southPanel;
    private org.openide.explorer.view.OutlineView userOutlineView;
    // End of variables declaration//GEN-END:variables

    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
        // unused currently
    }

    void readProperties(java.util.Properties p) {
        p.getProperty("version");
        // unused currently
    }
}
