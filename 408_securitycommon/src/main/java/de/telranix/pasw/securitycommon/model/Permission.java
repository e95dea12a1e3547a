/*
 * Keeps the name, id and version of a permission and reports each setter through its property
 * change support, passing old and new values. Equality and hashCode use exactly these three fields
 * and require the same runtime class, so a subclass instance never equals a plain Permission.
 */
package de.telranix.pasw.securitycommon.model;

import de.telranix.pasw.security.spi.model.IPermission;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Mutable permission model that fires a property change for each setter. The name is the
 * permission string, e.g. "user:update:4711".
 */
public class Permission implements IPermission
{

    /**
     * Left out of equals, hashCode and toString, so registered listeners never affect identity.
     */
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String name;
    private long id;
    private long version;

    public Permission()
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
        // PropertyChangeSupport skips the event when old and new values are both non-null and
        // equal, so setting the same name again notifies nobody.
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
        // The long values are boxed for the event, so setting the same id again fires nothing
        // either; the same holds for version.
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
        return "Permission{" + "name=" + name + ", id=" + id + ", version=" + version + '}';
    }

    /**
     * Changing name, id or version changes the hash, so an instance must not be changed while it
     * is stored in a hash-based collection.
     */
    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 41 * hash + (this.name != null ? this.name.hashCode() : 0);
        // Folds the 64-bit id into an int by xoring its high and low halves; e.g. id 1 gives 1,
        // and version is folded the same way.
        hash = 41 * hash + (int) (this.id ^ (this.id >>> 32));
        hash = 41 * hash + (int) (this.version ^ (this.version >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        // Exact class comparison keeps equals symmetric between Permission and any subclass.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final Permission other = (Permission) obj;
        if ((this.name == null) ? (other.name != null) : !this.name.equals(other.name))
        {
            return false;
        }
        return this.id == other.id && this.version == other.version;
    }
}
