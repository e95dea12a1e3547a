/*
 * Loads users from the current security realm and turns them into User views. Each method first
 * fetches the realm through SecurityRealmRetriever, so with no realm registered they throw
 * IllegalStateException. SecurityUtils here is Shiro's, which getCurrent uses to read the subject
 * bound to the calling thread. UserIdHelper parses composite ids of the form realm/number, the
 * reverse of User.id().
 */
package de.telranix.pasw.graphql.extended.core.model.entity.user;

import de.telranix.pasw.graphql.extended.core.model.entity.securityRealm.SecurityRealmRetriever;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

public class UserRetriever {

    private static final Logger LOGGER = Logger.getLogger(UserRetriever.class.getName());

    private static final UserHelper USER_HELPER = new UserHelper();
    private static final SecurityRealmRetriever SECURITY_REALM_RETRIEVER = new SecurityRealmRetriever();

    private static class UserIdHelper {
        private static final String MALFORMED_USER_ID = "Malformed user ID";

        /**
         * Splits on "/" and demands exactly two parts: "r1/42" passes, while "r1", "r1/42/7" and
         * "r1/" fail with IllegalArgumentException, since split drops trailing empty parts.
         */
        private static String[] splitUserUuid(String userUuid) {
            String[] parts = userUuid.split("/");
            if (parts.length != 2) {
                throw new IllegalArgumentException(MALFORMED_USER_ID + ' ' + userUuid);
            }
            return parts;
        }

        public static String getRealmUuidFromUserUuid(String userUuid) {
            try {
                return splitUserUuid(userUuid)[0];
            } catch (IndexOutOfBoundsException ex) {
                throw new IllegalArgumentException(MALFORMED_USER_ID + ' ' + userUuid, ex);
            }
        }

        /**
         * Parses the second part as a base-10 long; for "r1/abc" the NumberFormatException becomes
         * an IllegalArgumentException with the cause kept.
         */
        public static long getNumericUserIdFromUserUuid(String userUuid) {
            try {
                return Long.parseLong(splitUserUuid(userUuid)[1], 10);
            } catch (IndexOutOfBoundsException | NumberFormatException ex) {
                throw new IllegalArgumentException(MALFORMED_USER_ID + ' ' + userUuid, ex);
            }
        }
    }

    private static ISecurityRealm getCurrentRealm() {
        return SECURITY_REALM_RETRIEVER.getCurrentSpiRealm();
    }

    public List<User> getAll() throws SecurityRealmException {
        ISecurityRealm realm = getCurrentRealm();
        return realm.getUsers().stream()
                .map(iUser -> USER_HELPER.buildUserFromSpiUser(realm.getUUID(), iUser))
                .collect(Collectors.toList());
    }

    public List<User> getAllBySecurityRealmId(String securityRealmId) throws SecurityRealmException {
        ISecurityRealm realm = getCurrentRealm();

        // The filter tests only the realm's UUID, never the user, so the result is either every
        // current-realm user or an empty list.
        return realm.getUsers().stream()
                .filter(iUser -> realm.getUUID().equals(securityRealmId))
                .map(iUser -> USER_HELPER.buildUserFromSpiUser(realm.getUUID(), iUser))
                .collect(Collectors.toList());
    }

    public Optional<User> getById(String userId) throws SecurityRealmException {
        ISecurityRealm realm = getCurrentRealm();

        // Both parts are parsed before the realm check, so a malformed id throws even when it
        // names another realm.
        String realmId = UserIdHelper.getRealmUuidFromUserUuid(userId);
        long numericUserId = UserIdHelper.getNumericUserIdFromUserUuid(userId);

        // Ids from another realm give empty without asking the realm for the user.
        if (!realmId.equals(realm.getUUID())) return Optional.empty();

        return Optional.of(
                USER_HELPER.buildUserFromSpiUser(
                        realm.getUUID(),
                        realm.getUser(numericUserId)
                )
        );
    }

    public Optional<User> getCurrent() throws SecurityRealmException {
        ISecurityRealm realm = getCurrentRealm();

        // Shiro's thread-bound subject; its principal may be an IUser, a String or null.
        Subject subject = SecurityUtils.getSubject();
        Object principal = subject.getPrincipal();

        if (principal instanceof IUser) {
            // Non-default admin users: look the principal up in the current realm
            IUser user = realm.getUser((IUser) principal);
            // The view is built from the realm's answer for the principal, not from the principal
            // object itself.
            return Optional.of(USER_HELPER.buildUserFromSpiUser(realm.getUUID(), user));
        } else if (principal instanceof String) {
            // Default admin: not supported
            LOGGER.log(Level.WARNING, "API does not support <default admin>. A security realm is required.");
            return Optional.empty();
        }

        // A null principal, or one of any other type, also yields empty.
        return Optional.empty();
    }

}
