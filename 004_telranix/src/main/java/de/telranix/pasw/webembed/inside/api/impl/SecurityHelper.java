/*
 * Implements security checks for web requests and turns failed authentication or authorization
 * into HTTP 401 responses that carry a localized message. A permission check first asks a helper
 * from the global Lookup whether the descriptor needs checking, and only then asks the current
 * Shiro subject. The login check applies only while a realm configuration is current. It can also
 * wrap a Runnable so that it runs under the subject taken from the security provider's lookup.
 */
package de.telranix.pasw.webembed.inside.api.impl;

import de.telranix.pasw.energy.common.SecurityHelperProvider;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.exceptions.UnauthenticatedException;
import de.telranix.pasw.security.project.api.ISecurityPermissionCheckHelper;
import de.telranix.pasw.security.spi.ISecurityLookupProvider;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityProvider;
import de.telranix.pasw.security.spi.ISecurityRealmConfigProvider;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.shiro.UnavailableSecurityManagerException;
import org.apache.shiro.cache.CacheException;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectRunnable;
import org.openide.util.Lookup;

/**
 * Helper class for better security handling.
 *
 */
public class SecurityHelper extends SecurityHelperProvider {

    /**
     * Nothing is cleared, so this implementation never raises the declared exceptions.
     */
    public void clearCache(IUser user) throws CacheException, UnavailableSecurityManagerException {
        //Does nothing
    }

    /**
     * Checks the permissions with shiro, if the check helper says a check is needed.
     *
     * @param desc permission to check
     */
    public void checkPermission(IPermissionDescriptor desc) {
        // The helper is looked up again on every call and its result is used directly, so a helper
        // must be registered.
        ISecurityPermissionCheckHelper permCheckHelper = Lookup.getDefault().lookup(ISecurityPermissionCheckHelper.class);
        try {
        	if(permCheckHelper.needToCheck(desc)) {
	        	SecurityUtils.getSubject().checkPermission(desc);
	        }
        } catch (UnauthenticatedException ex) {
            // Logged before conversion, and the original exception stays attached as the cause of
            // the WebApplicationException.
            SecurityUtils.getFailsafeLog().log(ex);
            throw new WebApplicationException(ex, Response.status(Response.Status.UNAUTHORIZED).entity(Bundle.need_to_be_logged()).build());
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
            // Both failures map to status 401, and only this message names the missing permission,
            // taken from the descriptor.
            throw new WebApplicationException(ex, Response.status(Response.Status.UNAUTHORIZED).entity(Bundle.Security_NoPermission(desc.getPermission())).build());
        }
    }

    /**
     * Checks if the user is logged-in. If a realm is configured and the user is
     * not logged in, a WebApplicationException with status UNAUTHORIZED is thrown.
     *
     */
    public void checkIsLoggedIn() {
        ISecurityManager secUtils = SecurityUtils.getDefault();
        ISecurityRealmConfigProvider realmConfigProv = secUtils.getLookup().lookup(ISecurityRealmConfigProvider.class);
        // With no current realm configuration, the check passes even when nobody is logged in.
        if (realmConfigProv.getCurrent() != null && !SecurityUtils.isLoggedIn()) {
            throw new WebApplicationException(Response.status(Response.Status.UNAUTHORIZED).entity(Bundle.need_to_be_logged()).build());
        }
    }

    public void checkIsAnonymousLogin() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Runnable wrapRunnableWithSubject(Runnable runnable) {
    	ISecurityProvider impl = (ISecurityProvider) SecurityUtils.getDefault().getLookup().lookup(ISecurityProvider.class);
    	// The provider is cast to ISecurityLookupProvider, so the registered implementation must
    	// implement both interfaces or a ClassCastException follows.
    	Subject shrioSubjectFromInside = ((ISecurityLookupProvider)impl).getLookup().lookup(Subject.class);
    	if(shrioSubjectFromInside == null) {
    		throw new IllegalStateException("Subject must be there in any condition, even logged out, not configured or not licensed");
    	}
    	// The returned runnable binds this subject to the executing thread while the wrapped one
    	// runs, then restores the thread's previous state.
    	return new SubjectRunnable(shrioSubjectFromInside, runnable);
    }
}
