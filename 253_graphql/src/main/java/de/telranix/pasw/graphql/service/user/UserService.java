/*
 * Reads users only from the security realm that SecurityRealmService reports as current.
 * Realm-scoped and ID-based lookups compare the requested realm UUID with the current realm's UUID
 * and return empty results on a mismatch instead of failing. getById splits the ID with
 * UserIdHelper before comparing. getCurrent maps the Shiro subject's principal to a user of that
 * realm.
 */
package de.telranix.pasw.graphql.service.user;

import de.telranix.pasw.graphql.service.securityRealm.SecurityRealmService;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.Collection;
import java.util.Collections;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

public class UserService {

  private static final Logger LOGGER = Logger.getLogger(UserService.class.getName());

  public static MissingResourceException getMissingEntityException(String id) {
    return new MissingResourceException("The User '" + id + "' does not exist.", IUser.class.getName(), id);
  }

  public static Collection<IUser> getAll() throws SecurityRealmException {
    ISecurityRealm realm = SecurityRealmService.getCurrent();

    return realm.getUsers();
  }

  public static Collection<IUser> getAllBySecurityRealmId(String securityRealmId) throws SecurityRealmException {
    ISecurityRealm realm = SecurityRealmService.getCurrent();

    if(!realm.getUUID().equals(securityRealmId)) {
      return Collections.emptyList();

    } else {
      return realm.getUsers();
    }
  }

  public static Optional<IUser> getById(String id) throws SecurityRealmException {
    ISecurityRealm realm = SecurityRealmService.getCurrent();
    // Both parts are parsed before the realm check, so a malformed ID throws
    // IllegalArgumentException even when it names another realm, while a well-formed "r2/7"
    // checked against current realm "r1" simply yields empty.
    String realmId = UserIdHelper.getRealmUuidFromUserUuid(id);
    long numericUserId = UserIdHelper.getNumericUserIdFromUserUuid(id);

    if(realmId.equals(realm.getUUID())) {
      return Optional.ofNullable(realm.getUser(numericUserId));

    } else {
      return Optional.empty();
    }
  }

  public static Optional<IUser> getByIdNoEx(String id) {
    try {
      return getById(id);

    } catch (SecurityRealmException ex) {
      // Only SecurityRealmException is caught here; an IllegalArgumentException from a malformed
      // ID still reaches the caller.
      LOGGER.log(Level.SEVERE, "Unable to get user '" + id + "'.", ex);
    }
    return Optional.empty();
  }

  public static Optional<IUser> getCurrent() throws SecurityRealmException {
    ISecurityRealm realm = SecurityRealmService.getCurrent();
    Subject subject = SecurityUtils.getSubject();

    final Object principal = subject.getPrincipal();

    if(principal instanceof IUser) {
      // The principal is looked up again in the realm rather than returned as it is, and
      // Optional.of throws if the realm returns null for it.
      final IUser user = realm.getUser((IUser) principal);
      return Optional.of(user);

    } else if(principal instanceof String) {
      // TODO: API does not support <default admin>. A security realm is required.
      LOGGER.log(Level.WARNING, "API does not support <default admin>. A security realm is required.");
      return Optional.empty();

    } else {
      return Optional.empty();
    }
  }
}
