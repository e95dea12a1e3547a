package de.telranix.pasw.security.spi;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Optional;

import org.openide.util.Lookup;

public interface ISecurityRealm {

    /**
     * This is the result of checkRealm. Callers have to handle NEWER_FORMAT as its own outcome,
     * apart from OK and FAILED.
     */
    enum RealmState {FAILED, NEWER_FORMAT, OK};

    /**
     * Property name for users.
     */
    static final String PROP_USERS = "prop_users";
    /**
     * Property name for roles.
     */
    static final String PROP_ROLES = "prop_roles";
    /**
     * Property name for permissions.
     */
    static final String PROP_PERMISSIONS = "prop_permissions";
    /**
     * String for Object name.
     */
    static final String PROP_NAME = "prop_name";
    /**
     * String for Object uuid.
     */
    static final String PROP_UUID = "prop_uuid";
    /**
     * String for Property for realm.
     */
    static final String PROP_PROPERTY = "prop_property";
    /**
     * Key for modification counter.
     */
    static final String KEY_MODIFICATION_COUNTER = "key_modification_counter";

    public RealmState checkRealm();

    public String getHashAlgorithm();

    public Lookup getLookup();

    /**
     * Creates a password hash with the next random salt. The order of the arrays of the result is:
     * - {@code byte[0]} = hashed salt
     * - {@code byte[1]} = hashed password
     *
     * @param password to hash
     * @return {@code = { {encryptedSalt}, {encryptedPassword} }
     */
    public byte[][] hashPassword(final String password);

    //user methods

    /**
     * Get an user from real name
     *
     * @param name of user!
     * @return IUser (if found) or null (if not found)
     */
    public IUser getUser(final String name) throws SecurityRealmException;

    public IUser getUser(final IUser user) throws SecurityRealmException;

    /**
     * Get an user by database id.
     */
    public IUser getUser(final long id) throws SecurityRealmException;

    /**
     * Every realm read declares SecurityRealmException, so callers must handle a checked failure
     * on each lookup, including the collection getters.
     */
    public Collection<IUser> getUsers() throws SecurityRealmException;

    //role methods

    public IRole getRole(final IRole role) throws SecurityRealmException;

    /**
     * Looks a role up by its database id, as getUser(long) does for users.
     */
    public IRole getRole(final long id) throws SecurityRealmException;

    public Collection<IRole> getRoles() throws SecurityRealmException;

    public Collection<IRole> getRolesForUser(final IUser user) throws SecurityRealmException;

    //permission methods

    public IPermission getPermission(final IPermission permission) throws SecurityRealmException;

    public IPermission getPermission(final long id) throws SecurityRealmException;

    public Collection<IPermission> getPermissions() throws SecurityRealmException;

    public Collection<IPermission> getPermissionsForRole(final IRole role) throws SecurityRealmException;

    //global properties

    /**
     * ONLY for global data
     */
    public Optional<String> getProperty(String key) throws SecurityRealmException;

    /**
     * Returned boxed as Long, so callers must allow for null before unboxing.
     */
    public Long getGlobalModificationCounter() throws SecurityRealmException;

    public String getUUID();

    public String getName();

    /**
     * Fired for property change of:
     * <br>
     * {@link ISecurityRealm#PROP_USERS}
     * <br>
     * {@link ISecurityRealm#PROP_ROLES}
     * <br>
     * {@link ISecurityRealm#PROP_PERMISSIONS}
     * <br>
     * {@link ISecurityRealm#PROP_NAME}
     * <br>
     * {@link ISecurityRealm#PROP_UUID}
     * <br>
     * {@link ISecurityRealm#PROP_PROPERTY}
     */
    void addPropertyChangeListener(final PropertyChangeListener listener);

    /**
     * Removal needs the same listener instance that was added. A listener added under a property
     * name has to be removed through the named overload.
     */
    void removePropertyChangeListener(final PropertyChangeListener listener);

    /**
     * Registers for one property only, such as PROP_USERS or PROP_NAME from the constants above.
     */
    void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener);

    void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener);
}
