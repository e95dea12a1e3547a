package de.telranix.pasw.securitycommon.editsession;

import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.model.User;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.openide.util.WeakListeners;

/**
 * A {@link UserDataObject} is the UI-Representation off an {@link IUser}.
 *
 * An {@link UserDataObject} is only a Base-Container for the {@link IUser}. The
 * {@link IUser} itself may implement Listener, UI-Components and gui-rulels. The container
 * knows its {@link ISecurityRealm} and the {@link IUser}.
 *
 */
public class UserDataObject {

    /**
     * Status-Property-name
     */
    public final static String PROP_STATUS = "status";
    /**
     * "exception" - Property-name
     */
    public final static String PROP_EXCEPTION = "exception";

    /**
     * Shared placeholder with no realm, so getParentRealm returns null for it. It has no snapshot,
     * so its status is NEW.
     */
    public final static UserDataObject DUMMY = new UserDataObject(null, new User("dummy"));

    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    /**
     * The deletion mark is kept apart from the snapshot, so DELETE takes precedence over every
     * other status.
     */
    private final AtomicBoolean m_ToDelete = new AtomicBoolean(false);
    private final AtomicReference<Exception> m_LastException = new AtomicReference<>(null);
    private final DelegatedUserChangeListener m_DelegatedUserChangeListener = new DelegatedUserChangeListener();
    private final IUser m_User;
    /**
     * State as last known in the realm. Null means the user was never saved, which getStatus
     * reports as NEW.
     */
    private User m_OrgUser;
    private final ISecurityRealm m_Realm;

    /**
     * Creates an {@link UserDataObject} for a new {@link IUser}
     *
     * All {@link IUser} created with this Constructor gets the Status {@code NEW}
     *
     * @param realm Parent {@link ISecurityRealm}
     * @param user Represents {@link IUser}
     */
    public UserDataObject(ISecurityRealm realm, IUser user) {
        this(realm, user, true);
    }

    /**
     * Creates an {@link UserDataObject}
     *
     * The {@code isNew}-parameter determines if the {@link IUser} is new, or a
     * loaded/saved user.
     *
     * @param realm Parent {@link ISecurityRealm}
     * @param user Represents {@link IUser}
     */
    public UserDataObject(ISecurityRealm realm, IUser user, boolean isNew) {
        m_Realm = realm;
        m_User = user;
        // The weak wrapper keeps the user's listener list from holding this object alive. The
        // delegate itself stays reachable through the final field for as long as this object does.
        m_User.addPropertyChangeListener(WeakListeners.propertyChange(m_DelegatedUserChangeListener, m_User));
        // New users get no snapshot. Loaded users get a separate User built from m_User, and
        // CHANGED is later found by comparing the two with equals.
        setOrgUser(isNew ? null : new User(m_User));
    }

    /**
     * The user-status
     *
     */
    public static enum Status {
        /**
         * Texts are resolved once, when the enum is first initialized.
         */
        NEW(Bundle.USerNodeStat_New()),
        CHANGED(Bundle.USerNodeStat_Changed()),
        DELETE(Bundle.USerNodeStat_Delete()),
        OK(Bundle.USerNodeStat_OK());

        private final String m_Trans;

        private Status(String trans) {
            m_Trans = trans;
        }

        /**
         * Returns a localized text representation of the {@link Status}.
         *
         * @return localized text representation of the {@link Status}.
         */
        public String getTrans() {
            return m_Trans;
        }
    }

    /**
     *
     * @return the {@link IUser}s parent {@link ISecurityRealm}.
     */
    public ISecurityRealm getParentRealm() {
        return m_Realm;
    }

    /**
     * A null snapshot fires nothing and registers no listener. Each non-null snapshot gets its own
     * weak listener, so changes to it also refresh the status.
     */
    private void setOrgUser(User orgUser) {
        m_OrgUser = orgUser;
        if (m_OrgUser != null) {
            // Fire that there was something changed (the status)
            m_PCS.firePropertyChange(PROP_STATUS, null, null);
            // and add the Listener for the changes of the OrgUser
            m_OrgUser.addPropertyChangeListener(WeakListeners.propertyChange(m_DelegatedUserChangeListener, m_OrgUser));
        }
    }

    /**
     * Called after a successful write. A fresh snapshot of the current user makes the status OK
     * again, unless the user is marked for deletion.
     */
    void setSaved() {
        setSaved(new User(m_User));
    }

    /**
     * Used when the stored state differs from m_User. The status then stays CHANGED for as long as
     * the two are not equal.
     */
    void setSaved(IUser user) {
        setOrgUser(new User(user));
    }

    /**
     * The value is set at once, but the event is posted to the Swing event thread. A caller may
     * therefore see the new value before listeners are notified. Null clears the error.
     */
    void setLastException(Exception e) {
        m_LastException.set(e);
        SwingUtilities.invokeLater(() -> m_PCS.firePropertyChange(PROP_EXCEPTION, null, null));
    }

    /**
     * Returns the last occurred {@link Exception} when synchronizing the
     * {@link IUser} with the DB.
     *
     * @return the last occurred {@link Exception} when synchronizing the
     * {@link IUser} with the DB.
     */
    public Exception getLastException() {
        return m_LastException.get();
    }

    /**
     * Returns the represented {@link IUser}
     *
     * @return Represented {@link IUser}
     */
    public IUser getUser() {
        return m_User;
    }

    /**
     * Returns the last known {@link IUser} from the realm, or the user in the
     * moment of creation.
     *
     * @return the last known {@link IUser} from the realm, or {@code null} if
     * never synchronized.
     */
    public IUser getOrgUser() {
        return m_OrgUser;
    }

    /**
     * Sets the status to delete
     * @param toDelete new Status
     */
    public void setToDelete(boolean toDelete) {
        m_ToDelete.set(toDelete);
        // Null old and new values make PropertyChangeSupport always deliver the event instead of
        // suppressing it as unchanged.
        m_PCS.firePropertyChange(PROP_STATUS, null, null);
    }

    /*
        NEW - the object is new because OrgUser is null
        Changed - OrgUser will be checket by equels-methode!
        Delete - the object should delete when update the session (also if it is new!)
        OK - nothing to do
    */
    /**
     * @return the current user-status.
     */
    public Status getStatus() {
        // The order of checks decides the status: the deletion mark first, then the missing
        // snapshot, then equality with the snapshot.
        Status ret;
        if (m_ToDelete.get()) {
            ret = Status.DELETE;
        } else if (m_OrgUser == null) {
            ret = Status.NEW;
        } else if (!m_User.equals(m_OrgUser)) {
            ret = Status.CHANGED;
        } else {
            ret = Status.OK;
        }
        return ret;
    }

    /**
     * Adding a {@link PropertyChangeListener} for all properties
     * @param listener The {@link PropertyChangeListener} to be added.
     * @see PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener) 
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    /**
     * Removing a {@link PropertyChangeListener} for all properties
     * @param listener The {@link PropertyChangeListener} to be removed.
     * @see PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener) 
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    /**
     * Adding a {@link PropertyChangeListener} for a specific property,
     * @param property The property {@code String} to listen on.
     * @param listener The {@link PropertyChangeListener} to be added.
     * @see PropertyChangeSupport#addPropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener) 
     */
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(property, listener);
    }

    /**
     * Removing a {@link PropertyChangeListener} for a specific property,
     * @param property The property {@code String} to listen on.
     * @param listener The {@link PropertyChangeListener} to be removed.
     * @see PropertyChangeSupport#removePropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener) 
     */
    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(property, listener);
    }

    /*
        This listener will be added to the user and if there are any changed
        the status of the node will be also changed (fire)
        When there OrgUser will change than also the status have to be update
    */
    private class DelegatedUserChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Any change on the user or on its snapshot is turned into a status event. The
            // original event is not forwarded.
            m_PCS.firePropertyChange(PROP_STATUS, null, null);
        }
    }

}
