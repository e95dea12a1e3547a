/*
 * Adapts a Shiro subject to the ISubject interface by forwarding every role and permission query
 * to the wrapped subject. Check methods catch Shiro authorization exceptions and pass them to
 * ShiroExceptionDispatcher, which always rethrows them as the project's own exception types.
 * Permission descriptors are reduced to strings through getPermission before Shiro sees them, and
 * failed permission checks attach the descriptors to the rethrown exception.
 */
package de.telranix.pasw.security.shiro.wrapper;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SubjectShiroRealmWrapper implements ISubject {
    
    /**
     * Wrapped Shiro subject that receives every call; the constructor does not check it, so a null
     * target fails on the first delegated call.
     */
    private final org.apache.shiro.subject.Subject m_Target;
    
    /**
     * Create a new wrapped subject by encapsulating a shiro subject.
     * 
     * @param target the shiro subject to be wrapped.
     */
    public SubjectShiroRealmWrapper(org.apache.shiro.subject.Subject target) {
        m_Target = target;
    }

    /**
     * Get the shiro subject which is actually used inside this wrapped subject.
     * 
     * @return the shiro subject used inside this wrapper.
     */
    public org.apache.shiro.subject.Subject getShiroSubject() {
        return m_Target;
    }

    @Override
    public Object getPrincipal() {
        return m_Target.getPrincipal();
    }

    @Override
    public boolean hasRole(String roleIdentifier) {
        return m_Target.hasRole(roleIdentifier);
    }

    @Override
    public boolean[] hasRoles(List<String> roleIdentifiers) {
        return m_Target.hasRoles(roleIdentifiers);
    }

    @Override
    public boolean hasAllRoles(Collection<String> roleIdentifiers) {
        return m_Target.hasAllRoles(roleIdentifiers);
    }

    @Override
    public void checkRole(String roleIdentifier) throws AuthorizationException {
        
        try {
            // Returns normally only when Shiro accepts the role; any Shiro authorization failure
            // leaves through the catch below.
            m_Target.checkRole(roleIdentifier);
        } catch (org.apache.shiro.authz.AuthorizationException ex) {
            // Dispatch always throws, so a Shiro UnauthorizedException surfaces as the project's
            // UnauthorizedException and other Shiro authorization failures surface as their
            // matching project types.
            ShiroExceptionDispatcher.dispatch(ex);
        }
    }

    @Override
    public void checkRoles(Collection<String> roleIdentifiers) throws AuthorizationException {

        try {
            m_Target.checkRoles(roleIdentifiers);
        } catch (org.apache.shiro.authz.AuthorizationException ex) {
            ShiroExceptionDispatcher.dispatch(ex);
        }
    }

    @Override
    public void checkRoles(String... roleIdentifiers) throws AuthorizationException {

        try {
            m_Target.checkRoles(roleIdentifiers);
        } catch (org.apache.shiro.authz.AuthorizationException ex) {
            ShiroExceptionDispatcher.dispatch(ex);
        }
    }

    @Override
    public boolean isPermitted(IPermissionDescriptor permission) {
        // Only the descriptor's string form reaches Shiro, so two descriptors with equal
        // getPermission results are treated alike.
        return m_Target.isPermitted(permission.getPermission());
    }

    @Override
    public boolean isPermittedAll(IPermissionDescriptor... permissions) {
        
        // Collections2.transform returns a lazy view, so getPermission runs only when the toArray
        // call below iterates it, once per descriptor in argument order.
        Collection<String> permList = Collections2.transform(Arrays.asList(permissions), new Function<IPermissionDescriptor, String>() {
            @Override
            public String apply(IPermissionDescriptor input) {
                return input.getPermission();
            }
        });
        
        // With no arguments the array is empty and the result is whatever Shiro returns for an
        // empty permission list.
        return m_Target.isPermittedAll(permList.toArray(new String[ permList.size() ]));
    }

    @Override
    public void checkPermission(IPermissionDescriptor permission) throws AuthorizationException {

        try {
            m_Target.checkPermission(permission.getPermission());
        } catch (org.apache.shiro.authz.AuthorizationException ex) {
            // Dispatch never returns normally; it is caught here so that the failing descriptor
            // can be attached before the same exception instance is rethrown.
            try {
                ShiroExceptionDispatcher.dispatch(ex);
            } catch (AuthorizationException janEx) {
                janEx.addInstance(permission);
                throw janEx;
            }
        }
    }

    @Override
    public void checkPermissions(IPermissionDescriptor... permissions) throws AuthorizationException {
        
        Collection<String> permList = Collections2.transform(Arrays.asList(permissions), new Function<IPermissionDescriptor, String>() {
            @Override
            public String apply(IPermissionDescriptor input) {
                return input.getPermission();
            }
        });
        try {
            // Shiro checks the whole array in one call, and this code does not read which
            // permission failed from the caught exception.
            m_Target.checkPermissions(permList.toArray(new String[ permList.size() ]));
        } catch (org.apache.shiro.authz.AuthorizationException ex) {
            try {
                ShiroExceptionDispatcher.dispatch(ex);
            } catch (AuthorizationException janEx) {
                // Because the failing permission is not identified, every requested descriptor is
                // added in argument order; for three descriptors, all three are attached even when
                // only one was refused.
                for (IPermissionDescriptor iPermissionDescriptor : permissions) {
                    janEx.addInstance(iPermissionDescriptor);
                }
                throw janEx;
            }
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }
    
}
