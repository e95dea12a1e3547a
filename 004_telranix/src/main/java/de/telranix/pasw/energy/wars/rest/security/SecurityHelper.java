/*
 * Static helpers for REST endpoints: Shiro permission checks against the current subject, a
 * license gate that requires the ULTIMATE edition, clearing the cached authorization data of the
 * current subject, and the locale used for user-facing text. One shared static test flag turns off
 * both the permission check and the license gate.
 */
package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.energy.security.spi.IEnergyPermissionDescriptorCRUD;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.security.shiro.RealmAdapter;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.Locale;
import java.util.Optional;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.UnavailableSecurityManagerException;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.cache.CacheException;
import org.apache.shiro.realm.AuthorizingRealm;
import org.openide.util.Lookup;

/** 
 * class with user management Helper for the REST interface
 */
public class SecurityHelper {

    /**
     * When true, checkPermission and checkForUltimate return at once without checking; the field
     * is static, so setting it affects every caller in the JVM.
     */
    public static boolean g_TestMode = false;
       
    public static String getPermissions(IEnergyPermissionDescriptorCRUD[] descs) {
        return "CRUD";
    }

    /**
     * Finds the security manager in the global lookup and the authorizing realm in that manager's
     * lookup, then clears the realm's cache for the current subject's principals; both lookups
     * must find an instance.
     */
    public static void clearCache() throws CacheException, UnavailableSecurityManagerException {
        ISecurityManager secManager = Lookup.getDefault().lookup(ISecurityManager.class);
        AuthorizingRealm realm = secManager.getLookup().lookup(AuthorizingRealm.class);
        ((RealmAdapter) (Object) realm).doClearCacheExtern(SecurityUtils.getSubject().getPrincipals());
    }

    public static void checkPermission(IPermissionDescriptor desc) throws AuthorizationException {
        if (g_TestMode)
            return;
        // Shiro throws AuthorizationException when the current subject lacks the descriptor's
        // permission string, and getSubject throws UnavailableSecurityManagerException when no
        // security manager is set.
        SecurityUtils.getSubject().checkPermission(getPermissionString(desc));
    }

    private static String getPermissionString(IPermissionDescriptor desc) {
        return desc.getPermission();
    }

    @SuppressWarnings({"UseOfSystemOutOrSystemErr", "null"})
    public static void checkForUltimate() throws WebApplicationException {
        if (g_TestMode)
            return;
        if (LicenseManager.isEditionLicensed(Edition.ULTIMATE)) {
            return;
        }

        // Without an ULTIMATE license the caller gets HTTP 403 with a localized message naming the
        // required edition.
        throw new WebApplicationException(Response.status(Response.Status.FORBIDDEN)
            .entity(Bundle.licence_err_edition_needed(Edition.ULTIMATE.name())).build());
    }    
    
    public static Optional<Locale> getLocaleFromUserOptional() {
        // to be implemented later...
        return Optional.of(Locale.getDefault());
    }

    public static Locale getLocaleFromUser() {
        Optional<Locale> optionalLocale = getLocaleFromUserOptional();
        return optionalLocale.orElse(Locale.getDefault());
    }
    
}
