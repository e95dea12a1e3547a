/*
 * Implements the subject contract by granting every query: getPrincipal returns null, each boolean
 * check returns true, every check method returns without throwing, and hasRoles answers with an
 * array of true values. The only state is the property change support holding registered
 * listeners. No method of this class fires an event, so listeners added here receive nothing from
 * this instance itself.
 */
package de.telranix.pasw.securitycommon;

import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The subject used while no security realm is loaded: nobody is logged in (the principal is null)
 * and every permission and role check passes.
 */
public class AllowAllISubject implements ISubject
{

    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);

    @Override
    public Object getPrincipal()
    {
        return null;
    }

    @Override
    public boolean isPermitted(IPermissionDescriptor permission)
    {
        return true;
    }

    @Override
    public boolean isPermittedAll(IPermissionDescriptor... permissions)
    {
        return true;
    }

    /**
     * Returning normally means the check passed, since no AuthorizationException is ever raised
     * here; the same holds for the other check methods.
     */
    @Override
    public void checkPermission(IPermissionDescriptor permission)
    {
    }

    @Override
    public void checkPermissions(IPermissionDescriptor... permissions)
    {
    }

    @Override
    public boolean hasRole(String role)
    {
        return true;
    }

    @Override
    public boolean[] hasRoles(List<String> roles)
    {
        // One slot per requested role in list order, so callers can index the result alongside the
        // list; e.g. three roles give {true, true, true}, an empty list gives an empty array, and
        // a null list throws NullPointerException from size().
        final boolean[] ret = new boolean[roles.size()];
        Arrays.fill(ret, true);
        return ret;
    }

    @Override
    public boolean hasAllRoles(Collection<String> roles)
    {
        return true;
    }

    @Override
    public void checkRole(String role)
    {
    }

    @Override
    public void checkRoles(Collection<String> roles)
    {
    }

    @Override
    public void checkRoles(String... roles)
    {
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
