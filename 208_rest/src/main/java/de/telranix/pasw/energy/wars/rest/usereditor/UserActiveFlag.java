/*
 * Sets or clears a user's active attribute for the REST user editor. changeActiveFlag checks the
 * update permission, then works only on a writable realm. There it locks on the user's id, loads
 * the user, writes the attribute, saves the user and clears the security helper's cache for that
 * user.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.user.UserAttributes;
import de.telranix.pasw.energy.security.usereditor.UserEditorPermission;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;

import javax.ws.rs.core.Response;

import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.UnauthorizedException;

public class UserActiveFlag {

    public static Response changeActiveFlag(int userId, boolean active) throws AuthorizationException, UnauthorizedException, SecurityRealmException {

        // Runs before any realm access, so a caller without the update permission gets an
        // exception and nothing is read or changed.
        ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(UserEditorPermission.UPDATE);

        final ISecurityRealm realm = Util.getRealm();
        final Response ret;
        if (realm instanceof IWritableSecurityRealm) {
            // dynamic lock instance gets globally unique since ID
            // unique within same security realm
            synchronized (Util.getUserLock(userId)) {

                final IWritableSecurityRealm writeRealm = (IWritableSecurityRealm) realm;
                final IUser user = realm.getUser(userId);
                // The comparison ignores case, so "Admin" and "ADMIN" are refused too; the throw
                // happens inside the lock, before anything is written.
                if (user.getName().equalsIgnoreCase("admin")) {
                    throw new UnauthorizedException("Can't change active on admin user.");
                }
                
                // The flag is stored as the string "true" or "false".
                user.setAttribute(UserAttributes.ACTIVE.getAttributeName(), String.valueOf(active));
                assert Thread.holdsLock(Util.getUserLock(userId)) : "Need user lock";
                writeRealm.saveUser(user);
                // Reached only after saveUser returns; if saving throws, the cache is not cleared.
                ServerLkp.lookup(ISecurityHelperProvider.class).clearCache(user);
            }
            // 202 Accepted is returned; a realm that is not writable gets 400 Bad Request instead.
            ret = Response.accepted().build();
        } else {
            ret = Response.status(Response.Status.BAD_REQUEST).build();
        }

        return ret;
    }
}
