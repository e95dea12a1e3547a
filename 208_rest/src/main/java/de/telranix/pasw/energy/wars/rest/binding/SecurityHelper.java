/*
 * Registered as the service for ISecurityHelperProvider, it answers security checks through Apache
 * Shiro's subject bound to the current thread. The permission and login checks throw
 * AuthorizationException when they fail. The anonymous check asks the security user endpoint for
 * the user type, unless g_TestMode is set. Clearing the cache finds the security manager in the
 * default lookup, then the authorizing realm in the manager's own lookup. wrapRunnableWithSubject
 * lets work on another thread run as the calling subject.
 */
package de.telranix.pasw.energy.wars.rest.binding;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.SecurityHelperProvider;
import de.telranix.pasw.energy.wars.rest.security.SecurityUserEndpoint;
import de.telranix.pasw.energy.wars.rest.security.jaxb.SecurityInfoJaxb;
import de.telranix.pasw.security.shiro.RealmAdapter;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.server.spi.EUserType;

import org.apache.shiro.UnavailableSecurityManagerException;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.cache.CacheException;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.support.SubjectRunnable;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * implements the SecurityHelperProvider within the app (the ISecurityHelperProvider of the server
 * lookup). Written from this part's security/SecurityHelper, which is left out because the built
 * static helper of 004_telranix holds that class name.
 *
 */
@ServiceProvider(service = ISecurityHelperProvider.class)
public class SecurityHelper extends SecurityHelperProvider {

    @Override
    public void clearCache(IUser iUser) throws
            CacheException, UnavailableSecurityManagerException {
        final ISecurityManager secManager = Lookup.getDefault().lookup(ISecurityManager.class);
        // This realm is cast to RealmAdapter below, so the realm in the manager's lookup must be
        // one, or a ClassCastException follows.
        final AuthorizingRealm realm = secManager.getLookup().lookup(AuthorizingRealm.class);
        ((RealmAdapter) realm).doClearCacheExtern(new SimplePrincipalCollection(iUser, realm.getName()));
    }

    @Override
    public void checkPermission(IPermissionDescriptor desc) throws AuthorizationException {
        org.apache.shiro.SecurityUtils.getSubject().checkPermission(desc.getPermission());
    }

    @Override
    public void checkIsLoggedIn() {
        // A subject counts as logged in if it is either remembered or authenticated.
        final boolean loggedIn = org.apache.shiro.SecurityUtils.getSubject().isRemembered()
                || org.apache.shiro.SecurityUtils.getSubject().isAuthenticated();
        if (!loggedIn) {
            throw new AuthorizationException("Need to be logged in");
        }
    }

    @Override
    public void checkIsAnonymousLogin() {
        // In test mode the endpoint is never asked, so every user passes.
        if (!g_TestMode) {
            final SecurityInfoJaxb secInfo = new SecurityUserEndpoint().getInfo();
            // Compares the user type text from the security info with the name that ANONYMOUS
            // gives for security info.
            final boolean anonymousLogin = EUserType.ANONYMOUS.getNameForSecurityInfo().equals(secInfo.getUserType());
            if (anonymousLogin) {
                throw new AuthorizationException("Access denied for anonymous User");
            }
        }
    }

    public Runnable wrapRunnableWithSubject(final Runnable runnable) {
        // The subject is taken now, on the calling thread, and not when the runnable later runs.
        return new SubjectRunnable(org.apache.shiro.SecurityUtils.getSubject(), runnable);
    }

}
