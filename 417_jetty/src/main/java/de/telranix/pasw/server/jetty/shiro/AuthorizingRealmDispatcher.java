/*
 * Serves as the single Shiro realm and authorizer, routing every call to one of two
 * AuthorizingRealm instances: a realm registered in the lookup of the ISecurityManager found in
 * the global Lookup, or the fallback realm given to the constructor. Authorization checks choose
 * by principal type. A String primary principal goes to the fallback, and any other principal goes
 * to the registered realm when one exists. Configuration and lifecycle calls go to whichever realm
 * getDelegate() picks at that moment. Authentication tries the chosen realm first, rejects
 * accounts marked inactive, and retries on the fallback when the account is unknown or no info
 * comes back.
 */
package de.telranix.pasw.server.jetty.shiro;

import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.JanUsernamePasswordToken;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.apache.shiro.ShiroException;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.LogoutAware;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.Authorizer;
import org.apache.shiro.authz.Permission;
import org.apache.shiro.authz.permission.PermissionResolver;
import org.apache.shiro.authz.permission.PermissionResolverAware;
import org.apache.shiro.authz.permission.RolePermissionResolver;
import org.apache.shiro.authz.permission.RolePermissionResolverAware;
import org.apache.shiro.cache.CacheManager;
import org.apache.shiro.cache.CacheManagerAware;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.realm.Realm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.util.Initializable;
import org.apache.shiro.util.Nameable;
import org.openide.util.Lookup;

class AuthorizingRealmDispatcher implements Realm, Authorizer, Initializable, PermissionResolverAware, RolePermissionResolverAware, Nameable, CacheManagerAware, LogoutAware{

    /**
     * Realm used when the lookup holds no AuthorizingRealm, for String principals, and as the
     * second attempt during authentication; it is set once in the constructor.
     */
    private final AuthorizingRealm m_FallbackRealm;

    /**
     * @param realm  realm that should be used for Principal PasswordTokens
     */
    AuthorizingRealmDispatcher(AuthorizingRealm realm) {
        m_FallbackRealm = realm;
    }

    /**
     * Resolves the realm anew on every call, so a realm that appears in or leaves the security
     * manager's lookup takes effect on the next call without rebuilding this object; with none
     * registered it returns the fallback.
     */
    private AuthorizingRealm getDelegate() {
        ISecurityManager secManager = Lookup.getDefault().lookup(ISecurityManager.class);
            AuthorizingRealm realm = secManager.getLookup().lookup(AuthorizingRealm.class);
        if (realm == null){
            realm = m_FallbackRealm;
        }
        return realm;
    }

    /**
     * All authorization methods use this choice, which depends only on the primary principal, so a
     * String primary principal is checked against the fallback even when another realm is
     * registered.
     */
    private AuthorizingRealm getDelegate(PrincipalCollection p) {
        AuthorizingRealm realm;
        if (p.getPrimaryPrincipal() instanceof String) {
            // if shiro checks diffrently we fall back to the base project realm
            realm = m_FallbackRealm;
        } else {
            realm = getDelegate();
        }
        return realm;
    }

    /**
     * Each authorization method below forwards unchanged to the realm chosen from the same
     * principals, so results and AuthorizationExceptions come straight from that realm.
     */
    @Override
    public boolean isPermitted(PrincipalCollection principals, String permission) {
        AuthorizingRealm delegate = getDelegate(principals);
        return delegate.isPermitted(principals, permission);
    }

    @Override
    public boolean isPermitted(PrincipalCollection subjectPrincipal, Permission permission) {
        return getDelegate(subjectPrincipal).isPermitted(subjectPrincipal, permission);
    }

    @Override
    public boolean[] isPermitted(PrincipalCollection subjectPrincipal, String[] permissions) {
        return getDelegate(subjectPrincipal).isPermitted(subjectPrincipal, permissions);
    }

    @Override
    public boolean[] isPermitted(PrincipalCollection subjectPrincipal, List<Permission> permissions) {
        return getDelegate(subjectPrincipal).isPermitted(subjectPrincipal, permissions);
    }

    @Override
    public boolean isPermittedAll(PrincipalCollection subjectPrincipal, String[] permissions) {
        return getDelegate(subjectPrincipal).isPermittedAll(subjectPrincipal, permissions);
    }

    @Override
    public boolean isPermittedAll(PrincipalCollection subjectPrincipal, Collection<Permission> permissions) {
        return getDelegate(subjectPrincipal).isPermittedAll(subjectPrincipal, permissions);
    }

    @Override
    public void checkPermission(PrincipalCollection subjectPrincipal, String permission) throws AuthorizationException {
        getDelegate(subjectPrincipal).checkPermission(subjectPrincipal, permission);
    }

    @Override
    public void checkPermission(PrincipalCollection subjectPrincipal, Permission permission) throws AuthorizationException {
        getDelegate(subjectPrincipal).checkPermission(subjectPrincipal, permission);
    }

    @Override
    public void checkPermissions(PrincipalCollection subjectPrincipal, String[] permissions) throws AuthorizationException {
        getDelegate(subjectPrincipal).checkPermissions(subjectPrincipal, permissions);
    }

    @Override
    public void checkPermissions(PrincipalCollection subjectPrincipal, Collection<Permission> permissions) throws AuthorizationException {
        getDelegate(subjectPrincipal).checkPermissions(subjectPrincipal, permissions);
    }

    @Override
    public boolean hasRole(PrincipalCollection subjectPrincipal, String roleIdentifier) {
        return getDelegate(subjectPrincipal).hasRole(subjectPrincipal, roleIdentifier);
    }

    @Override
    public boolean[] hasRoles(PrincipalCollection subjectPrincipal, List<String> roleIdentifiers) {
        return getDelegate(subjectPrincipal).hasRoles(subjectPrincipal, roleIdentifiers);
    }

    @Override
    public boolean hasAllRoles(PrincipalCollection subjectPrincipal, Collection<String> roleIdentifiers) {
        return getDelegate(subjectPrincipal).hasAllRoles(subjectPrincipal, roleIdentifiers);
    }

    @Override
    public void checkRole(PrincipalCollection subjectPrincipal, String roleIdentifier) throws AuthorizationException {
        getDelegate(subjectPrincipal).checkRole(subjectPrincipal, roleIdentifier);
    }

    @Override
    public void checkRoles(PrincipalCollection subjectPrincipal, Collection<String> roleIdentifiers) throws AuthorizationException {
        getDelegate(subjectPrincipal).checkRoles(subjectPrincipal, roleIdentifiers);
    }

    @Override
    public void checkRoles(PrincipalCollection subjectPrincipal, String[] roleIdentifiers) throws AuthorizationException {
        getDelegate(subjectPrincipal).checkRoles(subjectPrincipal, roleIdentifiers);
    }



    /**
     * Lifecycle and setup calls, including the cache manager below, reach only the realm
     * getDelegate() returns at call time; when a realm is registered, the fallback does not
     * receive them through this object.
     */
    @Override
    public void init() throws ShiroException {
        getDelegate().init();
    }

    @Override
    public void setPermissionResolver(PermissionResolver pr) {
        getDelegate().setPermissionResolver(pr);
    }

    @Override
    public void setRolePermissionResolver(RolePermissionResolver rpr) {
        getDelegate().setRolePermissionResolver(rpr);
    }

    /**
     * The name is derived rather than stored: for a delegate named X it returns "Wrap for X", and
     * it follows whichever delegate is current.
     */
    @Override
    public String getName() {
        return "Wrap for " + getDelegate().getName();
    }

    /**
     * Accepts only UsernamePasswordToken instances and then leaves the decision to the current
     * delegate; any other token type is refused here without asking a realm.
     */
    @Override
    public boolean supports(AuthenticationToken token) {
        if (token instanceof UsernamePasswordToken){
            UsernamePasswordToken tok = (UsernamePasswordToken) token;
            new JanUsernamePasswordToken(tok.getUsername(), tok.getPassword(), tok.isRememberMe(), tok.getHost());
            return getDelegate().supports(token);
        }
        return false;
    }

    /**
     * A null result from the first realm and an UnknownAccountException both lead to one retry on
     * the fallback, whose result or exception is returned as is. A DisabledAccountException from
     * the active check is not caught and ends the login. When no realm is registered, the first
     * realm is the fallback itself, so it is asked twice.
     */
    @Override
    public AuthenticationInfo getAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        AuthenticationInfo authInfo;
        try {
            authInfo = getDelegate().getAuthenticationInfo(token);
            if (authInfo != null){
                // check, if the authInfo is fine.
                assertActiveFlag(authInfo);
            } else {
                authInfo = m_FallbackRealm.getAuthenticationInfo(token);
            }
        } catch (UnknownAccountException e) {
            authInfo = m_FallbackRealm.getAuthenticationInfo(token);
        }
        return authInfo;
    }

    /**
     * Only IUser principals are checked; other principal types pass. A missing "active" attribute
     * counts as active, and a present one goes through Boolean.valueOf, so for a text value
     * "FALSE" or "no" disables the account while "True" keeps it active.
     */
    private void assertActiveFlag(AuthenticationInfo authInfo) throws DisabledAccountException {
        Object prin = authInfo.getPrincipals().getPrimaryPrincipal();
        if( prin instanceof IUser) {
            IUser user = (IUser) prin;
            Boolean isActive
                    = Optional.ofNullable(user.getAttributes().get("active"))
                    .map((s) -> {
                        return Boolean.valueOf(s);
                    }).orElse(Boolean.TRUE);
            if (!isActive) {
                throw new DisabledAccountException(Bundle.DisabledAccountException());
            }

        }
    }

    /**
     * Renames the delegate rather than this wrapper, so after setName("a") getName() answers "Wrap
     * for a" as long as the same delegate is chosen.
     */
    @Override
    public void setName(String name) {
        getDelegate().setName(name);
    }

    @Override
    public void setCacheManager(CacheManager cacheManager) {
        getDelegate().setCacheManager(cacheManager);
    }

    /**
     * Logout cleanup goes to the realm from getDelegate(), not the principal-based choice used for
     * authorization, so a String principal's logout is handled by the registered realm when one
     * exists.
     */
    @Override
    public void onLogout(PrincipalCollection principals) {
        getDelegate().onLogout(principals);
    }
}
