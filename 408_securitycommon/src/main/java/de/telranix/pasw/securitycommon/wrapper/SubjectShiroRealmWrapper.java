/*
 * Adapts a Shiro Subject to the ISubject interface by forwarding role and permission queries to
 * the wrapped subject. Permission descriptors are turned into Shiro permission strings through
 * getPermission before they are forwarded. Any Shiro AuthorizationException caught in a check
 * method is rethrown through ShiroExceptionDispatcher as one of the project's own
 * AuthorizationException types. In the permission checks, the requested descriptors are attached
 * to that exception first. The property change listener methods are not implemented.
 */
package de.telranix.pasw.securitycommon.wrapper;

import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.shiro.subject.Subject;

/**
 * SubjectShiroRealmWrapper which allows to use the information given
 * by the Shiro {@link Subject} through the {@link ISubject} interface.
 * <p>
 * The property change listener methods are not supported and throw
 * <code>UnsupportedOperationException("Not supported yet.")</code>.
 *
 */
public class SubjectShiroRealmWrapper implements ISubject
{
    
    /**
     * The wrapped Shiro subject is set once in the constructor and read by every forwarding
     * method, so a null target fails on the first forwarded call.
     */
    private final Subject m_Target;

    /**
     * Default constructor.
     *
     * @param target to wrap
     */
    public SubjectShiroRealmWrapper(Subject target)
    {
        m_Target = target;
    }
    
    /**
     * Returns the same instance that was passed to the constructor.
     */
    public Subject getShiroSubject()
    {
        return m_Target;
    }

    @Override
    public Object getPrincipal()
    {
        return m_Target.getPrincipal();
    }

    @Override
    public boolean hasRole(String roleIdentifier)
    {
        return m_Target.hasRole(roleIdentifier);
    }

    @Override
    public boolean[] hasRoles(List<String> roleIdentifiers)
    {
        // Shiro answers with one boolean per identifier, in the same order as the list.
        return m_Target.hasRoles(roleIdentifiers);
    }

    @Override
    public boolean hasAllRoles(Collection<String> roleIdentifiers)
    {
        return m_Target.hasAllRoles(roleIdentifiers);
    }

    @Override
    public void checkRole(String roleIdentifier) throws AuthorizationException
    {
        try
        {
            m_Target.checkRole(roleIdentifier);
        }
        catch (org.apache.shiro.authz.AuthorizationException aae)
        {
            // dispatch never returns normally. It maps UnauthorizedException and
            // UnauthenticatedException to their project counterparts and everything else to the
            // general AuthorizationException, keeping the Shiro exception as the cause.
            ShiroExceptionDispatcher.dispatch(aae);
        }
    }

    @Override
    public void checkRoles(Collection<String> roleIdentifiers) throws AuthorizationException
    {
        try
        {
            m_Target.checkRoles(roleIdentifiers);
        }
        catch (org.apache.shiro.authz.AuthorizationException aae)
        {
            ShiroExceptionDispatcher.dispatch(aae);
        }
    }

    @Override
    public void checkRoles(String... roleIdentifiers) throws AuthorizationException
    {
        try
        {
            m_Target.checkRoles(roleIdentifiers);
        }
        catch (org.apache.shiro.authz.AuthorizationException aae)
        {
            ShiroExceptionDispatcher.dispatch(aae);
        }
    }


    @Override
    public boolean isPermitted(IPermissionDescriptor permission)
    {
        return m_Target.isPermitted(permission.getPermission());
    }

    @Override
    public boolean isPermittedAll(IPermissionDescriptor... permissions)
    {
        // Maps each descriptor to its permission string in argument order. For example, three
        // descriptors become a three-element String array for Shiro's varargs isPermittedAll.
        Collection<String> permList = Arrays.asList(permissions)
                .stream()
                .map(IPermissionDescriptor::getPermission)
                .collect(Collectors.toList());
        return m_Target.isPermittedAll(permList.toArray(new String[permList.size()]));
    }

    @Override
    public void checkPermission(IPermissionDescriptor permission) throws AuthorizationException
    {
        try
        {
            m_Target.checkPermission(permission.getPermission());
        }
        catch (org.apache.shiro.authz.AuthorizationException aae)
        {
            try
            {
                // dispatch always throws a subtype of AuthorizationException, so this inner catch
                // always runs. It records the checked descriptor on the converted exception before
                // rethrowing it.
                ShiroExceptionDispatcher.dispatch(aae);
            }
            catch (AuthorizationException janEx)
            {
                janEx.addInstance(permission);
                throw janEx;
            }
        }
    }

    @Override
    public void checkPermissions(IPermissionDescriptor... permissions) throws AuthorizationException
    {
        // The strings are built before the try block, so an exception thrown by getPermission
        // propagates unconverted.
        List<String> permList = Arrays.asList(permissions)
                .stream()
                .map(IPermissionDescriptor::getPermission)
                .collect(Collectors.toList());
        try
        {
            m_Target.checkPermissions(permList.toArray(new String[permList.size()]));
        }
        catch (org.apache.shiro.authz.AuthorizationException aae)
        {
            try
            {
                ShiroExceptionDispatcher.dispatch(aae);
            }
            catch (AuthorizationException janEx)
            {
                // Nothing here tells which string was denied, so every requested descriptor is
                // attached, including any that were granted.
                for (IPermissionDescriptor iPermissionDescriptor : permissions)
                {
                    janEx.addInstance(iPermissionDescriptor);
                }
                throw janEx;
            }
        }
    }

    /**
     * This method and the three after it throw on every call, so listeners can never be registered
     * or removed on this wrapper.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
