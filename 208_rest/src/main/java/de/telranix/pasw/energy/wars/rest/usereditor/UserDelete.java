/*
 * Deletes a user by id after two permission checks and refuses any user named admin in any letter
 * case. It answers 202 Accepted on success and 400 when the realm cannot be written.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.usereditor.UserEditorPermission;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;

import javax.ws.rs.core.Response;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.UnauthorizedException;

public class UserDelete {

    public static Response delete(Long id) throws SecurityRealmException, UnauthorizedException, AuthorizationException {
        Response ret;
        ISecurityHelperProvider securityHelper = ServerLkp.lookup(ISecurityHelperProvider.class);
        securityHelper.checkPermission(UserEditorPermission.DELETE);
        // Besides the DELETE permission, the Shiro subject must also hold the string permission
        // UserEditor:CREATE, and a failure in either check throws before anything is deleted.
        SecurityUtils.getSubject().checkPermission("UserEditor:CREATE");
        ISecurityRealm realm = Util.getRealm();
        if (realm instanceof IWritableSecurityRealm writeRealm) {
            IUser user = realm.getUser(id);
            if (user.getName().equalsIgnoreCase("admin")) {
                throw new UnauthorizedException("Can't delete admin user.");
            }
            writeRealm.deleteUser(user);
            ret = Response.accepted().build();
        } else {
            ret = Response.status(Response.Status.BAD_REQUEST).build();
        }
        return ret;
    }
}
