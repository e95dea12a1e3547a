package de.telranix.pasw.securitycommon.editsession;

import de.telranix.pasw.security.exceptions.AdminAbsentException;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.model.User;
import de.telranix.pasw.securitycommon.permission.UserDetailsPermission;
import de.telranix.pasw.securitycommon.permission.UserListPermission;
import de.telranix.pasw.securitycommon.permission.UserPasswordSecurityPermission;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * This Class represents an EditSession for the PASW Security Manager
 * User-management-View.
 *
 *
 */
public class UserManagementSession implements IUserManagementSession {

    // List with all Users
    private final Set<UserDataObject> m_Users = new HashSet<>();
    // Number of all Users before saving
    private final AtomicInteger m_TotalUserCount = new AtomicInteger();
    // Number of displayed Users before saving
    private final AtomicInteger m_DisplayedUserCount = new AtomicInteger();
    // PropertChangeSupport von property-change-events
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    // Denotes, whether the user list is yet to be loaded
    private boolean m_NeedToLoadUserList = true;
    private final ISecurityRealm m_SecRealm;
    private final ISecurityManager m_SecMan;
    /**
     * Used by save to refuse any change set that would leave no admin.
     */
    private final IRole m_RoleAdmin;

    /**
     * Throws IllegalStateException if the roles can't be read or no role is named "ADMIN". A
     * session can't exist without that role.
     */
    private UserManagementSession(ISecurityManager manager, ISecurityRealm realm) {
        m_SecRealm = realm;
        m_SecMan = manager;
        try {
            // Admin-Role is needed to ensure that there is always an Admin present
            Optional<IRole> adminRole
                    = m_SecRealm.getRoles().stream().filter(role -> role.getName().equals("ADMIN")).findAny();
            // An empty Optional throws NoSuchElementException here, which the catch below turns
            // into IllegalStateException.
            m_RoleAdmin = adminRole.get();

        } catch (SecurityRealmException | NoSuchElementException ex) {
            throw new IllegalStateException("Error retrieving ADMIN role!", ex);
        }
    }

    /**
     * Create an {@link UserManagementSession} Snapshot for a Security Realm
     * 
     * @param manager The Secuity manager
     * @param realm The Realm
     * @return Snapshot for the {@link ISecurityRealm}.
     */
    public static UserManagementSession createSnapshot(ISecurityManager manager, ISecurityRealm realm) {
        return new UserManagementSession(manager, realm);
    }

    @Override
    public void createUser(String userName) {
        //Es soll ermöglicht werden dass einem neuem User beim anlegen 
        // der Name übergeben werden kann
        User newUser = new User(userName);
        // The user has status NEW and reaches the realm only on save.
        synchronized (this) {
            m_Users.add(new UserDataObject(m_SecRealm, newUser, true)); //Realm can't be NULL
        }
        m_PCS.firePropertyChange(PROP_USER, null, null);
    }

    @Override
    public void deleteUser(UserDataObject UserToDelete) {
        // If it was a new one - just remove from edit-session list.
        // otherwise wait until it will be saved.
        if (UserToDelete.getStatus() == UserDataObject.Status.NEW) {
            // A user that was never saved has nothing to delete in the realm, so it is simply
            // dropped. Saved users are only marked here and deleted during save.
            synchronized (this) {
                m_Users.remove(UserToDelete);
            }
        } else {
            UserToDelete.setToDelete(true);
        }
        m_PCS.firePropertyChange(PROP_USER, null, null);
    }

    @Override
    public int getOriginalCount() {
        return m_TotalUserCount.get();
    }

    void setOriginalCount(int count) {
        m_TotalUserCount.set(count);
        m_PCS.firePropertyChange(PROP_ORGINAL_COUNT, null, null);
    }

    @Override
    public int getDisplayedCount() {
        return m_DisplayedUserCount.get();
    }

    void setDisplayedCount(int count) {
        m_DisplayedUserCount.set(count);
        m_PCS.firePropertyChange(PROP_DISPLAYED_COUNT, null, null);
    }

    /**
     * Counts users the current subject may read, leaving out NEW ones. The event is fired after
     * the lock is released.
     */
    private void recalculate() {
        int visible = 0;
        synchronized (this) {
            for (UserDataObject userDataObject : m_Users) {
                if (userDataObject.getStatus() != UserDataObject.Status.NEW
                        && m_SecMan.getLookup().lookup(ISubject.class)
                        .isPermitted(UserListPermission.READ.of(userDataObject.getUser()))) {
                    visible++;
                }
            }
        }
        setDisplayedCount(visible);
    }

    @Override
    public void save() {
        // Must not run on the event thread, because it writes to the realm while holding the
        // session lock. The check only runs with assertions enabled.
        assert !SwingUtilities.isEventDispatchThread();
        synchronized (this) {
            // Save all user.
            // Work on a copy, since deleted users are removed from the set while saving
            ArrayList<UserDataObject> users = new ArrayList<>(m_Users);

            // One progress unit per user. saveAllUsers advances it once per user.
            ProgressHandle handle = ProgressHandleFactory.createHandle(Bundle.UserSyncWithDb());
            handle.start(users.size());
            try {
                Lookup realmLookup = m_SecRealm.getLookup();
                IWritableSecurityRealm writeRealm = realmLookup.lookup(IWritableSecurityRealm.class);

                saveAllUsers(users, writeRealm, handle);
            } finally {
                handle.finish();
            }
        }
        // Runs outside the synchronized block, so listeners are not called while the session lock
        // is held.
        recalculate();
        m_PCS.firePropertyChange(PROP_USER, null, null);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(property, listener);
    }

    @Override
    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(property, listener);
    }

    @Override
    public Collection<UserDataObject> getUserList() {
        // The UserList is "lazy" loaded on the first call
        int userCount = -1, displayedCount = -1;
        List<UserDataObject> arrayList;
        synchronized (this) {
            if (m_NeedToLoadUserList) {
                // The flag is cleared before loading. If the realm throws, the error is printed
                // once, the list stays empty, and later calls do not retry.
                m_NeedToLoadUserList = false;
                //try to get the users from the realm

                try {
                    Collection<IUser> users = m_SecRealm.getUsers();
                    // The original count includes users the subject may not read. The displayed
                    // count includes only the readable ones.
                    userCount = users.size();
                    int visibleUsers = 0;
                    for (IUser iUser : users) {
                        if (m_SecMan.getLookup()
                                .lookup(ISubject.class)
                                .isPermitted(UserListPermission.READ.of(iUser))) {
                            // Users the subject may not read are never added, so they can't be
                            // edited or deleted through this session.
                            m_Users.add(new UserDataObject(m_SecRealm, iUser, false)); //Realm can't be NULL
                            visibleUsers++;
                        }
                    }
                    displayedCount = visibleUsers;
                } catch (SecurityRealmException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            // And return an array with all Users contained in the Set.
            arrayList = new ArrayList<>(m_Users.size());
            arrayList.addAll(m_Users);
        }

        // We fire property changes from outside the synchronized block!
        if (userCount != -1) {
            setOriginalCount(userCount);
        }
        if (displayedCount != -1) {
            setDisplayedCount(displayedCount);
        }
        return arrayList;
    }

    /**
     * True if any user not marked for deletion holds the admin role id. Unsaved NEW users count as
     * well.
     */
    private boolean isAtLeastOneAdminUserRemaining(ArrayList<UserDataObject> users) {
        return users.stream().filter(user
                -> !(user.getStatus() == UserDataObject.Status.DELETE)).filter(user
                        -> user.getUser().getRoles().contains(m_RoleAdmin.getId())).count() > 0;
    }

    
    /**
     * Called from save while the session lock is held. Each JanSecurityException is stored on its
     * own user and the loop continues. Any other exception ends the loop, and save's finally still
     * finishes the progress handle.
     */
    private void saveAllUsers(ArrayList<UserDataObject> users, IWritableSecurityRealm writeRealm, ProgressHandle handle) {
        // If there is not at least one admin user left, nothing is saved
        // and every user gets an AdminAbsentException as last exception.
        boolean isAdminAbsent = !isAtLeastOneAdminUserRemaining(users);
        int done = 0;

        for (UserDataObject udo : users) {
            try {
                if (isAdminAbsent) {
                    throw new AdminAbsentException();
                }
                IUser iUser = udo.getUser();
                ISubject subject = m_SecMan.getLookup().lookup(ISubject.class);
                switch (udo.getStatus()) {
                    case NEW: {
                        subject.checkPermission(UserListPermission.CREATE);
                        // Safe changes
                        writeRealm.addUser(iUser);
                        // Keeps the original count in step with the realm. For example, 10 users
                        // with 2 added and 1 deleted gives 11.
                        setOriginalCount(getOriginalCount() + 1);
                        udo.setSaved();
                        break;
                    }
                    case CHANGED:
                        // Safe changes
                        try {
                            subject.checkPermission(UserDetailsPermission.UPDATE.of(iUser));
                            writeRealm.saveUser(iUser);
                            udo.setSaved();
                        } // If only the password may be changed, save just the password
                        // on top of the OrgUser, set the OrgUser to that state and throw an exception.
                        catch (AuthorizationException ex) {
                            if (subject.isPermitted(UserPasswordSecurityPermission.UPDATE.of(iUser))) {
                                // only set new password and salt on the orig user
                                User oldOnlyWithNewPassword = new User(udo.getOrgUser());
                                oldOnlyWithNewPassword.setPassword(iUser.getPassword().clone());
                                oldOnlyWithNewPassword.setSalt(iUser.getSalt().clone());
                                // save user only with new password and salt
                                writeRealm.saveUser(oldOnlyWithNewPassword);
                                // also have to set for the changed OldOnlyWithNewPassword-user
                                udo.setSaved(oldOnlyWithNewPassword);
                                // Reported as a per-user error even though the password was
                                // already stored.
                                throw new JanSecurityException(Bundle.OnlyPasswordSafed(), ex);
                            } else {
                                throw ex;
                            }
                        }
                        break;
                    case DELETE:
                        subject.checkPermission(UserDetailsPermission.DELETE.of(iUser));
                        // Delete!
                        writeRealm.deleteUser(iUser);
                        // Removing from the set is possible here because the loop iterates over a
                        // copy.
                        m_Users.remove(udo);
                        setOriginalCount(getOriginalCount() - 1);
                        break;
                }
                // if there was no exception, but the last exception was set, we
                // want to reset it!
                udo.setLastException(null);

            } catch (JanSecurityException e) {
                udo.setLastException(e);
            }
            // Advances whether or not this user failed.
            handle.progress(++done);
        }
    }
}
