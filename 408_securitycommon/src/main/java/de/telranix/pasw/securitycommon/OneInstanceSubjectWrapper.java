package de.telranix.pasw.securitycommon;

import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.List;

/**
 * The one subject instance the security manager publishes. It delegates every call to its current
 * target, which the security provider replaces on login, logout and realm changes; listeners stay
 * registered here and get {@link ISubject#PROP_USER} on every change of the target.
 */
public class OneInstanceSubjectWrapper implements ISubject
{

    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private volatile ISubject m_Target;

    public OneInstanceSubjectWrapper(ISubject target)
    {
        m_Target = target;
    }

    public ISubject getTarget()
    {
        return m_Target;
    }

    /**
     * Sets a new target. The event is fired also when the same target is set again, because its
     * principal may have changed (login and logout keep the target).
     */
    public void setTarget(ISubject target)
    {
        m_Target = target;
        m_PCS.firePropertyChange(PROP_USER, null, target);
    }

    @Override
    public Object getPrincipal()
    {
        return m_Target.getPrincipal();
    }

    @Override
    public boolean isPermitted(IPermissionDescriptor permission)
    {
        return m_Target.isPermitted(permission);
    }

    @Override
    public boolean isPermittedAll(IPermissionDescriptor... permissions)
    {
        return m_Target.isPermittedAll(permissions);
    }

    @Override
    public void checkPermission(IPermissionDescriptor permission) throws AuthorizationException
    {
        m_Target.checkPermission(permission);
    }

    @Override
    public void checkPermissions(IPermissionDescriptor... permissions) throws AuthorizationException
    {
        m_Target.checkPermissions(permissions);
    }

    @Override
    public boolean hasRole(String role)
    {
        return m_Target.hasRole(role);
    }

    @Override
    public boolean[] hasRoles(List<String> roles)
    {
        return m_Target.hasRoles(roles);
    }

    @Override
    public boolean hasAllRoles(Collection<String> roles)
    {
        return m_Target.hasAllRoles(roles);
    }

    @Override
    public void checkRole(String role) throws AuthorizationException
    {
        m_Target.checkRole(role);
    }

    @Override
    public void checkRoles(Collection<String> roles) throws AuthorizationException
    {
        m_Target.checkRoles(roles);
    }

    @Override
    public void checkRoles(String... roles) throws AuthorizationException
    {
        m_Target.checkRoles(roles);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_PCS.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PCS.removePropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        m_PCS.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        m_PCS.removePropertyChangeListener(propertyName, listener);
    }
}
