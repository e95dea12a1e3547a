/*
 * Applies an edit request to one stored user. changeUser checks the caller, takes a per-user lock
 * and validates any new password, then passes the request to updateUser. updateUser copies the
 * name and attributes onto the realm's user, saves it and clears that user's security cache.
 * updateUser relies on changeUser holding the lock from Util.getUserLock for the same id, and on
 * the writable-realm check made before its cast.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

import com.google.common.base.Strings;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.user.UserAttributes;
import de.telranix.pasw.energy.security.usereditor.UserEditorPermission;
import de.telranix.pasw.energy.wars.rest.usereditor.jaxb.UserInfo;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.PasswordValidator;
import de.telranix.pasw.securitycommon.model.User;
import de.telranix.pasw.server.spi.ServerAdminSecurity;

import java.net.URI;
import java.util.Arrays;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.shiro.authz.AuthorizationException;
import org.openide.util.Lookup;

public class UserChange {
    /**
     * Returns 202 Accepted with the user id as location. A new password that fails the rules or a
     * wrong current password gives 400 with a localized message, and a realm that cannot be
     * written gives a bare 400.
     */
    @SuppressWarnings("ConvertToTryWithResources")
    public static Response changeUser(long uid, UserInfo obj) throws AuthorizationException, WebApplicationException, SecurityRealmException {
            ISecurityHelperProvider securityHelper = (ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class);
            securityHelper.checkForUltimate();
            Response ret;
            synchronized (Util.getUserLock(uid)) {
                // This value matters only inside updateUser, where CHANGE_OWN_PROFILE is written
                // just when it is false.
                boolean selfUpdate = Util.isLoggedInUserOrHasPermission(uid, UserEditorPermission.UPDATE);
                ISecurityRealm realm = Util.getRealm();
                if (realm instanceof IWritableSecurityRealm) {
                    String newPassword = obj.getPassword();
                    String currentPassword = obj.getCurrentPassword();
                    // A null password means no password change, so neither the format nor the
                    // current password is checked.
                    if(newPassword != null) {
                        boolean isValidPassword = PasswordValidator.isPasswordValid(newPassword);
                        Optional<IUser> loggedInUserOptional = Util.getOptionalLoggedinIUserFresh();

                        if(loggedInUserOptional.isEmpty()) throw new AuthorizationException("User is not logged in");
                        IUser loggedInUser = loggedInUserOptional.get();
                        // The current password is compared with the freshly read salt and hash of
                        // the logged-in user, not of the user with id uid.
                        boolean isCorrectPassword = realm.checkPassword(currentPassword, loggedInUser.getSalt(), loggedInUser.getPassword());
                        // A badly formed new password is reported first, even if the current
                        // password is also wrong; both cases return before anything is saved.
                        if(!isValidPassword) {
                           return Response.status(Response.Status.BAD_REQUEST).entity(Bundle.energy_wars_rest_usereditor_UserChange_passwordInvalid()).build();
                        } else if(!isCorrectPassword) {
                            return Response.status(Response.Status.BAD_REQUEST).entity(Bundle.energy_wars_rest_usereditor_UserChange_currentPasswordIncorrect()).build();
                        }
                    }
                    IUser user = updateUser(realm, uid, obj, selfUpdate);
                    // For user id 42 the location is the relative URI "42".
                    ret = Response.accepted(URI.create(String.valueOf(user.getId()))).build();
                } else {
                    ret = Response.status(Response.Status.BAD_REQUEST).build();
                }
            }
            return ret;
    }

    /**
     * Keeps the value only if it exactly equals a country from CountryCodeList. Any other value,
     * null included, becomes "", so the country attribute is always written, either with a listed
     * code or cleared.
     */
    private static String sanitizeCountry(String requestedCountry) {
        Stream<String> allCountryCodes = Arrays.stream(CountryCodeList.getCountryCodes()).map(countryEnt -> countryEnt.country());
        boolean isCountryAllowed = allCountryCodes.anyMatch(countryCode -> countryCode.equals(requestedCountry));
        return isCountryAllowed ? requestedCountry : "";
    }

    private static IUser updateUser(ISecurityRealm realm, long uid, UserInfo obj, boolean selfUpdate) throws SecurityRealmException {
        IWritableSecurityRealm writeRealm = (IWritableSecurityRealm) realm;
        IUser user = realm.getUser(uid);
        // A user named admin, in any letter case, keeps its name; other users are renamed only
        // when a non-empty name is sent.
        if (!user.getName().equalsIgnoreCase("admin")) {
            String name = obj.getName();
            if (!Strings.isNullOrEmpty(name)) {
                user.setName(name);
            }
        }
        // A null value is stored as "", so a field left out of the request clears that attribute
        // instead of keeping the old value.
        BiConsumer<String, String> saveIfSet = (k,v)->{
            if(k != null) {
                user.setAttribute(k, (v!=null)?v:"");//TODO: write a "unsetAttribute" to IUser
            }
        };
        saveIfSet.accept(UserAttributes.DESCRIPTION.getAttributeName(), obj.getDesc());
        saveIfSet.accept(UserAttributes.EMAIL.getAttributeName(), obj.getEmailAdress());
        saveIfSet.accept(UserAttributes.LANGUAGE.getAttributeName(), obj.getLanguage());
        saveIfSet.accept(UserAttributes.COUNTRY.getAttributeName(), sanitizeCountry(obj.getCountry()));
        saveIfSet.accept(UserAttributes.START_DASHBOARD.getAttributeName(), obj.getStartDashboard());
        // The flag is stored as "true" or "false" only when selfUpdate is false and the request
        // carries a value.
        if(!selfUpdate) {
            Optional<String> optVal = Optional.ofNullable(obj.isAllowedToChangeOwnProfile()).map(String::valueOf);
            optVal.ifPresent((v)->{
                saveIfSet.accept(UserAttributes.CHANGE_OWN_PROFILE.getAttributeName(), v);
            });
        }
        if (obj.getPassword() != null) {
            User.setClearPassword(realm, user, obj.getPassword());
            // This test is case-sensitive, unlike the one above, so only a user named exactly
            // admin also has the server admin password changed.
            if ("admin".equals(user.getName())) {
                ServerAdminSecurity sas = Lookup.getDefault().lookup(ServerAdminSecurity.class);
                assert sas != null : "ServerAdminSecurity needed";
                sas.changePassword(obj.getPassword());
            }
        }
        assert Thread.holdsLock(Util.getUserLock(user.getId())) : "Need user lock";
        writeRealm.saveUser(user);
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).clearCache(user);
        return user;
    }
}
