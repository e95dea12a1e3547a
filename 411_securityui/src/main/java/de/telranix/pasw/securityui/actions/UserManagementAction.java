/*
 * Registers a Window-menu action that opens the user management window. The action is enabled only
 * while a user is logged in, has user-management permissions, and a security realm is present
 * whose Active Directory check allows it. Three sources trigger a recheck: any property change on
 * the subject, changes to the realms in the security manager's lookup, and changes to the realm's
 * Active Directory enabled property. Listeners are registered through weak wrappers and kept alive
 * by the action's final fields. Whenever the action becomes disabled, the window is closed too.
 */
package de.telranix.pasw.securityui.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.ad.ActiveDirectoryProperties;
import de.telranix.pasw.securitycommon.ad.util.AdCriteriaTester;
import de.telranix.pasw.securitycommon.permission.UserManagementPermissionTester;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * lazy = false makes the platform create the instance up front, so the enabled state computed here
 * is what the menu shows.
 */
@ActionID(category = "Security", id = "de.telranix.pasw.securityui.actions.UserManagementAction")
@ActionRegistration(displayName = "#CTL_NbUserManagmentAction", lazy = false)
@ActionReference(path = "Menu/Window", position = 1540)
public final class UserManagementAction extends TopComponentOpenCloseAction {
    private static final String ICON = "de/telranix/pasw/securityui/users4_edit.png";
    
    private static final long serialVersionUID = 1L;
    /**
     * First realm from the lookup, or null. While it is null the action stays disabled.
     * updateRealmAndObserve reassigns it on each lookup change.
     */
    private ISecurityRealm m_Realm;
    /**
     * This field and the two other listener fields are held strongly because only weak wrappers
     * are registered. Without them the listeners could be collected and updates would stop.
     */
    private final PropertyChangeListener m_RealmChgListener = new RealmPropChangeListener();
    private Lookup.Result<ISecurityRealm> m_RealmLkpRes;
    private final LookupListener m_RealmPresentListener = new RealmPresentListener();
    private final ISubject m_Subject;
    private final PropertyChangeListener m_SubjectChgListener = new SubjectPropChangeListener();
    
    public UserManagementAction() {
        this(Utilities.actionsGlobalContext());
    }
    
    public UserManagementAction(Lookup ctx) {
        putValue(SMALL_ICON, ImageUtilities.loadImageIcon(ICON, false));
        putValue(NAME, Bundle.CTL_NbUserManagmentAction());
        
        ISecurityManager secManager = SecurityUtils.getDefault();
        // The result is kept in a field because it must stay referenced to keep delivering events,
        // and updateRealmAndObserve reads it later.
        m_RealmLkpRes = secManager.getLookup().lookupResult(ISecurityRealm.class);
        m_RealmLkpRes.addLookupListener(WeakListeners.create(LookupListener.class, m_RealmPresentListener, m_RealmLkpRes));
        
        // Requires an ISubject in the security manager lookup, since it is dereferenced
        // immediately.
        m_Subject = secManager.getLookup().lookup(ISubject.class);
        m_Subject.addPropertyChangeListener(WeakListeners.propertyChange(m_SubjectChgListener, m_Subject));
        
        // At this point m_Realm is still null, so this queues a disabled state.
        // updateRealmAndObserve then queues the real state, and invokeLater runs both in order, so
        // the later one wins.
        updateEnabledState();
        updateRealmAndObserve();
    }
    
    public Action createContextAwareInstance(Lookup actionContext) {
        return new UserManagementAction(actionContext);
    }
    
    @Override
    protected void updateEnabledState() {
        // Stays false unless all three checks pass and the Active Directory test allows it. A
        // SecurityRealmException leaves it false after logging.
        boolean shouldEnable = false;
        boolean userLoggedIn = SecurityUtils.isLoggedIn();
        boolean hasUserManagementRelatedPermissions = UserManagementPermissionTester.userHasUserManagementPermissions();
        if (userLoggedIn && hasUserManagementRelatedPermissions && m_Realm != null) {
            try {
                shouldEnable = AdCriteriaTester.adUnlicensedOrDisabledInConfig(m_Realm);
            } catch (SecurityRealmException ex) {
                Logger.getLogger(UserManagementAction.class.getName()).log(Level.WARNING, "Could not read Active Directory enabled property", ex);
            }
        }
        final boolean enabled = shouldEnable;
        // The state is computed on the calling thread, possibly a lookup or property event thread,
        // but applied on the Swing event thread. The final copy lets the lambda capture it.
        SwingUtilities.invokeLater(() -> {
            setEnabled(enabled);
            closeWindow(!enabled);
        });
    }
    
    @Override
    protected TopComponent getWindow() {
        // Finds the window by its registered id. WindowManager returns null when no such component
        // exists.
        return WindowManager.getDefault().findTopComponent("NbUserManagmentTopComponent");
    }
    
    private class SubjectPropChangeListener implements PropertyChangeListener {
        
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Any subject property change triggers a full recheck, including the Active Directory
            // test against m_Realm.
            updateEnabledState();
        }
    }
    
    /**
     * Enable/Disable action when the security realm property
     * <em>ActiveDirectory enabled</em> changes state
     */
    private class RealmPropChangeListener implements PropertyChangeListener {
        
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            checkForAdEnabledState(evt.getPropertyName(), evt.getNewValue());
        }
        
        private void checkForAdEnabledState(String propName, Object newValue) {
            if (Objects.equals(ActiveDirectoryProperties.AD_ENABLED_PROPERTY(), propName)) {
                // Expects the new value as a String. Boolean.valueOf yields true only for "true"
                // in any case, so null or "yes" count as not enabled.
                Boolean adEnabled = Boolean.valueOf((String) newValue);
                // This path does not consult AdCriteriaTester. For example, newValue "false" with
                // a logged-in user who holds the permissions gives true.
                boolean shouldEnable = !adEnabled && SecurityUtils.isLoggedIn()
                        && UserManagementPermissionTester.userHasUserManagementPermissions();
                // Applied directly on the thread that fired the event, not through invokeLater.
                setEnabled(shouldEnable);
                closeWindow(!shouldEnable); //close the window when the action gets disabled
            }
        }
    }
    
    /**
     * Takes the first security realm from the lookup, observes its
     * <em>ActiveDirectory enabled</em> property and updates the action state
     */
    private void updateRealmAndObserve() {
        Collection<? extends ISecurityRealm> allSecRealms = m_RealmLkpRes.allInstances();
        // With several realms only the first in iteration order is used. An empty result yields
        // null.
        m_Realm = allSecRealms.size() > 0 ? allSecRealms.iterator().next() : null;
        if (m_Realm != null) {
            m_Realm.addPropertyChangeListener(
                    ActiveDirectoryProperties.AD_ENABLED_PROPERTY(),
                    WeakListeners.propertyChange(m_RealmChgListener, m_Realm));
        }
        // Runs even when m_Realm is null, so losing the realm disables the action and closes the
        // window.
        updateEnabledState();
    }
    
    /**
     * Enable/Disable action when a security realm appears in Lookup
     */
    private class RealmPresentListener implements LookupListener {
        
        /**
         * {@inheritDoc } Postcondition: {@link UserManagementAction#m_Realm} is
         * referencing an instance of ISecurityRealm or null.
         */
        @Override
        public void resultChanged(LookupEvent ev) {
            updateRealmAndObserve();
        }
    }
}
