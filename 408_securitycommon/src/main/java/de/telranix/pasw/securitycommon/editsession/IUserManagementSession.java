package de.telranix.pasw.securitycommon.editsession;

import java.beans.PropertyChangeListener;
import java.util.Collection;

/**
 * This Interface represents the API for the Security-Commons-Framework of the
 * UserManagementSerssion which is a specialized EditSession for the PASW
 * Security Manager UserManagement-View.
 */
public interface IUserManagementSession {
    /**
     * Event names fired by the session. UserManagementSession fires them with null old and new
     * values, so listeners must read the new state back from the session.
     */
    public final static String PROP_USER = "USER";
    /**
     * The key is spelled as shown. Listeners should use this constant rather than a literal.
     */
    public final static String PROP_ORGINAL_COUNT="ORGINAL_COUNT";
    /**
     * Fired when the number of users that the current subject may read is recalculated.
     */
    public final static String PROP_DISPLAYED_COUNT = "DISPLAYED_COUNT";

    /**
     * This method retuns all {@link UserDataObject} that are presentes in this
     * Edit-Session.
     * @return Collection with all {@link UserDataObject} in the session.
     */
    public Collection<UserDataObject> getUserList();
    /**
     * This methode will create a new empty user and add it to session.
     * @param userName The name of the new User.
     */
    public void createUser(String userName);

    /**
     * @param UserToDelete the {@link UserDataObject} that should be deleted.
     */
    public void deleteUser(UserDataObject UserToDelete);

    /**
     * Returnes the number of {@link UserDataObject} in the session.
     * @return number of {@link UserDataObject} in the session.
     */
    public int getOriginalCount();
    /**
     * Returnes the number of {@link UserDataObject} in the session that are displayed in the UI.
     * @return number of {@link UserDataObject} in the session that are displayed in the UI.
     */
    public int getDisplayedCount();

    /**
     * Storing all user-changes in the Database and updating the GUI.
     */
    public void save();
    /**
     * Adding a {@link PropertyChangeListener} to the session.
     * 
     * @see PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener) 
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);
    /**
     * Removing a {@link PropertyChangeListener} from the session.
     * 
     * @see PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener) 
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);
    /**
     * Adding a {@link PropertyChangeListener} to the session.
     * 
     * @see PropertyChangeSupport#addPropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener) 
     */
    public void addPropertyChangeListener(String property, PropertyChangeListener listener);
    /**
     * Removing a {@link PropertyChangeListener} to the session.
     * 
     * @see PropertyChangeSupport#removePropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener) 
     */
    public void removePropertyChangeListener(String property, PropertyChangeListener listener);
}
