package de.telranix.pasw.energy.wars.rest.usereditor;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.user.UserAttributes;
import de.telranix.pasw.energy.security.usereditor.UserEditorPermission;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.securitycommon.model.User;

import java.net.URI;
import java.util.Collections;
import java.util.Optional;

import javax.ws.rs.core.Response;

import org.apache.shiro.authz.AuthorizationException;

/**
 * helper functions for adding users
 *
 */
public class UserAdd {

    private static final String DEFAULT_PASSWORD_NEWUSER = "DEFAULT_PASSWORD_PLACEHOLDER";

    /**
     * Method to add a user
     *
     * @param name the name of the new user
     * @return the common user entity
     */
    public static synchronized Response add(String name) throws SecurityRealmException, AuthorizationException {

        ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(UserEditorPermission.CREATE);

        final ISecurityRealm realm = Util.getRealm();
        final Response ret;
        if (realm instanceof IWritableSecurityRealm) {
            final IWritableSecurityRealm writeRealm = (IWritableSecurityRealm) realm;
            // makeUnique may alter the requested name, so the stored name can differ from the
            // argument. Because add is static synchronized, no other call of add can take the same
            // name between this step and addUser.
            final User user = new User(Util.makeUnique(realm, name));
            //create a new Password for the user
            User.setClearPassword(realm, user, DEFAULT_PASSWORD_NEWUSER);
            // The new user takes the creator's language only when someone is logged in and has
            // one. Otherwise no language attribute is set.
            getLanguageOfCreator().ifPresent(lang -> user.setAttribute(UserAttributes.LANGUAGE.getAttributeName(), lang));
            // Assign the "ENERGY_VIEW" role to the user, if available
            realm.getRoles().stream()
                    // filter out all roles, which are not "ENERGY_VIEW"
                    .filter(s -> "ENERGY_VIEW".equals(s.getName()))
                    // use the first role -> if there are more it's impossible to choose which of them would be the default user role
                    .findFirst()
                    // if ENERGY_VIEW is absent, nothing will be changed, otherwise it will be set as the current user role
                    .ifPresent(r -> user.setRolesByIRole(Collections.singleton(r)));
            // Role, password and language must all be set before this call.
            writeRealm.addUser(user);
            // The Location header is the new user's id as a relative URI, read after addUser.
            ret = Response.created(URI.create(String.valueOf(user.getId()))).build();
        } else {
            // A realm that cannot be written gives 400, and no user is created.
            ret = Response.status(Response.Status.BAD_REQUEST).build();
        }

        return ret;
    }

    /**
     * The result is empty when nobody is logged in. It is also empty when the logged-in user has
     * no language attribute, because map turns null into empty.
     */
    private static Optional<String> getLanguageOfCreator() {
        return Util.getOptionalLoggedinIUserFresh()
                .map(u -> u.getAttributes().get(UserAttributes.LANGUAGE.getAttributeName()));
    }
}
