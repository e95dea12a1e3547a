/*
 * Mutable user model holding name, id, version, password bytes, salt, last-seen time, role ids and
 * string attributes. The first seven are reported through bean property change events. Each of
 * those setters stores the new value and then fires an event with the old and new value to
 * listeners added through addPropertyChangeListener. Role ids are kept sorted and free of
 * duplicates, while attributes change without events. A copy constructor duplicates another IUser,
 * and a static helper stores the salt and hash produced by a security realm.
 */
package de.telranix.pasw.securitycommon.model;

import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.HasId;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class User implements IUser
{

    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * TreeSet keeps role ids in ascending order and drops duplicates; a null id would throw.
     */
    private final Set<Long> roleIds = new TreeSet<>();
    private String name;
    private long id;
    private long version;
    private byte[] password;
    private byte[] salt;
    private long lastSeen;
    /**
     * Free-form attributes; they take no part in equals, hashCode or toString, and changing them
     * fires no event.
     */
    private final HashMap<String, String> m_Attrs = new HashMap<String, String>();

    public User(IUser other)
    {
        super();
        id = other.getId();
        version = other.getVersion();
        name = other.getName();
        // Password and salt arrays are copied, so later changes to the other user's arrays do not
        // show here; a null array stays null.
        byte[] otherPassword = other.getPassword();
        if (otherPassword != null)
        {
            password = new byte[otherPassword.length];
            System.arraycopy(otherPassword, 0, password, 0, otherPassword.length);
        }
        byte[] otherSalt = other.getSalt();
        if (otherSalt != null)
        {
            salt = new byte[otherSalt.length];
            System.arraycopy(otherSalt, 0, salt, 0, otherSalt.length);
        }
        lastSeen = other.getLastSeen();
        // Roles and attributes are copied element by element into this user's own collections.
        roleIds.addAll(other.getRoles());
        m_Attrs.putAll(other.getAttributes());
    }

    public User(String name)
    {
        super();
        this.name = name;
    }

    @Override
    public byte[] getPassword()
    {
        // Returns the stored array itself, not a copy.
        return password;
    }

    @Override
    public void setPassword(byte[] password)
    {
        byte[] oldPassword = this.password;
        this.password = password;
        // PropertyChangeSupport skips the event when old and new are non-null and equal. Arrays
        // compare by identity, so a new array with the same bytes still fires, while passing the
        // stored array again does not.
        propertyChangeSupport.firePropertyChange("password", oldPassword, password);
    }

    @Override
    public byte[] getSalt()
    {
        return salt;
    }

    @Override
    public void setSalt(byte[] salt)
    {
        byte[] oldSalt = this.salt;
        this.salt = salt;
        propertyChangeSupport.firePropertyChange("salt", oldSalt, salt);
    }

    @Override
    public long getLastSeen()
    {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen)
    {
        long oldLastSeen = this.lastSeen;
        this.lastSeen = lastSeen;
        propertyChangeSupport.firePropertyChange("lastSeen", oldLastSeen, lastSeen);
    }

    @Override
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        String oldName = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange("name", oldName, name);
    }

    @Override
    public long getId()
    {
        return id;
    }

    @Override
    public void setId(long id)
    {
        long oldId = this.id;
        this.id = id;
        // Old and new ids are boxed to Long, so setting an unchanged value, for example id 5 to 5,
        // fires no event; the same holds for version and lastSeen.
        propertyChangeSupport.firePropertyChange("id", oldId, id);
    }

    @Override
    public long getVersion()
    {
        return version;
    }

    public void setVersion(long version)
    {
        long oldVersion = this.version;
        this.version = version;
        propertyChangeSupport.firePropertyChange("version", oldVersion, version);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public Collection<Long> getRoles()
    {
        return Collections.unmodifiableCollection(roleIds);
    }

    @Override
    public void setRoles(Collection<Long> roleIds)
    {
        // Copying first matters when the argument is backed by this set, such as the view from
        // getRoles, because clearing first would empty it. Example: [3, 1, 3] becomes {1, 3}.
        Set<Long> newRoleIds = new TreeSet<>(roleIds);
        this.roleIds.clear();
        this.roleIds.addAll(newRoleIds);
        // A null old value makes the event fire on every call. The new value sent is the caller's
        // collection, because the parameter shadows the field.
        propertyChangeSupport.firePropertyChange("roles", null, roleIds);
    }

    public static void setClearPassword(ISecurityRealm realm, IUser u, String password)
    {
        // Index 0 of the realm's result is stored as salt and index 1 as password; salt is set
        // first, so listeners see its event before the password event.
        final byte[][] hashPassword = realm.hashPassword(password);
        u.setSalt(hashPassword[0]);
        u.setPassword(hashPassword[1]);
    }

    public void setRolesByIRole(Collection<IRole> roles){
        // Maps each role to its id; setRoles then sorts the ids and removes duplicates.
        List<Long> ids = roles.stream()
                .map(HasId::getId)
                .collect(Collectors.toList());
        setRoles(ids);
    }

    @Override
    public String toString()
    {
        // Password, salt and attributes are left out of the text.
        return "User{" + "roleIds=" + roleIds + ", name=" + name + ", id=" + id + ", version=" + version + ", lastSeen=" + lastSeen + '}';
    }

    @Override
    public int hashCode()
    {
        int hash = 3;
        hash = 29 * hash + (this.name != null ? this.name.hashCode() : 0);
        // Long fields are folded by xor of their high and low halves. For example, id 2^32 + 1 xor
        // 1 gives 2^32, which casts to int 0.
        hash = 29 * hash + (int) (this.id ^ (this.id >>> 32));
        hash = 29 * hash + (int) (this.version ^ (this.version >>> 32));
        hash = 29 * hash + Arrays.hashCode(this.password);
        hash = 29 * hash + Arrays.hashCode(this.salt);
        hash = 29 * hash + (int) (this.lastSeen ^ (this.lastSeen >>> 32));
        hash = 29 * hash + (this.roleIds != null ? this.roleIds.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a User.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final User other = (User) obj;
        if ((this.name == null) ? (other.name != null) : !this.name.equals(other.name))
        {
            return false;
        }
        if (this.id != other.id)
        {
            return false;
        }
        if (this.version != other.version)
        {
            return false;
        }
        if (!Arrays.equals(this.password, other.password))
        {
            return false;
        }
        if (!Arrays.equals(this.salt, other.salt))
        {
            return false;
        }
        if (this.lastSeen != other.lastSeen)
        {
            return false;
        }
        if (this.roleIds != other.roleIds && (this.roleIds == null || !this.roleIds.equals(other.roleIds)))
        {
            return false;
        }
        return true;
    }

    public void setAttribute(String key, String value)
    {
        m_Attrs.put(key, value);
    }

    @Override
    public Map<String, String> getAttributes()
    {
        // Read-only view that still reflects later setAttribute and removeAttribute calls.
        return Collections.unmodifiableMap(m_Attrs);
    }

    public String removeAttribute(String key)
    {
        // Returns the removed value, or null when the key was absent.
        return m_Attrs.remove(key);
    }
}
