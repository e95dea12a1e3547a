/*
 * Keeps the name, id, version and permission ids of a role, firing a property change for each
 * setter. Permissions are held only as ids: setPermissionsByIPermission reduces permission objects
 * to their ids and hands them to setPermissions. Equality and hashCode cover all four values, with
 * the permission ids compared as sets.
 */
package de.telranix.pasw.securitycommon.model;

import de.telranix.pasw.security.spi.model.HasId;
import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Mutable role model that fires a property change for each setter.
 */
public class Role implements IRole
{

    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * TreeSet keeps permission ids sorted and unique.
     */
    private final Set<Long> permissionIds = new TreeSet<>();
    private String name;
    private long id;
    private long version;

    public Role()
    {
        super();
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public void setName(String name)
    {
        String oldName = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange(PROP_NAME, oldName, name);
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
        propertyChangeSupport.firePropertyChange(PROP_ID, oldId, id);
    }

    @Override
    public long getVersion()
    {
        return version;
    }

    @Override
    public void setVersion(long version)
    {
        long oldVersion = this.version;
        this.version = version;
        propertyChangeSupport.firePropertyChange(PROP_VERSION, oldVersion, version);
    }

    @Override
    public Collection<Long> getPermissions()
    {
        // A read-only view backed by the set, so later setPermissions calls show through it, while
        // add or remove on the view throw UnsupportedOperationException.
        return Collections.unmodifiableCollection(permissionIds);
    }

    @Override
    public void setPermissions(Collection<Long> permissions)
    {
        // Copying into a new TreeSet first sorts and drops duplicates, and lets a caller pass this
        // role's own view without the clear below emptying the source before it is read; e.g. [5,
        // 2, 5] is stored as [2, 5]. A null element throws NullPointerException here, before the
        // current ids are touched.
        Set<Long> newPermissionIds = new TreeSet<>(permissions);
        this.permissionIds.clear();
        this.permissionIds.addAll(newPermissionIds);
        // The old value is null, so the event is always fired, and the new value is the collection
        // as passed rather than the sorted set; e.g. passing [5, 2, 5] reports [5, 2, 5].
        propertyChangeSupport.firePropertyChange(PROP_PERMISSION, null, permissions);
    }

    @Override
    public void setPermissionsByIPermission(Collection<IPermission> permissions)
    {
        // A null element throws NullPointerException in the getId mapping; duplicate ids are
        // dropped later by setPermissions.
        List<Long> ids = permissions.stream()
                .map(HasId::getId)
                .collect(Collectors.toList());
        setPermissions(ids);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public String toString()
    {
        return "Role{" + "permissionIds=" + permissionIds + ", name=" + name + ", id=" + id + ", version=" + version + '}';
    }

    /**
     * Changing any of the four values changes the hash, so a role must not be modified while it is
     * held in a hash-based collection.
     */
    @Override
    public int hashCode()
    {
        int hash = 5;
        hash = 37 * hash + (this.name != null ? this.name.hashCode() : 0);
        hash = 37 * hash + (int) (this.id ^ (this.id >>> 32));
        hash = 37 * hash + (int) (this.version ^ (this.version >>> 32));
        // A set's hashCode is the sum of its element hashes, which matches the content-based set
        // comparison in equals.
        hash = 37 * hash + this.permissionIds.hashCode();
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final Role other = (Role) obj;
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
        return this.permissionIds.equals(other.permissionIds);
    }
}
